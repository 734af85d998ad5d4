/*
 * Prints the eight derived character values as a six-column iText table. Each row shows a long
 * name, an abbreviation, the current value in a heavy-bordered cell, the modifier, an empty
 * temporary column and a short text hint for the value's formula. Values and modifiers are read
 * from the character's attributes at build time. The formula hints are fixed strings and are not
 * computed. Every call to get builds a new table and keeps no state between calls.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

import static org.cymeren.splimo.print.CharacterPrintUtil.normalFont;
import static org.cymeren.splimo.print.CharacterPrintUtil.smallFont;

public class TemplateDerivedValuesElement extends BasicElement {

	//-------------------------------------------------------------------
	/**
	 * @param scheme
	 * @param character
	 */
	public TemplateDerivedValuesElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character) {
		super(scheme, character);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param scheme
	 * @param character
	 * @param isTemplate
	 */
	public TemplateDerivedValuesElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character, Boolean isTemplate) {
		super(scheme, character, isTemplate);
	}

	/**
	 * The rendering parameter is ignored, so this element always has the same size and offers no
	 * growth.
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getDerivedValuesTable();
	}

	private PdfPTable getDerivedValuesTable() {

		// Each data row must add exactly six cells in column order. A missing or extra cell shifts
		// every later cell into the wrong column.
		PdfPTable table = new PdfPTable(6);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100.0f);
		// These are relative widths: the long name gets 35 parts and the formula hint 29, while
		// the four narrow number columns share the rest.
		setRelativeTableWidths(table, new int[]{35,9,10,9,9,29});

		PdfPCell cell = getWhiteOnDarkCell("Abgeleitete Werte");
		// The title spans the name and abbreviation columns, so the header row also fills six
		// slots: title (2), Wert, mod., tmp. and a blank header over the hint column.
		cell.setColspan(2);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		table.addCell(getWhiteOnDarkCell("Wert"));
		table.addCell(getWhiteOnDarkCell("mod."));
		table.addCell(getWhiteOnDarkCell("tmp."));
		table.addCell(getWhiteOnDarkCell("  "));
		table.addCell(getLeftRightBorderCell("Größenklasse", normalFont, true));
		table.addCell(getCenteredLeftRightBorderCell("GK", smallFont, true));
		// The value is turned into text by concatenation, while the modifier goes through
		// getStringValueForInt, so the two columns may format numbers differently.
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.SIZE).getValue(), normalFont, true));
		table.addCell(getCenteredLeftRightBorderCell(getStringValueForInt((character.getAttribute(Attribute.SIZE).getModifier())), normalFont, true));
		// The temporary column is always printed blank, to be filled in by hand.
		table.addCell(getCenteredLeftRightBorderCell(" ", normalFont, true));
		// A 7-point italic Times font is created on every call, only for the formula hint cells.
		Font specFont = new Font(Font.TIMES_ROMAN, 7, Font.ITALIC);
		table.addCell(getLeftRightBorderCell("Rasse", specFont , true));
		// The boolean given to every cell of a row changes from row to row, starting with true on
		// Größenklasse, so the same value is passed to all six cells of one row.
		table.addCell(getLeftRightBorderCell("Geschwindigkeit", normalFont , false));
		table.addCell(getCenteredLeftRightBorderCell("GSW", smallFont , false));
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.SPEED).getValue(), normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell(getStringValueForInt(character.getAttribute(Attribute.SPEED).getModifier()), normalFont , false));
		table.addCell(getCenteredLeftRightBorderCell(" ", normalFont , false));
		table.addCell(getLeftRightBorderCell("GK + BEW", specFont, false));
		table.addCell(getLeftRightBorderCell("Initiative", normalFont , true));
		table.addCell(getCenteredLeftRightBorderCell("INI", smallFont , true));
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.INITIATIVE).getValue(), normalFont , true));
		table.addCell(getCenteredLeftRightBorderCell(getStringValueForInt(character.getAttribute(Attribute.INITIATIVE).getModifier()), normalFont , true));
		table.addCell(getCenteredLeftRightBorderCell(" ", normalFont , true));
		table.addCell(getLeftRightBorderCell("10 - INT", specFont, true));
		table.addCell(getLeftRightBorderCell("Lebenspunkte", normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell("LP", smallFont , false));
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.LIFE).getValue(), normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell(getStringValueForInt(character.getAttribute(Attribute.LIFE).getModifier()), normalFont , false));
		table.addCell(getCenteredLeftRightBorderCell(" ", normalFont , false));
		table.addCell(getLeftRightBorderCell("GK+KON", specFont, false));
		table.addCell(getLeftRightBorderCell("Fokus", normalFont , true));
		table.addCell(getCenteredLeftRightBorderCell("FO", smallFont , true));
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.FOCUS).getValue(), normalFont , true));
		table.addCell(getCenteredLeftRightBorderCell(getStringValueForInt(character.getAttribute(Attribute.FOCUS).getModifier()),normalFont , true));
		table.addCell(getCenteredLeftRightBorderCell(" ", normalFont , true));
		table.addCell(getLeftRightBorderCell("2x(MYS+WIL)", specFont, true));
		table.addCell(getLeftRightBorderCell("Verteidigung", normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell("VTD", smallFont, false));
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.DEFENSE).getValue(), normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell(getStringValueForInt(character.getAttribute(Attribute.DEFENSE).getModifier()), normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell(" ", normalFont , false));
		table.addCell(getLeftRightBorderCell("12+BEW+STÄ+/-Rasse", specFont, false));
		table.addCell(getLeftRightBorderCell("Geistiger Widerstand", normalFont, true));
		table.addCell(getCenteredLeftRightBorderCell("GW", smallFont, true));
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.MINDRESIST).getValue(), normalFont, true));
		table.addCell(getCenteredLeftRightBorderCell(getStringValueForInt(character.getAttribute(Attribute.MINDRESIST).getModifier()), normalFont, true));
		table.addCell(getCenteredLeftRightBorderCell(" ", normalFont, true));
		table.addCell(getLeftRightBorderCell("12+VER+WIL", specFont, true));
		// The last row uses bottom-bordered variants so the table's box closes at the bottom; the
		// value cell keeps its heavy full border like the rows above.
		table.addCell(getLeftRightBottomBorderCell("Körperl. Widerstand", normalFont, false ));
		table.addCell(getCenteredLeftRightBottomBorderCell("KW", smallFont, false ));
		table.addCell(getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.BODYRESIST).getValue(), normalFont, false ));
		table.addCell(getCenteredLeftRightBottomBorderCell(getStringValueForInt(character.getAttribute(Attribute.BODYRESIST).getModifier()), normalFont, false ));
		table.addCell(getCenteredLeftRightBottomBorderCell(" ", normalFont, false ));
		table.addCell(getLeftRightBottomBorderCell("12+KON+WIL", specFont, false));
		// Adds a final row through the shared helper, after the eight data rows.
		addLastRow(table);

		return table;
	}

	// -------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		// The id is a fixed key that names this element type.
		return "derivedvalues";
	}

	// -------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// The layout reserves four columns for this element, whatever the parameter.
		return 4;
	}

}

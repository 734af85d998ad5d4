/*
 * Builds a fixed eight-row attribute table for the character sheet, one row per attribute in a set
 * order. Each row shows a label, an abbreviation, the start value, the current value and an empty
 * modifier column. The rendering parameter is ignored, so the table does not grow or shrink with
 * the layout. Rows alternate shaded and unshaded, starting with a shaded first row. Most cells get
 * side borders, the value cell uses the full-border variant, and the final row adds bottom edges
 * to close the table.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class AttributesElement extends BasicElement {

	
	//-------------------------------------------------------------------
	public AttributesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter model, Boolean isTemplate) {
		super(colorScheme, model, isTemplate);
	}
	
	//-------------------------------------------------------------------
	public AttributesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter model) {
		super(colorScheme, model);
	}

	//-------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter param) {
		return getAttributeTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable getAttributeTable() {
		// Five columns, with the header's first cell spanning two so it sits over both label and
		// abbreviation.
		PdfPTable table = new PdfPTable(5);
		PdfPCell cell;
		
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
		// The label column takes 40 percent and each of the four narrow columns 15 percent.
		setRelativeTableWidths(table, new int[]{40,15,15,15,15});
		
		// first line
		cell = getWhiteOnDarkCell("Attribute"); 
		cell.setColspan(2);
		table.addCell(cell);		
		table.addCell(getWhiteOnDarkCell("Start"));
		table.addCell(getWhiteOnDarkCell("Wert"));
		table.addCell(getWhiteOnDarkCell("mod."));
		
		// Second line
		cell = getPdfPCell("Ausstrahlung", CharacterPrintUtil.normalFont, true);
		// Side borders only, so consecutive rows form a continuous frame.
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		table.addCell(cell);
		// The abbreviation, start value and modifier cells share the side-only border, while the
		// value cell in the fourth column gets the full-border variant.
		table.addCell(getCenteredLeftRightBorderCell("AUS",CharacterPrintUtil.normalFont, true));
		// Numbers are turned into text by concatenating them with an empty string.
		table.addCell(getCenteredLeftRightBorderCell(""+character.getAttribute(Attribute.CHARISMA).getStart(),CharacterPrintUtil.normalFont, true));
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.CHARISMA).getValue(),CharacterPrintUtil.normalFont, true);
		table.addCell(cell);
		// The modifier column gets a single space; nothing from the character fills it.
		table.addCell(getCenteredLeftRightBorderCell(" ",CharacterPrintUtil.normalFont, true));

		// Third line
		cell = getPdfPCell("Beweglichkeit", CharacterPrintUtil.normalFont, false);
		// Unshaded row; the shading flag alternates true and false from row to row.
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell("BEW",CharacterPrintUtil.normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell(""+character.getAttribute(Attribute.AGILITY).getStart(),CharacterPrintUtil.normalFont, false));
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.AGILITY).getValue(),CharacterPrintUtil.normalFont, false);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell(" ",CharacterPrintUtil.normalFont, false));

		// Fourth line
		cell = getPdfPCell("Intuition", CharacterPrintUtil.normalFont, true);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell("INT",CharacterPrintUtil.normalFont, true));
		// The start and value columns read getStart and getValue from the same attribute object.
		table.addCell(getCenteredLeftRightBorderCell(""+character.getAttribute(Attribute.INTUITION).getStart(),CharacterPrintUtil.normalFont, true));
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.INTUITION).getValue(),CharacterPrintUtil.normalFont, true);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell(" ",CharacterPrintUtil.normalFont, true));

		// Fifth line
		cell = getPdfPCell("Konstitution", CharacterPrintUtil.normalFont, false);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell("KON",CharacterPrintUtil.normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell(""+character.getAttribute(Attribute.CONSTITUTION).getStart(),CharacterPrintUtil.normalFont, false));
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.CONSTITUTION).getValue(),CharacterPrintUtil.normalFont, false);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell(" ",CharacterPrintUtil.normalFont, false));

		// Sixth line
		cell = getPdfPCell("Mystik", CharacterPrintUtil.normalFont, true);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell("MYS",CharacterPrintUtil.normalFont, true));
		table.addCell(getCenteredLeftRightBorderCell(""+character.getAttribute(Attribute.MYSTIC).getStart(),CharacterPrintUtil.normalFont, true));
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.MYSTIC).getValue(),CharacterPrintUtil.normalFont, true);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell(" ",CharacterPrintUtil.normalFont, true));

		// Seventh line
		cell = getPdfPCell("Stärke", CharacterPrintUtil.normalFont, false);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		table.addCell(cell);
		// Labels and abbreviations are literal text, so they are independent of the Attribute
		// constant used for the numbers.
		table.addCell(getCenteredLeftRightBorderCell("STÄ",CharacterPrintUtil.normalFont, false));
		table.addCell(getCenteredLeftRightBorderCell(""+character.getAttribute(Attribute.STRENGTH).getStart(),CharacterPrintUtil.normalFont, false));
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.STRENGTH).getValue(),CharacterPrintUtil.normalFont, false);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell(" ",CharacterPrintUtil.normalFont, false));

		// Eighth line
		cell = getPdfPCell("Verstand", CharacterPrintUtil.normalFont, true);
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell("VER",CharacterPrintUtil.normalFont, true));
		table.addCell(getCenteredLeftRightBorderCell(""+character.getAttribute(Attribute.MIND).getStart(),CharacterPrintUtil.normalFont, true));
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.MIND).getValue(),CharacterPrintUtil.normalFont, true);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBorderCell(" ",CharacterPrintUtil.normalFont, true));

		// Willpower
		cell = getPdfPCell("Willenskraft", CharacterPrintUtil.normalFont, false);
		// The last row adds a bottom border to the label and switches the other side-bordered
		// cells to the variant with a bottom edge, closing the table.
		cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBottomBorderCell("WIL",CharacterPrintUtil.normalFont, false));
		table.addCell(getCenteredLeftRightBottomBorderCell(""+character.getAttribute(Attribute.WILLPOWER).getStart(),CharacterPrintUtil.normalFont, false));
		// The value cell keeps the same full-border variant as in the rows above.
		cell = getCenteredFullFatBorderCell(""+character.getAttribute(Attribute.WILLPOWER).getValue(),CharacterPrintUtil.normalFont, false);
		table.addCell(cell);
		table.addCell(getCenteredLeftRightBottomBorderCell(" ",CharacterPrintUtil.normalFont, false));
		
		// Keeps the final row at its natural height instead of stretching it to fill the remaining
		// space below the table.
		table.setExtendLastRow(false, false);
		
		return table;
	}


}

/*
 * Renders the character's descriptive data as a four-column grid of label and value pairs. Each
 * pair is a dark label cell followed by a bordered value cell. Name and education each take a full
 * row, with the value spanning three columns, and the other fields sit two pairs to a row. The
 * grey background is switched on for every other row, and a tiny spacer row closes the table.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil.ColorScheme;

import static org.cymeren.splimo.print.CharacterPrintUtil.*;

public class CharacterBackgroundElement extends BasicElement {


	//-------------------------------------------------------------------
	public CharacterBackgroundElement(ColorScheme colorScheme, SpliMoCharacter model, Boolean isTemplate) {
		super(colorScheme, model, isTemplate);
	}

	//-------------------------------------------------------------------
	public CharacterBackgroundElement(ColorScheme colorScheme, SpliMoCharacter model) {
		super(colorScheme, model);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// The rendering parameter is ignored, so the table looks the same for any growth offset.
		return createBackgroundTable();
	}
	
	//-------------------------------------------------------------------
	/**
	 * Render the character's background data into a PdfPTable
	 *
	 * @return the Table
	 */
	private PdfPTable createBackgroundTable() {
		PdfPTable table = new PdfPTable(4);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100f);
		// These weights add up to 100, so they act directly as percentages of the table width.
		int[] widths = new int[]{20, 33, 21, 26};

		setRelativeTableWidths(table, widths);

		PdfPCell cell = getWhiteOnDarkCell("Name");
		cell.setBorder(Rectangle.BOX);
		table.addCell(cell);
		// The colspan of 3 fills the rest of the four-column row, so the next label starts a new
		// row.
		cell = getFullBorderedCell(character.getName(), normalFont, true);
		cell.setColspan(3);
		table.addCell(cell);

		table.addCell (getWhiteOnDarkCell("Ausbildung"));
		PdfPCell charakterausbildung = getFullBorderedCell(character.getEducation().getName(), normalFont, false);
		charakterausbildung.setColspan(3);
		table.addCell(charakterausbildung);

		table.addCell(getWhiteOnDarkCell("Kultur"));
		{ //Dirty Hack to fit long culture names
			String culture = character.getCulture().getName();
			Font f = normalFont;
			// A culture name longer than 20 characters switches to the reduced font; a
			// 25-character name shrinks, while a 20-character name keeps normalFont.
			if(culture.length()>20){
				f = sizeReducednormalFont;
			}
			table.addCell(getFullBorderedCell(culture, f, true));
		}

		table.addCell(getWhiteOnDarkCell("Abstammung"));
		table.addCell(getFullBorderedCell(character.getBackground().getName(), normalFont, true));

		table.addCell(getWhiteOnDarkCell("Rasse"));
		table.addCell(getFullBorderedCell(character.getRace().getName(), normalFont, false));

		table.addCell(getWhiteOnDarkCell("Geschlecht"));
		// A null gender prints the literal text "NULL" instead of failing on toString().
		table.addCell(getFullBorderedCell(character.getGender()!=null? character.getGender().toString() : "NULL", normalFont, false));

		table.addCell(getWhiteOnDarkCell("Haarfarbe"));
		table.addCell(getFullBorderedCell(character.getHairColor(), normalFont, true));

		table.addCell(getWhiteOnDarkCell("Körpergröße"));
		table.addCell(getFullBorderedCell(String.valueOf(character.getSize()), normalFont, true));

		table.addCell(getWhiteOnDarkCell("Augenfarbe"));
		table.addCell(getFullBorderedCell(character.getEyeColor(), normalFont, false));
		
		table.addCell(getWhiteOnDarkCell("Gewicht"));
		table.addCell(getFullBorderedCell(character.getWeight()+"", normalFont, false));

		table.addCell(getWhiteOnDarkCell("Hautfarbe"));
		table.addCell(getFullBorderedCell(character.getFurColor(), normalFont, true));
		
		table.addCell(getWhiteOnDarkCell("Geburtsort"));
		table.addCell(getFullBorderedCell(character.getBirthplace(), normalFont, true));

		table.setExtendLastRow(false, false);
		// Appends a spacer in the tiniest font that spans all four columns; because of the
		// setExtendLastRow call above, it keeps its small height.
		addLastRow(table);
		
		return table;
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		// With this fixed id, getDescription looks up the key "element.characterbackground.desc"
		// rather than the class name.
		return "characterbackground";
	}

	/* (non-Javadoc)
	 * @see org.cymeren.splimo.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// With four columns and a growth offset of 0, render makes the page 4*125 + 3*5 = 515
		// points wide.
		return 4;
	}

} // class

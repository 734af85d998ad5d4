/*
 * Renders a two-column table with three sections: weaknesses, languages and culture lores. Each
 * section is a dark title cell next to an empty cell, followed by a bordered text cell that spans
 * both columns, and addLastRow closes the table. Languages and culture lores come as ready strings
 * from CharacterPrintUtil, while the weakness text is joined here.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Drei Spalten. Im wesentlichen die Information, welche Sprachen und Kulturkunden
 * man beherrscht und ob man Schwächen hat
 */
public class TemplateWeaknessElement extends BasicElement {

	public TemplateWeaknessElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character); 
	}

	public TemplateWeaknessElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character,isTemplate); 
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getWeaknessTable(parameter);
	}

	private PdfPTable getWeaknessTable(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		int[] widths = { 31, 69 };
		setRelativeTableWidths(table, widths);

		// Schwächen
		table.addCell(getWhiteOnDarkCell("Schw\u00e4chen"));
		// The empty cell fills the second column beside the title, so the content cell starts on a
		// new row.
		PdfPCell cell = getPdfPCell("", CharacterPrintUtil.normalFont, false);
		table.addCell(cell);
		cell = getFullBorderedCell(getWeaknessString(), CharacterPrintUtil.smallFont, true);
		// Spanning both columns gives the text the full table width.
		cell.setColspan(2);
		table.addCell(cell);

		// Sprachen
		table.addCell(getWhiteOnDarkCell("Sprachen"));
		cell = getPdfPCell("", CharacterPrintUtil.normalFont, false);
		table.addCell(cell);
		cell = getFullBorderedCell(CharacterPrintUtil.getLanguagesAsString(character), CharacterPrintUtil.smallFont,
				true);
		cell.setColspan(2);
		table.addCell(cell);

		// Kulturkunde
		table.addCell(getWhiteOnDarkCell("Kulturkunde"));
		cell = getPdfPCell("", CharacterPrintUtil.normalFont, false);
		table.addCell(cell);
		cell = getFullBorderedCell(CharacterPrintUtil.getCultureLoresAsString(character), CharacterPrintUtil.smallFont,
				true);
		cell.setColspan(2);
		table.addCell(cell);

		addLastRow(table);
		return table;
	}

	private String getWeaknessString() {
		// Entries are joined with ", " and no trailing separator, so ["A", "B"] gives "A, B"; an
		// empty list prints "keine" instead of a blank cell.
		String weakness = "";
		List<String> weaknesses = character.getWeaknesses(); 
		if (!weaknesses.isEmpty()) {
			for (int i = 0; i < weaknesses.size(); i++) {
				weakness += weaknesses.get(i);
				if (i < weaknesses.size() - 1)
					weakness += ", ";
			}
		} else
			weakness = "keine";
		return weakness;
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// Three layout columns are requested, while the PDF table itself has two columns.
		return 3;
	}

	@Override
	public String getId() {
		return "weaknesses";
	}
}

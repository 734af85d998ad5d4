/*
 * Builds a two-column PDF table of the character's moonsign abilities: a title row across both
 * columns, then a label cell and a text cell for each grade. get only delegates to the builder,
 * which reads the splinter once and fills cells strictly left to right, so each row needs exactly
 * one label and one text cell.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.Moonsign;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Shows the moonsign abilities of the character's splinter for grades 1 to 4.
 */
public class MoonsignSkillElement extends BasicElement {

	public MoonsignSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}
	
	public MoonsignSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter options) {
		return getMoonsignSkillTable();
	}

	private PdfPTable getMoonsignSkillTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100f);
		// The label column takes a fifth of the width and the text column the rest.
		int[] widths = new int[] { 20, 80 };
		setRelativeTableWidths(table, widths);
		table.setSpacingBefore(spacingBefore);
		// Grades 1, 2 and 4 take their text from the splinter; grade 3 is fixed text.
		Moonsign splinter = character.getSplinter();
		Font font = CharacterPrintUtil.smallFont;

		PdfPCell cell = getWhiteOnDarkCell("Mondzeichen-Fähigkeiten");
		cell.setColspan(2);
		table.addCell(cell);
		table.addCell(getWhiteOnDarkCellSmall("Grad 1"));
		// Without a splinter the cell still gets a single blank rather than being skipped, since a
		// missing cell would shift every later label into the text column.
		table.addCell(getFullBorderedCell(splinter!=null ? splinter.getLevelText(1) : " ", font, false));

		table.addCell(getWhiteOnDarkCellSmall("Grad 2"));
		table.addCell(getFullBorderedCell(splinter!=null ? splinter.getLevelText(2) : " ", font, false));

		// The grade 3 label spans two rows, so the next two text cells fill the right column of
		// both rows.
		cell = getWhiteOnDarkCellSmall("Grad 3");
		cell.setRowspan(2);
		table.addCell(cell);
		table.addCell(getFullBorderedCell("* Einsatz 2:1 für Gefährten ohne Splitterpunkte", font, false));
		table.addCell(getFullBorderedCell(
				"* Verstärken eines Gefährten-Splittergabe: Probe und Wid. +5 statt +3; Schaden -8 statt -5", font,
				false));

		table.addCell(getWhiteOnDarkCellSmall("Grad 4"));
		table.addCell(getFullBorderedCell(splinter!=null ? splinter.getLevelText(4) : " ", font, false));

		// The grade 4 row completes the last two-cell row before the closing row is added.
		addLastRow(table);
		return table;
	}

	@Override
	public String getId() {
		return "moonsignskill";
	}

	@Override
	public int getRequiredColumns() {
		return 4;
	}

}

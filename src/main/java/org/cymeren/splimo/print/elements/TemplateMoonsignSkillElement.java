/*
 * Renders the moon-sign abilities as a two-column table. A title row spans both columns, then rows
 * for grades 1 to 4 each pair a dark grade label with its text. Grade 3 spans two rows of fixed
 * text, while the other grades read their text from the character's splinter. The element allows
 * one step of horizontal growth between offsets 0 and 1, but get ignores the parameter, so both
 * widths get the same table.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import org.cymeren.splimo.Moonsign;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Für eine minimale Ansicht der Mondzeichen-Fähigkeiten die 3 Spalten in einer
 * Tabelle ausgeben.
 */
public class TemplateMoonsignSkillElement extends BasicElement {

	public TemplateMoonsignSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character); 
	}

	public TemplateMoonsignSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character,isTemplate); 
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getMoonsignSkillTable();
	}

	private PdfPTable getMoonsignSkillTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		// 20/80 gives the grade labels a narrow column and the ability texts the rest of the
		// width.
		int[] widths = { 20, 80 };
		setRelativeTableWidths(table, widths);
		table.setSpacingBefore(spacingBefore);

		// Grades 1, 2 and 4 take their text from the splinter; grade 3 is fixed text. A character
		// without a splinter gets blank cells there.
		Moonsign splinter = character.getSplinter();
		Font font = CharacterPrintUtil.smallFont;
		
		// First row
		PdfPCell cell = getWhiteOnDarkCell("Mondzeichen-F\u00e4higkeiten");
		// Spanning both columns makes the title one full-width row.
		cell.setColspan(2);
		table.addCell(cell);

		// Second Row
		table.addCell(getWhiteOnDarkCellSmall("Grad 1"));
		table.addCell(getFullBorderedCell(splinter!=null ? splinter.getLevelText(1) : " ", font, false));

		// Third Row
		table.addCell(getWhiteOnDarkCellSmall("Grad 2"));
		table.addCell(getFullBorderedCell(splinter!=null ? splinter.getLevelText(2) : " ", font, false));

		// Fourth Row
		cell = getWhiteOnDarkCellSmall("Grad 3");
		// The grade-3 label fills the left column for this row and the next, so the following row
		// adds just one cell for the second fixed text.
		cell.setRowspan(2);
		table.addCell(cell);
		table.addCell(getFullBorderedCell("* Einsatz 2:1 f\u00fcr Gef\u00e4hrten ohne Splitterpunkte", font, false));

		// Fifth Row
		table.addCell(getFullBorderedCell("* Verst\u00e4rken eines Gef\u00e4hrten-Splittergabe: Probe und Wid. +5 statt +3; Schaden -8 statt -5", font, false));

		// Sixth Row
		table.addCell(getWhiteOnDarkCellSmall("Grad 4"));
		table.addCell(getFullBorderedCell(splinter!=null ? splinter.getLevelText(4) : " ", font, false));

		addLastRow(table);
		return table;
	}

	@Override
	public String getId() {
		return "moonsignskill";
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 3;
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Only horizontal expansion is added here; all other features come from the base class.
		if (feature == PDFPrintElementFeature.EXPAND_HORIZONTAL)
			return true;
		return super.hasFeature(feature);
	}

	@Override
	public int getNextHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
		// Growth is offered only from offset 0, by one step; at offset 1
		// getPreviousHorizontalGrowth reports that same one-step shrink back.
		if (parameter.getHorizontalGrowthOffset()==0)
			return 1;
		return 0;
	}

	@Override
	public int getPreviousHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
		if (parameter.getHorizontalGrowthOffset()==1)
			return 1;
		return 0;
	}

}

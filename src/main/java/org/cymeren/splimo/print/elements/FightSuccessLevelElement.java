/*
 * Builds a fixed reference table of free combat manoeuvres that uses no character data. It has
 * three columns: manoeuvre name, success-level cost and effect. A dark title row spans all three
 * columns, three manoeuvre rows follow, and addLastRow closes the table. Each manoeuvre row has a
 * dark label cell and two fully bordered small-font cells, always unshaded.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element describing the usage of successlevels in fight
 *
 */
public class FightSuccessLevelElement extends BasicElement {

	public FightSuccessLevelElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	public FightSuccessLevelElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createFightSuccessLevelTable();
	}

	private PdfPTable createFightSuccessLevelTable() {
		// Fight Succesc Levels
		PdfPTable fightSuccesclevelsTable;
		fightSuccesclevelsTable = new PdfPTable(3);
		fightSuccesclevelsTable.setWidthPercentage(100);
		// Widths 35/15/50: the effect text gets half the width because it is the longest entry per
		// row.
		setRelativeTableWidths(fightSuccesclevelsTable, new int[]{35, 15, 50});
		// spacingBefore is inherited from BasicElement, so the gap above the table follows
		// whatever the base class or a subclass set.
		fightSuccesclevelsTable.setSpacingBefore(spacingBefore);

		PdfPCell emptyCell = getWhiteOnDarkCellSmall("Freie Manöver");
		// A colspan of 3 lets this single cell fill the whole first row before the manoeuvre rows
		// start.
		emptyCell.setColspan(3);
		fightSuccesclevelsTable.addCell(emptyCell);

		// Each manoeuvre row adds exactly three cells, matching the three columns; adding or
		// dropping a cell here shifts every later cell into the wrong column.
		fightSuccesclevelsTable.addCell(getWhiteOnDarkCellSmall("Betäubungsschlag"));
		fightSuccesclevelsTable.addCell(getFullBorderedCell("1 EG", CharacterPrintUtil.smallFont, false));
		fightSuccesclevelsTable.addCell(getFullBorderedCell("Betäubungsschaden; nur bei Nahkampfangriffen", CharacterPrintUtil.smallFont, false));

		fightSuccesclevelsTable.addCell(getWhiteOnDarkCellSmall("Störender Angriff"));
		fightSuccesclevelsTable.addCell(getFullBorderedCell("je 1 EG", CharacterPrintUtil.smallFont, false));
		fightSuccesclevelsTable.addCell(getFullBorderedCell("je +3 Probenerschwernis Entschlossenheit gegen Unterbrechung bei kontinuierl. Handlungen", CharacterPrintUtil.smallFont, false));


		fightSuccesclevelsTable.addCell(getWhiteOnDarkCellSmall("Wuchtangriff"));
		fightSuccesclevelsTable.addCell(getFullBorderedCell("je 1 EG", CharacterPrintUtil.smallFont, false));
		fightSuccesclevelsTable.addCell(getFullBorderedCell("Schaden je EG +1", CharacterPrintUtil.smallFont, false));

		addLastRow(fightSuccesclevelsTable);
		return fightSuccesclevelsTable;
	}

	@Override
	public String getId() {
		return "fightsuccesslevel";
	}

	@Override
	public int getRequiredColumns() {
		// Reports 3, smaller than the 6 reported by the combat-skill table.
		return 3;
	}

}

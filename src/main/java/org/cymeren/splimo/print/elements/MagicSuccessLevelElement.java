/*
 * Prints a fixed reference table titled "Erfolgsgrade" and reads nothing from the character. get
 * builds a seven-column table with a title row, then three rows that each hold two label, cost and
 * effect entries separated by a narrow blank column. It finishes with the base class's addLastRow.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class MagicSuccessLevelElement extends BasicElement {

	public MagicSuccessLevelElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}
	
	public MagicSuccessLevelElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter options) {
		return createMagicSuccessLevelTable();
	}

	private PdfPTable createMagicSuccessLevelTable() {
		// The seven columns are two groups of label (19), cost (5) and effect (29) with a spacer
		// of 2 between them. These are relative widths that sum to 108, not percentages.
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100f);
		setRelativeTableWidths(table, new int[] { 19, 5, 29, 2, 19, 5, 29});
		table.setSpacingBefore(spacingBefore);
		
		// The title takes one column and the blank cell spans the other six, so the first row
		// fills exactly seven columns. Changing either colspan would shift every cell that
		// follows.
		PdfPCell cell = getWhiteOnDarkCellSmall("Erfolgsgrade");
		cell.setColspan(1);
		table.addCell(cell);
		cell = getPdfPCell(" ", CharacterPrintUtil.smallFont, false);
		cell.setColspan(6);
		table.addCell(cell);
		
		table.addCell(getWhiteOnDarkCellSmall("Reichweite"));
		// A left-hand entry adds three cells and a right-hand entry adds a blank spacer plus
		// three, so each pair fills one row of seven. The int is the border argument: 13 is
		// left+right+top (8+4+1) on the first data row, 12 is left+right on the middle row, and 14
		// is left+right+bottom on the last row.
		table.addCell(getPdfPCell("1 EG",CharacterPrintUtil.smallFont, true,13));
		table.addCell(getPdfPCell("Erhöhung um Grundreichweite",CharacterPrintUtil.smallFont, true,13));

		table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont, false));
		table.addCell(getWhiteOnDarkCellSmall("Schaden"));
		table.addCell(getPdfPCell("1 EG", CharacterPrintUtil.smallFont, true,13));
		table.addCell(getPdfPCell("+1 Schaden; 1 Wesen",CharacterPrintUtil.smallFont, true,13));

		table.addCell(getWhiteOnDarkCellSmall("Verz. Fokus"));
		table.addCell(getPdfPCell("3 EG", CharacterPrintUtil.smallFont, false,12));
		table.addCell(getPdfPCell("-1 Pkt. verzehrter/erschöpfter Fokus",CharacterPrintUtil.smallFont, false, 12));

		table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont, false));
		table.addCell(getWhiteOnDarkCellSmall("Wirkungsbereich"));
		table.addCell(getPdfPCell("3 EG", CharacterPrintUtil.smallFont, false,12));
		table.addCell(getPdfPCell("Erhöhung um Grundwirkungsbereich",CharacterPrintUtil.smallFont, false, 12));

		table.addCell(getWhiteOnDarkCellSmall("Wirkungsdauer"));
		table.addCell(getPdfPCell("2 EG",CharacterPrintUtil.smallFont, true, 14));
		table.addCell(getPdfPCell("Erhöhung um Grundwirkungsdauer",CharacterPrintUtil.smallFont, true, 14));

		table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont, false));
		table.addCell(getWhiteOnDarkCellSmall("Verstärken"));
		// The cost cell stays blank here because the effect points to the spell description. The
		// blank cell is still needed to keep the row at seven cells.
		table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont, true, 14));
		table.addCell(getPdfPCell("s. Zauberbeschreibung",CharacterPrintUtil.smallFont, true, 14));

		addLastRow(table);
		return table;
	}

	@Override
	public String getId() {
		return "magicsuccesslevel";
	}

	@Override
	public int getRequiredColumns() {
		return 6;

	}

}

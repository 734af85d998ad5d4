/*
 * Draws the life-point grid of the character sheet. A header shows the total damage reduction from
 * SplitterTools, then five wound-level rows are drawn. Each row has a dark label, its penalty (0,
 * -1, -2, -4, -8) and 18 box cells from addBoxesToTable, which gets the LIFE attribute value. A
 * nested BoxUsageElement legend and a blank filler fill the last row, and addLastRow closes the
 * table. The row cell counts all sum to the table's 20 columns.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element dealing with lifetable and damage reduction
 *
 */
public class LifeElement extends BasicElement {

	public LifeElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	public LifeElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getLifeTable(parameter);
	}

	private PdfPTable getLifeTable(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table;
		PdfPCell cell;

		table = new PdfPTable(20);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
		// 18 box columns plus the label and penalty columns make the 20 columns of the table.
		int boxes = 18;

		// The label column is 24 wide and the other 19 columns are 4 each, 100 in total.
		setRelativeTableWidths(table, new int[]{24,4,4,4,4,4, 4,4,4,4,4,  4,4,4,4,4,  4,4,4,4});

		// The same LIFE value goes to every wound-level row, so each row offers the same number of
		// usable boxes.
		int lifePerRow = character.getAttribute(Attribute.LIFE).getValue();

		cell = getWhiteOnDarkCellSmall("Lebenspunkte");
		// 17 plus the 2 of the SR label plus the 1 value cell fill the 20-column header row.
		cell.setColspan(17);
		table.addCell(cell);
		cell = getWhiteOnDarkCellSmall("SR", true);
		cell.setPaddingBottom(5);
		cell.setColspan(2);
		table.addCell(cell);
		cell = getCenteredPdfPCell(String.valueOf(SplitterTools.getDamageReductionSum(character)), CharacterPrintUtil.smallFont, false, Rectangle.BOX);
		table.addCell(cell);


		cell = getWhiteOnDarkCellSmall("Unverletzt");
		table.addCell(cell);
		cell = getPdfPCell("0", CharacterPrintUtil.smallFont, false);
		table.addCell(cell);
		// The label, the penalty and 18 box cells fill one 20-column row; changing boxes alters
		// this sum for every wound-level row.
		addBoxesToTable(table, boxes, lifePerRow);

		cell = getWhiteOnDarkCellSmall("Angeschlagen");
		table.addCell(cell);
		cell = getPdfPCell("-1", CharacterPrintUtil.smallFont, false);
		table.addCell(cell);
		addBoxesToTable(table, boxes, lifePerRow);

		cell = getWhiteOnDarkCellSmall("Verletzt");
		table.addCell(cell);
		cell = getPdfPCell("-2", CharacterPrintUtil.smallFont, false);
		table.addCell(cell);
		addBoxesToTable(table, boxes, lifePerRow);

		cell = getWhiteOnDarkCellSmall("Schwer verletzt");
		table.addCell(cell);
		cell = getPdfPCell("-4", CharacterPrintUtil.smallFont, false);
		table.addCell(cell);
		addBoxesToTable(table, boxes, lifePerRow);

		cell = getWhiteOnDarkCellSmall("Todgeweiht");
		table.addCell(cell);
		cell = getPdfPCell("-8", CharacterPrintUtil.smallFont, false);
		table.addCell(cell);
		addBoxesToTable(table, boxes, lifePerRow);

		// Add Box-Usage table
		PdfPTable boxUsageTable = new BoxUsageElement(colorScheme, character).get(parameter);
		cell = new PdfPCell(boxUsageTable);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		// The legend takes 9 columns and the blank cell below takes 11, which completes the
		// 20-column row before addLastRow.
		cell.setColspan(9);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(" "));
		cell.setColspan(11);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		addLastRow(table);

		return table;
	}

	@Override
	public String getId() {
		return "life";
	}

	@Override
	public int getRequiredColumns() {
		return 5;
	}
}

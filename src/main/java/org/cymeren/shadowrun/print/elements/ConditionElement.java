package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The condition monitors: a box per point of physical and of stun damage, each labelled with the
 * penalty it brings (-1 per three boxes), and the boxes of the overflow beyond the physical monitor.
 */
public class ConditionElement extends BasicElement {

	/**
	 * Boxes per row; a longer monitor continues in the next row
	 */
	private final static int BOXES = 12;

	//-------------------------------------------------------------------
	public ConditionElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.condition"), getConditionTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getConditionTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 85, 15);

		addMonitor(table, "label.condition.physical", character.getPhysicalConditionMonitor(), true);
		addMonitor(table, "label.condition.stun", character.getStunConditionMonitor(), true);
		addMonitor(table, "label.condition.overflow", character.getOverflow(), false);

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * Adds a row with the label and the number of boxes, and then the boxes. In a blank form the
	 * number stays empty and a full row of boxes is drawn.
	 */
	private void addMonitor(PdfPTable table, String key, int amount, boolean penalties) {
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString(key)));
		table.addCell(getBorderedValueCell(String.valueOf(amount)));

		table.addCell(getBoxesCell(scheme.isPrintingValues() ? amount : BOXES, BOXES, penalties, 2));
	}

	//-------------------------------------------------------------------
	/**
	 * @param perRow Boxes per row; the last row is filled up with empty cells, since only complete
	 *   rows are printed
	 * @return a borderless cell with the boxes
	 */
	static PdfPCell getBoxesCell(int amount, int perRow, boolean penalties, int colSpan) {
		PdfPTable boxes = new PdfPTable(perRow);
		addBoxesToTable(boxes, amount, penalties);
		for (int i=amount; i%perRow!=0; i++)
			boxes.addCell(getDummyCell(1));
		PdfPCell cell = new PdfPCell(boxes);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setColspan(colSpan);
		return cell;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "condition";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}

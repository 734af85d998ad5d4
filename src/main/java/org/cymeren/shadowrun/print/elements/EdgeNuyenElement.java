package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.shadowrun.Attribute;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * A box per point of Edge, to mark the points spent, and the nuyen the character owns.
 */
public class EdgeNuyenElement extends BasicElement {

	/**
	 * Boxes per row; more Edge continues in the next row
	 */
	private final static int BOXES = 8;

	//-------------------------------------------------------------------
	public EdgeNuyenElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.edgenuyen"), getEdgeNuyenTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getEdgeNuyenTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 30, 70);

		int edge = character.getAttribute(Attribute.EDGE).getModifiedValue();
		table.addCell(getBorderedLabelCell(Attribute.EDGE.getName()));
		table.addCell(getBorderedValueCell(String.valueOf(edge)));

		// A box per point; in a blank form a full row, to be crossed out by hand
		table.addCell(ConditionElement.getBoxesCell(scheme.isPrintingValues() ? edge : BOXES, BOXES, false, 2));

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.nuyen")));
		table.addCell(getBorderedValueCell(String.valueOf(character.getNuyen())));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "edgenuyen";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 2;
	}

}

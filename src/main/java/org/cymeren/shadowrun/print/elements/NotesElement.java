/*
 * Prints an empty notes box made of blank bordered rows below a labelled header. The row count is
 * the default of five plus the vertical growth offset from the rendering parameter. The element
 * declares that it can expand both vertically and horizontally.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElementFeature;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class NotesElement extends BasicElement {

	/**
	 * Base row count, used before the growth offset is added.
	 */
	int defaultRows = 5;
	//-------------------------------------------------------------------
	public NotesElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		return this.get(new RenderingParameter(Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		// An offset of 3 gives 8 rows. A negative offset lowers the count, and a total of zero or
		// less prints no blank rows.
		int rows = defaultRows + parameter.getVerticalGrowthOffset();
		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.notes"), getNotesTable(rows), parameter.getOrientation());

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getNotesTable(int defaultRows) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		// The parameter shares its name with the field but holds the already-grown count passed in
		// by get.
		for (int i=0;i<defaultRows;i++) {
			table.addCell(getBorderedValueCell(" "));
		}

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "notes";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// The notes box asks for two layout columns.
		return 2;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Declares vertical and horizontal expansion on top of BasicElement's features. The
		// vertical case matches get reading getVerticalGrowthOffset.
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL || feature==PDFPrintElementFeature.EXPAND_HORIZONTAL)
			return true;
		return super.hasFeature(feature);
	}

}

/*
 * Builds a five-column travel log: a header row of the log title and four small column headings,
 * then ten blank entries. Each entry is a destination cell in the first column followed by one
 * blank cell spanning the other four.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipLogElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipLogElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createLogTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createLogTable() {
		PdfPTable table = getTable(5);

		PdfPCell headerCell = getHeaderCell("label.ship.log");
		// Subtracting PdfPCell.RIGHT removes the right border bit. This needs getHeaderCell
		// to have set that bit; otherwise a different border mask results.
		headerCell.setBorder(headerCell.getBorder()-PdfPCell.RIGHT);
		table.addCell(headerCell);
		// Together with the header, these four headings fill the five columns of the first row.
		table.addCell(getTinyHeaderCell("label.ship.ccsegment"));
		table.addCell(getTinyHeaderCell("label.ship.route"));
		table.addCell(getTinyHeaderCell("label.ship.danger"));
		table.addCell(getTinyHeaderCell("label.ship.notes"));

		// The ten entries are fixed, and each row adds 1 + 4 = 5 columns, so the rows stay aligned
		// with the headings.
		for (int i=0; i<10; i++) {
			table.addCell(getCombiCell(PRINT.getString("label.ship.destination"), " "));
			table.addCell(getLabelCell(" ", 4));
		}
		
		return table;
	}
}

/*
 * Builds a two-column ship features table: a header beside a narrow bonus heading, then twelve
 * blank rows, each a wide label cell and a narrow value cell.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipFeaturesElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipFeaturesElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		PdfPTable table = getTable(2, new int[] {85,15});

		PdfPCell headerCell = getHeaderCell("label.ship.features");
		// Setting the border to BTL leaves out the right edge, so the header runs into the bonus
		// heading beside it.
		headerCell.setBorder(BTL);
		table.addCell(headerCell);
		table.addCell(getTinyHeaderCell("label.ship.feature.bonus"));

		// The twelve rows are fixed and blank, to be written in by hand.
		for (int i=0; i<12; i++) {
			table.addCell(getLabelCell(" ",1,BTL));
			table.addCell(getValueCell(" ",1,BTR));
		}
		
		return table;
	}
}

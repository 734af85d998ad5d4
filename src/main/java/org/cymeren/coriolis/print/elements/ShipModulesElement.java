/*
 * Builds a two-column ship modules table: a header beside a narrow disabled heading, then twelve
 * blank rows of a label cell and a value cell.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipModulesElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipModulesElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		PdfPTable table = getTable(2, new int[] {83,17});

		// The label text is used as a format string with a single blank argument. String.format
		// ignores extra arguments, so a label without a placeholder still prints as is.
		PdfPCell headerCell = getHeaderCell(String.format(PRINT.getString("label.ship.modules")," "));
		// BTL leaves out the right border so the header joins the disabled heading.
		headerCell.setBorder(BTL);
		table.addCell(headerCell);
		table.addCell(getTinyHeaderCell("label.ship.modules.disabled"));

		for (int i=0; i<12; i++) {
			table.addCell(getLabelCell(" ",1,BTL));
			table.addCell(getValueCell(" ",1,BTR));
		}
		
		return table;
	}
}

/*
 * Builds a ten-column energy table: one row with the header over seven columns and a blank value
 * over three, followed by box cells drawn by createBoxCells.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipEnergyElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipEnergyElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createEnergyTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createEnergyTable() {
		PdfPTable table = getTable(10);

		table.addCell(getHeaderCell("label.ship.energy", 7));
		table.addCell(getValueCell(" ", 3));

		// Both count arguments equal the table's column count of 10.
		createBoxCells(table, 10, 10, true);

		
		table.setExtendLastRow(false,false);
		return table;
	}


}

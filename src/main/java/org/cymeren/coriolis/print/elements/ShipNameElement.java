/*
 * Builds the ship's identity table in three columns with widths 50, 25 and 25. A header spans all
 * three, then the name gets its own row, class sits beside shipyard, and problem sits beside debt.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipNameElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipNameElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createNameTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createNameTable() {
		PdfPTable table = getTable(3, new int[] {50,25,25});

		table.addCell(getHeaderCell("Our wonderful nameless Spaceship", 3));

		// The colspans in each row must sum to three: 3, then 1 + 2, then 2 + 1. A wrong sum would
		// shift later cells into the next row.
		table.addCell(getCombiCell(PRINT.getString("label.ship.name")," ",3));
		table.addCell(getCombiCell(PRINT.getString("label.ship.class")," ",1));
		table.addCell(getCombiCell(PRINT.getString("label.ship.shipyard")," ",2));
		
		table.addCell(getCombiCell(PRINT.getString("label.ship.problem")," ",2));
		table.addCell(getCombiCell(PRINT.getString("label.ship.debt")," ",1));
		
		table.setExtendLastRow(false,false);
		return table;
	}


}

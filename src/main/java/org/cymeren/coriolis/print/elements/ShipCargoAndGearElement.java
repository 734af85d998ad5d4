/*
 * Prints a one-column blank cargo and gear form: a header and ten empty rows, with no character
 * data and no check of isPrintingValues.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipCargoAndGearElement extends BasicElement {

	public ShipCargoAndGearElement(PrintScheme scheme,
			CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return createCargoAndGearTable();
	}	
	private PdfPTable createCargoAndGearTable() {
		PdfPTable table = getTable(1);
		
		table.addCell(getHeaderCell("label.ship.cargogear"));
		
		for (int i=0; i<10; i++) {
			table.addCell(getLabelCell(" "));
		}
		
		return table;
	}
}

/*
 * Builds the hull table. The first row has a header over eight of ten columns and a blank value
 * over two, followed by two runs of box cells and a full-width critical cell.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipHullElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipHullElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createHullTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createHullTable() {
		PdfPTable table = getTable(10);

		table.addCell(getHeaderCell("label.ship.hull", 8));
		table.addCell(getValueCell(" ", 2));

		int maxCells = 10;
		// The two calls differ only in their last two flags, which change how createBoxCells draws
		// each run; maxCells keeps both runs at the table's ten columns.
		createBoxCells(table, maxCells, maxCells, 0, true, false, true);
		createBoxCells(table, maxCells, maxCells, 0, true, true, false);
		table.addCell(getCombiCell(PRINT.getString("label.ship.critical"), " ", maxCells));

		// Unlike the other ship tables, this one lets its last row extend to the bottom of the
		// page, so the critical cell grows to fill the remaining space.
		table.setExtendLastRow(true,true);
		return table;
	}


}

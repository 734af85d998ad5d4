/*
 * Builds a blank crew roster table for a ship sheet. It is a six-column grid where each row holds
 * two crew roles side by side, and each role is a name cell, a small skill label and an empty
 * value cell. get() only delegates to createCrewTable(), and no character data is read, so every
 * slot stays blank to be filled in by hand.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipCrewElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipCrewElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createCrewTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createCrewTable() {
		// The table is two identical groups of three columns, and the width array 38,7,5 repeated
		// sums to 100.
		PdfPTable table = getTable(6, new int[] {38,7,5, 38,7,5});

		table.addCell(getHeaderCell("label.ship.crew", 6));

		// Cells fill left to right, so each group of three calls is one role and every two roles
		// make one row, with captain and pilot sharing the first row. The left-hand value cell
		// uses BT and the right-hand one uses BTR, which closes the table's right edge.
		table.addCell(getCombiCell(PRINT.getString("label.ship.captain")," ",1));
		table.addCell(getLabelCell("label.ship.skill", smallLabelFont));
		table.addCell(getValueCell(" ", 1, BT));
		
		table.addCell(getCombiCell(PRINT.getString("label.ship.pilot")," ",1));
		table.addCell(getLabelCell("label.ship.skill", smallLabelFont));
		table.addCell(getValueCell(" ", 1, BTR));
		
		table.addCell(getCombiCell(PRINT.getString("label.ship.sensors")," ",1));
		table.addCell(getLabelCell("label.ship.skill", smallLabelFont));
		table.addCell(getValueCell(" ", 1, BT));
		
		table.addCell(getCombiCell(PRINT.getString("label.ship.gunner")," ",1));
		table.addCell(getLabelCell("label.ship.skill", smallLabelFont));
		table.addCell(getValueCell(" ", 1, BTR));
		
		table.addCell(getCombiCell(PRINT.getString("label.ship.engineer")," ",1));
		table.addCell(getLabelCell("label.ship.skill", smallLabelFont));
		table.addCell(getValueCell(" ", 1, BT));
		
		table.addCell(getCombiCell(PRINT.getString("label.ship.other")," ",1));
		table.addCell(getLabelCell("label.ship.skill", smallLabelFont));
		table.addCell(getValueCell(" ", 1, BTR));
		
		table.setExtendLastRow(false,false);
		return table;
	}


}

/*
 * Builds a one-column cabin block of empty fields: a header, a titled area of five boxed blank
 * rows, and a second titled area with two; no character data is printed.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class CabinElement extends BasicElement {

	public CabinElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createCabinTable();
	}

	private PdfPTable createCabinTable() {
		PdfPTable table = getTable(1);

		// Header
		table.addCell(getHeaderCell("label.cabin"));
		// getCombiCell does not translate its label, so the key is looked up here; unlike
		// translate, PRINT.getString throws MissingResourceException for a missing key.
		table.addCell(getCombiCell(PRINT.getString("label.cabin.description"), " ", true));
		for (int i=0; i<5; i++) {
			table.addCell(getLabelCell(" ",1,BasicElement.BOX));
		}

		table.addCell(getCombiCell(PRINT.getString("label.cabin.other"), " ", true));
		table.addCell(getLabelCell(" ",1,BasicElement.BOX));
		table.addCell(getLabelCell(" ",1,BasicElement.BOX));

		// Stretches the last row down to the bottom of the available space.
		table.setExtendLastRow(true, true);
		return table;
	}



}

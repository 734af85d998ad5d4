/*
 * Defines a table element that produces no content: get returns null rather than a table.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class AquaintancesElement extends BasicElement {

	//-------------------------------------------------------------------
	public AquaintancesElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return null;
	}

}

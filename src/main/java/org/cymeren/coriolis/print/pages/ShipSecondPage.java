/*
 * Builds the second page of a ship sheet as a three-column iText table. The ship log comes first
 * and the cargo and gear element follows, each spanning all three columns, with a full-width dummy
 * cell as a spacer between them.
 */
package org.cymeren.coriolis.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.coriolis.print.elements.ShipCargoAndGearElement;
import org.cymeren.coriolis.print.elements.ShipLogElement;

public class ShipSecondPage extends BasicPage {

	private PrintScheme scheme;
	
	//-------------------------------------------------------------------
	public ShipSecondPage(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme,character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	public Element getPage() {
		// The widths 49, 2 and 49 are relative; because every cell added here spans all three
		// columns, they do not change the layout.
		PdfPTable table = BasicElement.getTable(3, new int[] { 49,2,49 });
		table.addCell(getCellFromElement(new ShipLogElement(scheme, character),3));
		table.addCell(BasicElement.getDummyCell(3));
		table.addCell(getCellFromElement(new ShipCargoAndGearElement(scheme, character),3));

		return table;
	}

}

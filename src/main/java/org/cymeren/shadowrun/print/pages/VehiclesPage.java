/*
 * Builds the vehicles page as a one-column table whose wrapper cell holds the output of
 * VehicleExtendedElement, followed by a filler cell. getPage nests the table from
 * createVehiclesPart in that wrapper, and both tables turn off last-row extension so they keep
 * their natural height instead of stretching down the page.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.VehicleExtendedElement;

public class VehiclesPage extends BasicPage {
	
	private final PrintScheme printScheme;
	private final CharacterPrintUtil.ColorScheme colorScheme;
	private final ShadowrunCharacter character;

	public VehiclesPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, colorScheme, character);
		this.printScheme = printScheme;
		this.colorScheme = colorScheme;
		this.character = character;
	}

	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell vehiclesPart = BasicElement.getWrapperCell();
		vehiclesPart.addElement(createVehiclesPart());
		table.addCell(vehiclesPart);
		table.addCell(BasicElement.getDummyCell(1));

		table.setExtendLastRow(false, false);
		return table;
	}

	private Element createVehiclesPart() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// getCellFromElement, inherited from BasicPage, turns the element's rendering into a
		// single cell.
		table.addCell(getCellFromElement(new VehicleExtendedElement(printScheme, character)));

		table.setExtendLastRow(false, false);
		return table;
	}
}

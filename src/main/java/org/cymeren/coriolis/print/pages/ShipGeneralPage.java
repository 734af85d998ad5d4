/*
 * Builds the first page of a ship sheet as a PDF table for the iText library. getPage wraps the
 * result of createGeneralPart in a full-width, one-column table and adds a spacer cell below it.
 * createGeneralPart fills a seven-column grid with ship elements in a fixed order: name and hull,
 * data and energy, crew, weapons, then modules and features. Each element is built from the same
 * scheme and character, and full-width dummy cells separate the rows.
 */
package org.cymeren.coriolis.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.coriolis.print.elements.ShipCrewElement;
import org.cymeren.coriolis.print.elements.ShipDataElement;
import org.cymeren.coriolis.print.elements.ShipEnergyElement;
import org.cymeren.coriolis.print.elements.ShipFeaturesElement;
import org.cymeren.coriolis.print.elements.ShipHullElement;
import org.cymeren.coriolis.print.elements.ShipModulesElement;
import org.cymeren.coriolis.print.elements.ShipNameElement;
import org.cymeren.coriolis.print.elements.ShipWeaponsElement;

/**
 * Relies on the inherited character field, which the BasicPage constructor receives.
 */
public class ShipGeneralPage extends BasicPage {

	/**
	 * Kept here because createGeneralPart passes it to every element it builds.
	 */
	private final PrintScheme scheme;

	//-------------------------------------------------------------------
	public ShipGeneralPage(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme,character);
		this.scheme = scheme;
	}
	
	//-------------------------------------------------------------------
	public Element getPage() {
		// The single column makes the wrapper cell and the spacer below it stack vertically, and
		// the 100 percent width stretches them across the page.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell generalPart = BasicElement.getWrapperCell();
		generalPart.addElement(createGeneralPart());
		table.addCell(generalPart);

		table.addCell(BasicElement.getDummyCell(1));

		return table;
	}

	//-------------------------------------------------------------------
	public PdfPTable createGeneralPart() {
		// Every row below must use up exactly this many columns, or the following cells move into
		// the wrong row.
		int maxCols = 7;

		// The seven widths are relative: two wide outer columns (32 each), two 15-wide middle
		// columns and narrow gaps of 2 and 1 between them.
		PdfPTable table = BasicElement.getTable(maxCols, new int[] { 32,2,15,1,15,2,32 });

		// Takes five of the seven columns; the dummy and hull cell that follow fill the last two
		// (5+1+1=7).
		table.addCell(getCellFromElement(new ShipNameElement(scheme, character),5));

		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new ShipHullElement(scheme, character)));

		// A dummy cell spanning all seven columns acts as an empty spacer row between groups.
		table.addCell(BasicElement.getDummyCell(maxCols));
		// Uses the same 5+1+1 split as the name and hull row.
		table.addCell(getCellFromElement(new ShipDataElement(scheme, character),5));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new ShipEnergyElement(scheme, character)));

		table.addCell(BasicElement.getDummyCell(maxCols));
		// Crew and, below it, weapons each take the full width.
		table.addCell(getCellFromElement(new ShipCrewElement(scheme, character), 7));

		table.addCell(BasicElement.getDummyCell(maxCols));
		table.addCell(getCellFromElement(new ShipWeaponsElement(scheme, character), 7));

		table.addCell(BasicElement.getDummyCell(maxCols));
		// Modules and features share the last row as 3+1+3 columns, with a one-column gap between
		// them.
		table.addCell(getCellFromElement(new ShipModulesElement(scheme, character), 3));

		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new ShipFeaturesElement(scheme, character), 3));

		// Keeps iText from stretching the last row down to the bottom of the page, so the modules
		// and features cells keep their natural height.
		table.setExtendLastRow(false, false);
		table.setSpacingAfter(10);
		return table;
	}


}

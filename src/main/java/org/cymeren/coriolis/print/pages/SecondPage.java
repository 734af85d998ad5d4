/*
 * Lays out the second sheet page on a three-column grid, with two 49-wide columns around a 2-wide
 * gutter. Relationship, appearance, gear and cabin gear each span all three columns. Tiny items
 * and cabin share one row with a gutter cell between them. Each block except the last is followed
 * by a three-column dummy row that spaces the sections apart.
 */
package org.cymeren.coriolis.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.coriolis.print.elements.AppearanceElement;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.coriolis.print.elements.CabinElement;
import org.cymeren.coriolis.print.elements.CabinGearElement;
import org.cymeren.coriolis.print.elements.GearElement;
import org.cymeren.coriolis.print.elements.RelationshipElement;
import org.cymeren.coriolis.print.elements.TinyItemsElement;

public class SecondPage extends BasicPage {

	private PrintScheme scheme;

	//-------------------------------------------------------------------
	public SecondPage(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = BasicElement.getTable(3 , new int[] {49, 2, 49});

		// Row 1: Relationship
		table.addCell(getCellFromElement(new RelationshipElement(scheme, character),3));
		// Spans all three columns, so it forms a full blank row between sections.
		table.addCell(BasicElement.getDummyCell(3));

		// Row 2: Appearance
		table.addCell(getCellFromElement(new AppearanceElement(scheme, character),3));
		table.addCell(BasicElement.getDummyCell(3));

		// Row 3: Tiny items - Cabin
		table.addCell(getCellFromElement(new TinyItemsElement(scheme, character)));
		// This gutter cell keeps the tiny-items/cabin row at three cells.
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new CabinElement(scheme, character)));
		table.addCell(BasicElement.getDummyCell(3));

		// Row 4: Gear
		table.addCell(getCellFromElement(new GearElement(scheme, character), 3));
		table.addCell(BasicElement.getDummyCell(3)); // Line

		// Row 5: Cabin Gear
		table.addCell(getCellFromElement(new CabinGearElement(scheme, character), 3));

		// Unlike the first page, this table is returned directly, without a wrapper cell or
		// trailing spacer.
		return table;
	}

}

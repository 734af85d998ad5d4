/*
 * Lays out the first character sheet page on a five-column grid. The three wide columns take 32
 * each, and the two 2-wide gutters between them are filled with dummy cells. Each row has to add
 * up to five columns. Name plus gutter plus portrait makes 3+1+1. Attributes, experience/radiation
 * and trauma, with two gutters, make five. Skills plus gutter plus talents make 3+1+1. The weapons
 * table and the armor table each span all five columns. The whole grid is then wrapped in one
 * full-width cell, followed by a dummy spacer row.
 */
package org.cymeren.coriolis.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.coriolis.print.elements.ArmorElement;
import org.cymeren.coriolis.print.elements.AttributesElement;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.coriolis.print.elements.ExperienceAndRadiationElement;
import org.cymeren.coriolis.print.elements.NameElement;
import org.cymeren.coriolis.print.elements.PortraitElement;
import org.cymeren.coriolis.print.elements.SkillsElement;
import org.cymeren.coriolis.print.elements.TalentsElement;
import org.cymeren.coriolis.print.elements.TraumaElement;
import org.cymeren.coriolis.print.elements.WeaponsElement;

public class GeneralPage extends BasicPage {



	/**
	 * The base class scheme is private, so this copy is handed to every element built below.
	 */
	private final PrintScheme scheme;

	//-------------------------------------------------------------------
	public GeneralPage(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		PdfPCell cell = BasicElement.getWrapperCell();
		// The grid is built again each time getPage runs, so it reflects the character's current
		// values.
		cell.addElement(createGeneralPart());
		table.addCell(cell);

		table.addCell(BasicElement.getDummyCell(1));

		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * Creates the general part of the page
	 */
	public PdfPTable createGeneralPart() {
		PdfPTable table = BasicElement.getTable(5, new int[] {32,2,32,2,32});

		// Row 1: Nameblock - Portrait
		table.addCell(getCellFromElement(new NameElement(scheme, character), 3));
		// This dummy cell fills the fourth column, the 2-wide gutter between the name block and
		// the portrait.
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new PortraitElement(scheme, character)));

		// Row 2: Attributes - Experience and radiation - Trauma
		table.addCell(getCellFromElement(new AttributesElement(scheme, character)));
		// This dummy cell fills a gutter column, keeping the row at five cells.
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new ExperienceAndRadiationElement(scheme, character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new TraumaElement(scheme, character)));


		// Row 3: Skills
		table.addCell(getCellFromElement(new SkillsElement(scheme, character), 3));
		// The gutter between skills and talents. Skills already spans three columns, so this cell
		// plus talents complete the row.
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new TalentsElement(scheme, character)));

		// Row 4: Weapons
		table.addCell(getCellFromElement(new WeaponsElement(scheme, character), 5));

		// Row 5: Armor
		table.addCell(getCellFromElement(new ArmorElement(scheme, character), 5));

		// Passing false keeps the last row at its natural height instead of stretching it to the
		// bottom of the page.
		table.setExtendLastRow(false, false);
		table.setSpacingAfter(10);

		return table;
	}
}

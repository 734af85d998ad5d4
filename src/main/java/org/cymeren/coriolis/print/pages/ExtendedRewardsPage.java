/*
 * Builds a page that holds only the extended rewards element. The element sits in a borderless
 * wrapper cell inside a full-width one-column table, and a dummy cell closes the table as a final
 * row.
 */
package org.cymeren.coriolis.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.coriolis.print.elements.ExtendedRewardsElement;

public class ExtendedRewardsPage extends BasicPage {

	/**
	 * The base class field is private, so this class stores the scheme itself to pass it on to the
	 * element.
	 */
	private PrintScheme scheme;


	//-------------------------------------------------------------------
	public ExtendedRewardsPage(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		PdfPCell cell = BasicElement.getWrapperCell();
		cell.addElement(createRewardsPart());
		// The wrapper cell's border is cleared, so only the element's own lines show.
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// A dummy cell is added as a trailing spacer row below the rewards part.
		table.addCell(BasicElement.getDummyCell(1));

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable createRewardsPart()
	{
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// The element's table is created during this call and placed in a one-column cell.
		PdfPCell cell = getCellFromElement(new ExtendedRewardsElement(scheme, character));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		return table;
	}
}

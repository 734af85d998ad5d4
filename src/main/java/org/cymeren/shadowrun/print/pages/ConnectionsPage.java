package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.ConnectionsExtendedElement;

/**
 * A page with the contacts and their descriptions over the full width.
 */
public class ConnectionsPage extends BasicPage {

	public ConnectionsPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(getCellFromElement(new ConnectionsExtendedElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1));

		// The contacts keep their own height rather than stretching over the rest of the page
		table.setExtendLastRow(false, false);
		return table;
	}

}

/*
 * Builds the background page of a character sheet as a one-column PDF table. getPage puts the
 * nested table from createBackgroundPart into a wrapper cell and follows it with a dummy cell. The
 * scheme and the inherited character are handed to each of the four elements that make up the
 * page.
 */
package org.cymeren.space1889.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.elements.BasicElement;
import org.cymeren.space1889.print.elements.CharacterBackgroundElement;
import org.cymeren.space1889.print.elements.CharacterDetailsElement;
import org.cymeren.space1889.print.elements.LanguageElement;
import org.cymeren.space1889.print.elements.NotesElement;

public class BackgroundPage extends BasicPage {
	
	/**
	 * Kept so that each element built below gets the same scheme that was passed to the superclass
	 * constructor.
	 */
	private PrintScheme scheme;

	//-------------------------------------------------------------------
	public BackgroundPage(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		PdfPCell backgroundPart = BasicElement.getWrapperCell();
		backgroundPart.addElement(createBackgroundPart());
		table.addCell(backgroundPart);

		// Added as a second row of the one-column table, after the wrapped content.
		table.addCell(BasicElement.getDummyCell(1));
		return table;
	}
	

	//-------------------------------------------------------------------
	private PdfPTable createBackgroundPart() {
		// With a single column every cell takes its own row, so the order of these addCell calls
		// is the order of the elements from top to bottom: details, background, languages, notes.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		table.addCell(getCellFromElement(new CharacterDetailsElement(scheme, character)));
		table.addCell(getCellFromElement(new CharacterBackgroundElement(scheme, character)));
		table.addCell(getCellFromElement(new LanguageElement(scheme, character)));
		table.addCell(getCellFromElement(new NotesElement(scheme, character)));
		
		return table;
	}
	

	
}

package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.HeadInfoElement;
import org.cymeren.splimo.print.elements.NotesElement;

/**
 * The notes in full, for notes too long for the box on the equipment page.
 */
public class NotesPage extends BasicPage {

	//-------------------------------------------------------------------
	public NotesPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = getTable(new HeadInfoElement(colorScheme, character), new NotesElement(colorScheme, character, false, true));
		// Long notes flow on over further pages
		table.setSplitLate(false);
		return table;
	}

}

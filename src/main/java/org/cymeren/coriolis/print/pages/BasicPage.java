/*
 * Serves as the base for printed pages. It holds the print scheme and the character, and each
 * subclass builds its page element through getPage. The helpers wrap a BasicElement's table in a
 * wrapper cell that can span several columns of the page grid.
 */
package org.cymeren.coriolis.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.coriolis.print.elements.BasicElement;

public abstract class BasicPage {

	/**
	 * This field is private, so subclasses that need the scheme keep their own copy of it.
	 */
	private PrintScheme scheme;
	/**
	 * The character this page reads.
	 */
	protected CoriolisCharacter character;

	//--------------------------------------------------------------------
	public BasicPage(PrintScheme scheme, CoriolisCharacter character) {
		this.scheme = scheme;
		this.character = character;
	}

	//--------------------------------------------------------------------
	public abstract Element getPage();

	//--------------------------------------------------------------------
	protected final PdfPCell getCellFromElement(BasicElement e, int colSpan) {
		PdfPCell cell = BasicElement.getWrapperCell();
		// The element's table is built here, at the moment the cell is created.
		cell.addElement(e.get());
		cell.setColspan(colSpan);
		return cell;
	}

	//-------------------------------------------------------------------
	protected final PdfPCell getCellFromElement(BasicElement e) {
		// Uses the default span of one column.
		return getCellFromElement(e, 1);
	}

}

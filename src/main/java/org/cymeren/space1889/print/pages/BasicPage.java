/*
 * Base of the printed pages: a subclass builds its whole page in getPage, and getCellFromElement
 * puts the table of a print element into a wrapper cell so that it can be added to the page's own
 * table. The character is kept for subclasses to pass on to their elements.
 */
package org.cymeren.space1889.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.elements.BasicElement;

public abstract class BasicPage {
	
	private PrintScheme scheme;
	/**
	 * The character whose data this page prints.
	 */
	protected Space1889Character character;
	
	//-------------------------------------------------------------------
	public BasicPage(PrintScheme scheme, Space1889Character character) {
		super();
		this.scheme = scheme;
		this.character = character;
	}
	
	abstract public Element getPage();
	
	//-------------------------------------------------------------------
	protected  final PdfPCell getCellFromElement(BasicElement basicElement) {
		PdfPCell cell = BasicElement.getWrapperCell();
		cell.addElement(basicElement.get());
		return cell;		
	}
	
	
}

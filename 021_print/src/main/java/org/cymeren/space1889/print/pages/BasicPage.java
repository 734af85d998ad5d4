package org.cymeren.space1889.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.elements.BasicElement;

public abstract class BasicPage {
	
	private PrintScheme scheme;
	/**
	 * Static: every page constructor overwrites it, so all pages read the character given to the
	 * most recent constructor.
	 */
	protected static Space1889Character character;
	
	//-------------------------------------------------------------------
	public BasicPage(PrintScheme scheme, Space1889Character character) {
		super();
		this.scheme = scheme;
		BasicPage.character = character;
	}
	
	abstract public Element getPage();
	
	//-------------------------------------------------------------------
	protected  final PdfPCell getCellFromElement(BasicElement basicElement) {
		PdfPCell cell = BasicElement.getWrapperCell();
		cell.addElement(basicElement.get());
		return cell;		
	}
	
	
}

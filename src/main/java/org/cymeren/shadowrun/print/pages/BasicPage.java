/*
 * Base for printed pages: it keeps the print scheme, color scheme and character passed at
 * construction and leaves getPage to subclasses. It offers two final helpers that put a
 * BasicElement's table into a wrapper cell from BasicElement, so the table can sit inside a page
 * table.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

public abstract class BasicPage {
	
	/**
	 * Package-private, so visible to the page classes in this package.
	 */
	PrintScheme printScheme;
	CharacterPrintUtil.ColorScheme colorScheme;
	/**
	 * The character whose data this page prints.
	 */
	protected ShadowrunCharacter character;

	//-------------------------------------------------------------------
	public BasicPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		this.printScheme = printScheme;
		this.colorScheme = colorScheme;
		this.character = character;
	}

	//-------------------------------------------------------------------
	public abstract Element getPage();
	
	//--------------------------------------------------------------------
	protected final PdfPCell getCellFromElement(BasicElement elem) {
		// Each call creates a new wrapper. This variant renders with the element's default
		// parameters.
		PdfPCell wrapper = BasicElement.getWrapperCell();

		wrapper.addElement(elem.get());
		return wrapper;
	}
	
	//--------------------------------------------------------------------
	protected final PdfPCell getCellFromElement(BasicElement elem, PDFPrintElement.RenderingParameter parameters) {
		// Passes the given rendering parameters, such as orientation, on to the element's get.
		PdfPCell wrapper = BasicElement.getWrapperCell();

		wrapper.addElement(elem.get(parameters));
		return wrapper;
	}
}

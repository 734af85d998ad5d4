/*
 * Builds the special-equipment page as a table with the shared head info above the
 * special-equipment element, creating both anew on every getPage call.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.HeadInfoElement;
import org.cymeren.splimo.print.elements.SpecialEquipmentElement;

/**
 * The personalized and enhanced items.
 */
public class SpecialEquipmentPage extends BasicPage {

	//-------------------------------------------------------------------
	public SpecialEquipmentPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		// The table is returned as built; the constructor only stores the colour scheme and
		// character for this call.
		return getTable(new HeadInfoElement(colorScheme, character), new SpecialEquipmentElement(colorScheme, character));
	}

}

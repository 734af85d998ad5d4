/*
 * Switches the contact list to the described form through the protected constructor, and registers
 * it under its own id with twice the layout width of the compact contact list.
 */
package org.cymeren.shadowrun.print.elements;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The contacts, each followed by its description, over the full width.
 */
public class ConnectionsExtendedElement extends ConnectionsElement {

	//-------------------------------------------------------------------
	public ConnectionsExtendedElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character, true);
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "connectionsextended";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		// Six layout columns, against the three of the compact list.
		return 6;
	}

}

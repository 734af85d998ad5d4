/*
 * Holds an item identifier read from the "item" attribute of an "itemreq" element. No constructor
 * or setter here assigns it.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="itemreq")
public class ItemRequirement extends Requirement {

	@Attribute
	private String item;

	//--------------------------------------------------------------------
	public ItemRequirement() {
	}

	//--------------------------------------------------------------------
	public String getItemID() {
		return item;
	}

}

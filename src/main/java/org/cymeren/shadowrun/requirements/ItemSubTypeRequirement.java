/*
 * Holds a list of item subtypes, persisted as a single attribute of an "itemsubtypereq" element
 * through ItemSubTypesConverter.
 */
package org.cymeren.shadowrun.requirements;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.persist.ItemSubTypesConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="itemsubtypereq")
public class ItemSubTypeRequirement extends Requirement {

	@Attribute
	@AttribConvert(ItemSubTypesConverter.class)
	private List<ItemSubType> type;

	//--------------------------------------------------------------------
	public ItemSubTypeRequirement() {
		// Starts with an empty list, so a new instance has a list to add to.
		type = new ArrayList<ItemSubType>();
	}

	//--------------------------------------------------------------------
	public List<ItemSubType> getType() {
		// Returns the stored list itself, so changes made by a caller change this requirement.
		return type;
	}

	//--------------------------------------------------------------------
	public String toString() {
		return "Needs subtype of "+type;
	}

}

/*
 * Holds one item type as an attribute. Unlike the other requirements it carries no Root
 * annotation, and no constructor or setter here assigns the type.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.simplepersist.Attribute;

public class ItemTypeRequirement extends Requirement {

	@Attribute
	private ItemType type;

	//--------------------------------------------------------------------
	public ItemTypeRequirement() {
	}

	//--------------------------------------------------------------------
	public ItemType getType() {
		return type;
	}

}

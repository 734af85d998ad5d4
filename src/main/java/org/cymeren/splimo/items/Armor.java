/*
 * Marks an item use as armor, so lookups by ItemType.ARMOR find it.
 */
package org.cymeren.splimo.items;

import org.cymeren.simplepersist.Root;

/**
 * Values of an armor
 */
@Root(name="armor")
public class Armor extends ItemTypeData {

	//-------------------------------------------------------------------
	@Override
	public ItemType getType() {
		return ItemType.ARMOR;
	}

}

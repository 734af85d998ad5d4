/*
 * Marks an item use as a melee weapon, so lookups by ItemType.WEAPON find it.
 */
package org.cymeren.splimo.items;

import org.cymeren.simplepersist.Root;

/**
 * Values of a melee weapon
 */
@Root(name="weapon")
public class Weapon extends ItemTypeData {

	//-------------------------------------------------------------------
	@Override
	public ItemType getType() {
		return ItemType.WEAPON;
	}

}

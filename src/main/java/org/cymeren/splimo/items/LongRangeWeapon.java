/*
 * Adds a range in metres to the shared use values and reports itself as LONG_RANGE_WEAPON, so
 * lookups by that ItemType find it.
 */
package org.cymeren.splimo.items;

import org.cymeren.simplepersist.Root;

/**
 * Values of a ranged weapon
 */
@Root(name="longrangeweapon")
public class LongRangeWeapon extends ItemTypeData {

	/** Metres */
	@org.cymeren.simplepersist.Attribute
	private int range;

	//-------------------------------------------------------------------
	@Override
	public ItemType getType() {
		return ItemType.LONG_RANGE_WEAPON;
	}

	//-------------------------------------------------------------------
	public int getRange() {
		return range;
	}

}

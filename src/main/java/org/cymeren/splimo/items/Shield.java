/*
 * Marks an item use as a shield, so lookups by ItemType.SHIELD find it.
 */
package org.cymeren.splimo.items;

import org.cymeren.simplepersist.Root;

/**
 * Values of a shield
 */
@Root(name="shield")
public class Shield extends ItemTypeData {

	//-------------------------------------------------------------------
	@Override
	public ItemType getType() {
		return ItemType.SHIELD;
	}

}

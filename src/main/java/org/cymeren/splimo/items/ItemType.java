package org.cymeren.splimo.items;

/**
 * The uses of an item that have rule values of their own.
 */
public enum ItemType {

	ARMOR,
	SHIELD,
	WEAPON,
	LONG_RANGE_WEAPON,

}

package org.cymeren.shadowrun.items;

import org.cymeren.shadowrun.ShadowrunCore;

/**
 * The kind of an item template. Names come from the core bundle, e.g. itemtype.cyberware.
 */
public enum ItemType {

	AMMUNITION,
	ARMOR,
	BIOWARE,
	CYBERWARE,
	DRONES,
	ELECTRONICS,
	GEAR,
	GENETICS,
	MAGICAL,
	NANOWARE,
	VEHICLES,
	WEAPON,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return ShadowrunCore.getI18nResources().getString("itemtype."+name().toLowerCase());
	}

	//-------------------------------------------------------------------
	/**
	 * @return the types that cost essence
	 */
	public static ItemType[] bodytechTypes() {
		return new ItemType[]{CYBERWARE, BIOWARE, GENETICS, NANOWARE};
	}

	//-------------------------------------------------------------------
	/**
	 * @return the types listed as ordinary gear
	 */
	public static ItemType[] gearTypes() {
		return new ItemType[]{ELECTRONICS, GEAR};
	}

}

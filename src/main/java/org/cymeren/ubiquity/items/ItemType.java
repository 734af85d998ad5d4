package org.cymeren.ubiquity.items;

import org.cymeren.ubiquity.UbiquityCore;

/**
 * Kinds of item; the name comes from the key "itemtype.<lowercase name>".
 */
public enum ItemType {

	ARMOR,
	WEAPON_CLOSE,
	WEAPON_RANGE,
	DEMOLITIONS,
	OTHER;

	//-------------------------------------------------------------------
	public String getName() {
		return UbiquityCore.getI18nResources().getString("itemtype."+name().toLowerCase());
	}

}

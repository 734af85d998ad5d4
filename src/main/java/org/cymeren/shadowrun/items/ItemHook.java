package org.cymeren.shadowrun.items;

import org.cymeren.shadowrun.ShadowrunCore;

/**
 * A place on an item where accessories can be built in. Names come from the core bundle, e.g.
 * itemhook.top.
 */
public enum ItemHook {

	TOP,
	UNDER,
	BARREL,
	CYBEREYE,
	ARMOR,
	VEHICLE_BODY,
	VEHICLE_ELECTRONICS,
	VEHICLE_WEAPON,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return ShadowrunCore.getI18nResources().getString("itemhook."+name().toLowerCase());
	}

}

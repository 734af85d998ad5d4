package org.cymeren.shadowrun.items;

import org.cymeren.shadowrun.ShadowrunCore;

/**
 * Finer kind of an item template. Names come from the core bundle, e.g. itemsubtype.commlink.
 */
public enum ItemSubType {

	CLOSE_COMBAT,
	PISTOL,
	RIFLE,
	COMMLINK,
	CYBERDECK,
	RIGGER_CONSOLE,
	LIVING_PERSONA,
	ID_CREDIT,
	TOOLS,
	FOCUS,
	CAR,
	DRONE,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return ShadowrunCore.getI18nResources().getString("itemsubtype."+name().toLowerCase());
	}

}

package org.cymeren.splimo.items;

import org.cymeren.splimo.SplitterMondCore;

/**
 * Where a carried item is kept. Only items on the body count for defense, handicap and tick malus.
 */
public enum ItemLocationType {

	BODY,
	CONTAINER,
	ELSEWHERE,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return SplitterMondCore.getText("itemlocation."+name().toLowerCase(), name());
	}

}

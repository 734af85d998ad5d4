/*
 * Lists the item properties and gets their localized labels from the core i18n resources. The keys
 * are built from "itemattribute." and the constant's name in lower case.
 */
package org.cymeren.ubiquity.items;

import org.cymeren.ubiquity.UbiquityCore;

public enum ItemAttribute {
	
	WEIGHT,
	MIN_ATTRIBUTES,
	SPEED,
	RATE,
	CAPACITY,
	REACH,
	DAMAGE,
	HANDICAP;
	
	//-------------------------------------------------------------------
	public String getShortName() {
		// For example, SPEED looks up "itemattribute.speed.short", and getName looks up
		// "itemattribute.speed".
		return UbiquityCore.getI18nResources().getString("itemattribute."+name().toLowerCase()+".short");
	}
	
	//-------------------------------------------------------------------
	public String getName() {
		return UbiquityCore.getI18nResources().getString("itemattribute."+name().toLowerCase());
	}

}

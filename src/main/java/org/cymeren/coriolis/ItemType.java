package org.cymeren.coriolis;

/**
 * Kind of item. Named by the key "itemtype.<name>".
 */
public enum ItemType {

	EVERYDAY,
	WEAPON_MELEE,
	WEAPON_RANGE,
	ARMOR
	;

	public String getName() {
		return CoriolisCore.getI18nResources().getString("itemtype."+this.name().toLowerCase());
	}

}

/*
 * Enumerates character attributes, which primaryValues and secondaryValues split into six primary
 * and seven secondary entries. Display names come from the shared i18n bundle of UbiquityCore,
 * keyed on the lowercased constant name.
 */
package org.cymeren.ubiquity;

public enum Attribute {
	
	BODY,
	DEXTERITY,
	STRENGTH,
	CHARISMA,
	INTELLIGENCE,
	WILLPOWER,
	
	SIZE,
	MOVE,
	PERCEPTION,
	INITIATIVE,
	DEFENSE,
	STUN,
	HEALTH;
	
	public String getShortName() {
		// For DEXTERITY the key is attribute.dexterity.short, and getName drops the .short suffix.
		return UbiquityCore.getI18nResources().getString("attribute."+name().toLowerCase()+".short");
	}
	public String getName() {
		return UbiquityCore.getI18nResources().getString("attribute."+name().toLowerCase());
	}

	//-------------------------------------------------------------------
	public static Attribute[] primaryValues() {
		return new Attribute[]{BODY, DEXTERITY, STRENGTH, CHARISMA, INTELLIGENCE, WILLPOWER};
	}

	//--------------------------------------------------------------------
	public static Attribute[] secondaryValues() {
		return new Attribute[]{SIZE, MOVE, PERCEPTION, INITIATIVE, DEFENSE, STUN, HEALTH};
	}

	//-------------------------------------------------------------------
	public boolean isPrimary() {
		// Scans a fresh six-element array each call; identity comparison suffices for enum
		// constants.
		for (Attribute key : primaryValues()) {
			if (this==key)
				return true;
		}
		return false;
	}

}

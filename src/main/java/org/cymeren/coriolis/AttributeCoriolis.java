/*
 * Lists a Coriolis character's attributes and sorts them into primary, secondary and derived
 * groups; display names come from i18n keys built from the lowercased constant name.
 */
package org.cymeren.coriolis;

import org.cymeren.yearzeroengine.Attribute;

public enum AttributeCoriolis implements Attribute {

	AGILITY,
	EMPATHY,
	STRENGTH,
	WITS,
	REPUTATION,
	/** Derived */
	HIT_POINTS,
	/** Derived */
	MIND_POINTS,
	RADIATION,
	MENTAL_DAMAGE
	;

	public String getShortName() {
		// For WITS this looks up "attribute.wits.short".
		return CoriolisCore.getI18nResources().getString("attribute."+this.name().toLowerCase()+".short");
	}

	public String getName() {
		return CoriolisCore.getI18nResources().getString("attribute."+this.name().toLowerCase());
	}

	public static Attribute[] primaryValues() {
		return new Attribute[] {STRENGTH, AGILITY, WITS, EMPATHY};
	}

	public static Attribute[] secondaryValues() {
		return new Attribute[] {REPUTATION, RADIATION, MENTAL_DAMAGE};
	}

	public static Attribute[] derivedValues() {
		return new Attribute[] {HIT_POINTS, MIND_POINTS};
	}

	public boolean isPrimary() {
		// True only for STRENGTH, AGILITY, WITS and EMPATHY; primaryValues builds a new array on
		// each call.
		for (Attribute key : primaryValues())
			if (this==key)
				return true;
		return false;
	}

}

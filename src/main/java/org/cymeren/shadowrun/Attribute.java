package org.cymeren.shadowrun;

/**
 * The character's attributes, the values derived from them and the reputation values. Names come
 * from the core bundle, e.g. attribute.body and attribute.body.short.
 */
public enum Attribute {

	BODY,
	AGILITY,
	REACTION,
	STRENGTH,
	WILLPOWER,
	LOGIC,
	INTUITION,
	CHARISMA,
	EDGE,
	MAGIC,
	RESONANCE,
	ESSENCE,
	INITIATIVE_PHYSICAL,
	INITIATIVE_DICE_PHYSICAL,
	INITIATIVE_MATRIX,
	INITIATIVE_DICE_MATRIX,
	INITIATIVE_ASTRAL,
	INITIATIVE_DICE_ASTRAL,
	COMPOSURE,
	JUDGE_INTENTIONS,
	MEMORY,
	LIFT_CARRY,
	MOVEMENT,
	LIMIT_ASTRAL,
	STREET_CRED,
	NOTORIETY,
	PUBLIC_AWARENESS,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return ShadowrunCore.getI18nResources().getString("attribute."+name().toLowerCase());
	}

	//-------------------------------------------------------------------
	public String getShortName() {
		return ShadowrunCore.getI18nResources().getString("attribute."+name().toLowerCase()+".short");
	}

}

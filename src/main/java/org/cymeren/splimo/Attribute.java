package org.cymeren.splimo;

/**
 * The eight main attributes, the values derived from them and the splinter points.
 * Names come from the core bundle: "attribute.&lt;name&gt;" and "attribute.&lt;name&gt;.short".
 */
public enum Attribute {

	CHARISMA,
	AGILITY,
	INTUITION,
	CONSTITUTION,
	MYSTIC,
	STRENGTH,
	MIND,
	WILLPOWER,

	SIZE,
	SPEED,
	INITIATIVE,
	LIFE,
	FOCUS,
	DEFENSE,
	DAMAGE_REDUCTION,
	MINDRESIST,
	BODYRESIST,
	SPLINTER,
	;

	//-------------------------------------------------------------------
	/**
	 * @return true for the eight main attributes, whose values are set, not computed
	 */
	public boolean isPrimary() {
		return ordinal()<=WILLPOWER.ordinal();
	}

	//-------------------------------------------------------------------
	public String getName() {
		return SplitterMondCore.getText("attribute."+name().toLowerCase(), name());
	}

	//-------------------------------------------------------------------
	public String getShortName() {
		return SplitterMondCore.getText("attribute."+name().toLowerCase()+".short", name());
	}

}

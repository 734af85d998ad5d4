package org.cymeren.splimo;

/**
 * Kind of effect of a spell; names from the core bundle key "spelltype.&lt;name&gt;".
 */
public enum SpellType {

	ATTACK,
	PROTECTION,
	MOVEMENT,
	PERCEPTION,
	HEALING,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return SplitterMondCore.getText("spelltype."+name().toLowerCase(), name());
	}

}

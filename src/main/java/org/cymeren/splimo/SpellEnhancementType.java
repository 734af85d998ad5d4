package org.cymeren.splimo;

/**
 * What an enhanced spell improves; names from the core bundle key "enhancementtype.&lt;name&gt;".
 */
public enum SpellEnhancementType {

	DAMAGE,
	DURATION,
	RANGE,
	EFFECT,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return SplitterMondCore.getText("enhancementtype."+name().toLowerCase(), name());
	}

}

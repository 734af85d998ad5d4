package org.cymeren.splimo;

/**
 * The moon sign a character is born under, which gives the use of splinter points. Texts come
 * from the core bundle: "moonsign.&lt;name&gt;.short" and "moonsign.&lt;name&gt;.level&lt;n&gt;".
 */
public enum Moonsign {

	ARROW,
	CROWN,
	FLAME,
	MIRROR,
	WAVE,
	;

	//-------------------------------------------------------------------
	public String getShortName() {
		return SplitterMondCore.getText("moonsign."+name().toLowerCase()+".short", name());
	}

	//-------------------------------------------------------------------
	/**
	 * @param level the hero level from which on the text applies
	 */
	public String getLevelText(int level) {
		return SplitterMondCore.getText("moonsign."+name().toLowerCase()+".level"+level, "");
	}

}

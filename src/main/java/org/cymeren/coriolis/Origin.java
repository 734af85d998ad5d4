package org.cymeren.coriolis;

/**
 * Where a character's family comes from. Named by the key "origin.<name>".
 */
public enum Origin {

	NATIVE,
	SETTLER
	;

	public String getName() {
		return CoriolisCore.getI18nResources().getString("origin."+this.name().toLowerCase());
	}

}

package org.cymeren.coriolis;

/**
 * The icon a character was born under; its modifications are the talents it grants.
 */
public class Icon extends NamedModule {

	//-------------------------------------------------------------------
	public Icon() {
		super("icon");
	}

}

package org.cymeren.coriolis;

/**
 * The kind of human a character is; it may grant talents.
 */
public class HumanType extends NamedModule {

	//-------------------------------------------------------------------
	public HumanType() {
		super("humantype");
	}

}

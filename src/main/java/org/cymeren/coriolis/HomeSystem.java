package org.cymeren.coriolis;

/**
 * A star system a character comes from.
 */
public class HomeSystem extends NamedModule {

	//-------------------------------------------------------------------
	public HomeSystem() {
		super("homesystem");
	}

}

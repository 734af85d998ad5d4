package org.cymeren.coriolis;

/**
 * How a character grew up; it grants the points to spend, reputation and birr.
 */
public class Upbringing extends NamedModule {

	//-------------------------------------------------------------------
	public Upbringing() {
		super("upbringing");
	}

}

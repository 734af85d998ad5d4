package org.cymeren.shadowrun;

import org.cymeren.simplepersist.Attribute;

/**
 * An identity of the character: a fake one with its quality, or the real one.
 */
public class SIN {

	@Attribute
	private String name;
	/**
	 * The rating of a fake SIN; -1 for the character's real SIN
	 */
	@Attribute
	private int quality = -1;

	//-------------------------------------------------------------------
	public String toString() {
		return name+" ("+quality+")";
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public int getQualityValue() {
		return quality;
	}

}

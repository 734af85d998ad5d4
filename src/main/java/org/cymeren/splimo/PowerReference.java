/*
 * Points a character at a power from the rule data, together with how often it was taken.
 */
package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A power taken by a character, maybe several times.
 */
@Root(name="powerref")
public class PowerReference {

	/**
	 * Required, and written as ref through PowerConverter.
	 */
	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.PowerConverter.class)
	private Power power;
	/**
	 * Initialized to 1, the count for a power taken once.
	 */
	@org.cymeren.simplepersist.Attribute
	private int count = 1;

	//-------------------------------------------------------------------
	public Power getPower() {
		return power;
	}

	//-------------------------------------------------------------------
	public int getCount() {
		return count;
	}

}

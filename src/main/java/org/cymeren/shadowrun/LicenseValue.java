/*
 * Holds one licence of the character: a name and a forgery rating, both read from stored
 * attributes.
 */
package org.cymeren.shadowrun;

import org.cymeren.simplepersist.Attribute;

/**
 * A (fake) license of the character, with the rating of its forgery.
 */
public class LicenseValue {

	public enum Rating {
		RATING_1,
		RATING_2,
		RATING_3,
		RATING_4,
		RATING_5,
		RATING_6,
		;
		public int getValue() {
			// The value is the position plus one, e.g. RATING_4 has ordinal 3 and gives 4;
			// reordering the constants changes every value.
			return ordinal()+1;
		}
	}

	@Attribute
	private String name;
	@Attribute
	private Rating rating;

	//-------------------------------------------------------------------
	public String toString() {
		return name+" ("+rating+")";
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public Rating getRating() {
		return rating;
	}

}

/*
 * Pairs a talent with a number and persists both as attributes, the talent through
 * TalentConverter. Sorting is left to the talent's own ordering, and toString shows only the
 * talent.
 */
package org.cymeren.yearzeroengine;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.yearzeroengine.persist.TalentConverter;

/**
 * A talent a character has. Ordered by the talent's name.
 */
@Root(name="talentval")
public class TalentValue implements Comparable<TalentValue> {

	@org.cymeren.simplepersist.Attribute(name="id",required=true)
	@AttribConvert(TalentConverter.class)
	private Talent talent;
	@org.cymeren.simplepersist.Attribute(name="value")
	private int value;

	//-------------------------------------------------------------------------
	public TalentValue() {
	}

	//-------------------------------------------------------------------------
	public TalentValue(Talent talent, int value) {
		this.talent = talent;
		this.value  = value;
	}

	//-------------------------------------------------------------------------
	public String toString() {
		// String.valueOf prints "null" instead of failing when no talent is set.
		return String.valueOf(talent);
	}

	//-------------------------------------------------------------------------
	public Talent getTalent() {
		return talent;
	}

	//-------------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(TalentValue other) {
		// The number plays no part in the order. A value made with the no-argument constructor has
		// no talent, so comparing it throws NullPointerException.
		return talent.compareTo(other.getTalent());
	}

}

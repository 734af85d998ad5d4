/*
 * Pairs a ritual with the modification support inherited from ModifyableImpl, so a character's
 * ritual can carry modifications and be sorted. The ritual is stored as the "ritual" attribute
 * through RitualConverter.
 */
package org.cymeren.shadowrun;

import de.rpgframework.genericrpg.modification.Modifyable;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import org.cymeren.shadowrun.persist.RitualConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class RitualValue extends ModifyableImpl implements Modifyable, Comparable<RitualValue> {
	
	@Attribute(name="ritual")
	@AttribConvert(RitualConverter.class)
	private Ritual ritual;
	
	//-------------------------------------------------------------------
	public RitualValue() {
	}
	
	//-------------------------------------------------------------------
	public RitualValue(Ritual ritual) {
		this.ritual = ritual;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(RitualValue other) {
		// Ordering is handed entirely to the rituals' own compareTo, so two values holding the
		// same ritual compare as equal.
		return ritual.compareTo(other.getRitual());
	}

	//-------------------------------------------------------------------
	/**
	 * @return the ritual
	 */
	public Ritual getRitual() {
		return ritual;
	}
	
}

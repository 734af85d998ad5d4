/*
 * Pairs a ruleset talent with an integer value and a value type. The talent is stored by id under
 * 'idref' through TalentConverter and the value under 'val', with type optional. Talent
 * modifications order among themselves by the talents' own compareTo; any other kind compares as
 * 0.
 */
package org.cymeren.ubiquity.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.persist.TalentConverter;

public class TalentModification extends ModificationImpl {
	
	/**
	 * Optional in stored data; the two-argument constructor leaves it null, the no-argument one
	 * sets RELATIVE.
	 */
	@Attribute(required=false)
	private ModificationValueType type;
	@Attribute(name="idref")
	@AttribConvert(TalentConverter.class)
	private Talent ref;
	@Attribute(name="val")
	private int value;

	//-------------------------------------------------------------------
	public TalentModification() {
		// Starts at value 1 and RELATIVE; the other constructors do not apply these defaults.
		value = 1;
		type  = ModificationValueType.RELATIVE;
	}
	
	//-------------------------------------------------------------------
	public TalentModification(Talent talent, int val) {
		this.ref = talent;
		this.value = val;
	}
	
	//-------------------------------------------------------------------
	public TalentModification(ModificationValueType type, Talent talent, int val) {
		this.type = type;
		this.ref = talent;
		this.value = val;
	}
	
	//-------------------------------------------------------------------
	@Override
	public String toString() {
		// Shows "NO_TALENT" when unset, otherwise the talent name and value, e.g. "<name> 2"; type
		// is not shown.
		if (ref==null)
			return "NO_TALENT";
		return ref.getName()+" "+value;
	}
	
	//-------------------------------------------------------------------
	public String getTalentName() {
		// Throws NullPointerException when no talent is set.
		return ref.getName();
	}
	
	//-------------------------------------------------------------------
	@Override
	public int compareTo(Modification other) {
		if (other instanceof TalentModification)
			return ref.compareTo(((TalentModification)other).getTalent());
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the talent
	 */
	public Talent getTalent() {
		return ref;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

}// TalentModification

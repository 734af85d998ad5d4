/*
 * Records the selection of one talent with an optional experience cost, persisted as ref through
 * TalentConverter plus a type attribute. Equality, matching and hashing depend only on which
 * talent object is referenced, compared by reference. Type and cost therefore never affect whether
 * two entries count as the same. Ordering uses talent names, or display text for other
 * modification types.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.persist.TalentConverter;

public class TalentModification extends ModificationImpl {
	
	@Attribute(name="ref")
	@AttribConvert(TalentConverter.class)
	private Talent talent;
	
	/**
	 * No constructor or setter here assigns type, so it stays null unless filled from the
	 * persisted type attribute.
	 */
	@Attribute(name="type")
	private Talent.Type type;
	
	//--------------------------------------------------------------------
	public TalentModification() {
	}

	//--------------------------------------------------------------------
	public TalentModification(Talent talent) {
		this.talent = talent;
	}

	//--------------------------------------------------------------------
	public TalentModification(Talent talent, int exp) {
		this.talent  = talent;
		// expCost is the field inherited from ModificationImpl.
		this.expCost = exp;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (talent==null)
			return "Unknown talent";
		// Only the talent name shows; type and cost are left out.
		return talent.getName();
	}

	//--------------------------------------------------------------------
	public Talent getTalent() {
		return talent;
	}

	//--------------------------------------------------------------------
	/**
	 * Two modifications match if they are for the same talent
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (o instanceof TalentModification) {
			TalentModification amod = (TalentModification)o;
			// This is a reference check on the talent alone; type and expCost are ignored.
			if (amod.getTalent() !=talent)
				return false;
			return true;
		}
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the talent's identity hash, matching equals; a null talent hashes to 0.
		return System.identityHashCode(talent);
	}

	//--------------------------------------------------------------------
	/**
	 * Two modifications match if they are for the same talent
	 */
	public boolean matches(Object o) {
		if (o instanceof TalentModification) {
			TalentModification amod = (TalentModification)o;
			if (amod.getTalent() !=talent)
				return false;
			return true;
		}
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification obj) {
		if (!(obj instanceof TalentModification)) return toString().compareTo(obj.toString());
		TalentModification other = (TalentModification)obj;
		if (this.talent != other.getTalent())
			return talent.getName().compareTo(other.getTalent().getName());
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the type
	 */
	public Talent.Type getType() {
		return type;
	}

}

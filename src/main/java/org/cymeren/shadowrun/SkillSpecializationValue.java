/*
 * Wraps a chosen skill specialization for storage, converted through SkillSpecializationConverter,
 * and forwards equality, hashing and naming to it. Two values are equal when their specializations
 * are equal, meaning the same type and id, whatever skill each is linked to.
 */
package org.cymeren.shadowrun;

import java.util.Objects;

import org.cymeren.shadowrun.persist.SkillSpecializationConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class SkillSpecializationValue {

	@Attribute
	@AttribConvert(SkillSpecializationConverter.class)
	private SkillSpecialization special;
	
	//-------------------------------------------------------------------
	public SkillSpecializationValue() {
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param special
	 */
	public SkillSpecializationValue(SkillSpecialization special) {
		this.special = special;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SkillSpecializationValue) {
			SkillSpecializationValue other = (SkillSpecializationValue)o;
			// Delegates to the specialization's equals, which compares type and id.
			return special.equals(other.getSpecial());
		}
		return false;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashing the specialization alone matches equals, which also looks only at it.
		return Objects.hash(special);
	}

	//-------------------------------------------------------------------
	public String getName() {
		// getName and toString differ only when nothing is set: "<no_specialization>" here against
		// "Unknown" from toString; otherwise both return the localized name.
		if (special==null)
			return "<no_specialization>";
		return special.getName();
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		if (special==null)
			return "Unknown";
		return special.getName();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the special
	 */
	public SkillSpecialization getSpecial() {
		return special;
	}

	//-------------------------------------------------------------------
	/**
	 * @param special the special to set
	 */
	public void setSpecial(SkillSpecialization special) {
		this.special = special;
	}
	
}

/*
 * Records a chosen skill specialization and its value. The specialization is persisted as a ref
 * attribute converted by SkillSpecializationConverter.
 */
package org.cymeren.ubiquity;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.ubiquity.persist.SkillSpecializationConverter;

public class SkillSpecializationValue {
	
	@org.cymeren.simplepersist.Attribute(name="ref")
	@AttribConvert(SkillSpecializationConverter.class)
	private SkillSpecialization ref;
	@org.cymeren.simplepersist.Attribute(name="value")
	private int value;

	//--------------------------------------------------------------------
	public SkillSpecializationValue() {
		// Starts the value at 1 here, while the two-argument constructor takes whatever value it
		// is given.
		value = 1;
	}
	
	//--------------------------------------------------------------------
	public SkillSpecializationValue(SkillSpecialization spec, int val) {
		this.ref = spec;
		this.value = val;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	//--------------------------------------------------------------------
	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the ref
	 */
	public SkillSpecialization getSpecialization() {
		return ref;
	}
}

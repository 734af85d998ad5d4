/*
 * Points at one skill specialization with an optional integer value. The specialization is
 * required in stored data and goes through SkillSpecializationConverter as 'skillId/specId'; the
 * value is 0 when absent and when the one-argument constructor is used. compareTo returns 0 for
 * every argument, so a stable sort leaves these modifications in their existing order.
 */
package org.cymeren.ubiquity.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.persist.SkillSpecializationConverter;

public class SpecializationModification extends ModificationImpl {
	
	@Attribute(required=true)
	@AttribConvert(SkillSpecializationConverter.class)
	private SkillSpecialization spec;
	@Attribute(required=false)
	private int value;

	//-------------------------------------------------------------------
	public SpecializationModification() {
	}
	
	//-------------------------------------------------------------------
	public SpecializationModification(SkillSpecialization spec) {
		this.spec= spec;
	}
	
	//-------------------------------------------------------------------
	public SpecializationModification(SkillSpecialization spec, int val) {
		this.spec= spec;
		this.value = val;
	}
	
	//-------------------------------------------------------------------
	@Override
	public int compareTo(Modification other) {
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the specialization
	 */
	public SkillSpecialization getSpecialization() {
		return spec;
	}

	//--------------------------------------------------------------------
	@Override
	public String toString() {
		// Uses names, not ids: "<skill name>/<spec name>" when the specialization has a skill, the
		// specialization name alone when it has none, and "<not set>" when there is no
		// specialization.
		if (spec==null)
			return "<not set>";
		if (spec.getSkill()!=null)
			return spec.getSkill().getName()+"/"+spec.getName();
		return spec.getName();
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

}// SpecializationModification

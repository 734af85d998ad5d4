/*
 * Records that a character gains one specialization of a skill, holding both the skill and the
 * specialization, each stored by id through its own converter. There is no numeric value: getValue
 * always returns 0 and setValue discards its argument. Equality needs the same specialization and
 * skill objects by reference, and hashCode hashes those identities. compareTo orders by the
 * "spec=" text.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Objects;

import org.cymeren.shadowrun.Skill;
import org.cymeren.shadowrun.SkillSpecialization;
import org.cymeren.shadowrun.persist.SkillConverter;
import org.cymeren.shadowrun.persist.SkillSpecializationConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

//-------------------------------------------------------------------
@Root(name="skillspecmod")
@SuppressWarnings("rawtypes")
public class SkillSpecializationModification extends ModificationBase<SkillSpecialization> {

	@Attribute
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	/**
	 * Resolved through SkillSpecializationConverter on load, separately from the skill above.
	 */
	@Attribute
	@AttribConvert(SkillSpecializationConverter.class)
	private SkillSpecialization ref;

	//-------------------------------------------------------------------
	public SkillSpecializationModification() {
	}

	//-------------------------------------------------------------------
	public SkillSpecializationModification(Skill skill, SkillSpecialization ref) {
		// The no-argument constructor does nothing, so this only assigns the two references.
		this();
		this.skill = skill;
		this.ref   = ref;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// Only the specialization appears in the text, and compareTo sorts by that text.
		return "spec="+ref;
	}

	//-------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}

	//-------------------------------------------------------------------
	public void setSkill(Skill val) {
		this.skill = val;
	}
	
	//-------------------------------------------------------------------
	public SkillSpecialization getSkillSpecialization() {
		return ref;
	}

	//-------------------------------------------------------------------
	public void setSkillSpecialization(SkillSpecialization val) {
		this.ref = val;
	}

	//-------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof SkillSpecializationModification) {
			SkillSpecializationModification amod = (SkillSpecializationModification)o;
			// If this is not the same specialization, return false
			if (amod.getSkillSpecialization()!=ref)
				return false;
			// Checked after the specialization; both tests use reference identity.
			if (amod.getSkill()!=skill)
				return false;
			// At this point: SAME specialization
			return true;
		} else {
			return false;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Hashes the two identities that equals compares, so equal objects hash alike.
		return Objects.hash(System.identityHashCode(ref), System.identityHashCode(skill));
	}

	//-------------------------------------------------------------------
	public int compareTo(Modification obj) {
		return this.toString().compareTo(obj.toString());
	}

	//-------------------------------------------------------------------
	public int getValue() {
		// There is no value to report, so it is always 0.
		return 0;
	}

	//-------------------------------------------------------------------
	public void setValue(int val) {
	}

}// SkillSpecializationModification

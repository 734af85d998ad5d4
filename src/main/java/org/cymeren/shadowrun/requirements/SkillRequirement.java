/*
 * Pairs a skill with an integer value, persisted as a "skillreq" element, with the skill converted
 * to and from text by SkillConverter. Equality, hashing and the text form are built from that
 * pair.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.shadowrun.Skill;
import org.cymeren.shadowrun.persist.SkillConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="skillreq")
public class SkillRequirement extends  Requirement {

	@Attribute
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	@Attribute
	private int val;

	//--------------------------------------------------------------------
	public SkillRequirement() {
	}

	//--------------------------------------------------------------------
	public SkillRequirement(Skill attr, int val) {
		this.skill= attr;
		this.val = val;
	}

	//--------------------------------------------------------------------
	public int hashCode() {
		// Hashes the "skill value" text, so requirements that are equal under equals hash alike.
		return toString().hashCode();
	}

	//--------------------------------------------------------------------
	public String toString() {
		// A skill S with value 4 gives "S 4".
		return skill+" "+val;
	}

	//--------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}

	//--------------------------------------------------------------------
	public void setSkill(Skill attr) {
		this.skill= attr;
	}

	//--------------------------------------------------------------------
	public int getValue() {
		return val;
	}

	//--------------------------------------------------------------------
	public void setValue(int val) {
		this.val = val;
	}

	//--------------------------------------------------------------------
	public Object clone() {
		// The copy shares the skill object and copies the int.
		return new SkillRequirement(skill, val);
	}

	//--------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof SkillRequirement) {
			SkillRequirement amod = (SkillRequirement)o;
			// The skill must be the same reference, and then the values must match exactly.
			if (amod.getSkill()!=skill)
				return false;
			return (amod.getValue()==val);
		} else
			return false;
	}

}

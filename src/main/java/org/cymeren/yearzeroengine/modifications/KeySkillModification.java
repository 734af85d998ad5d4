/*
 * Marks one skill as selected, persisted as the attribute ref through SkillConverter. It has no
 * setter, so the skill comes from the constructor or from loading. equals, matches and hashCode
 * all depend on the skill object's identity. Ordering compares skill names, or display text
 * against other modification types.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.persist.SkillConverter;

public class KeySkillModification extends ModificationImpl {

	/**
	 * SkillConverter maps the stored ref to the Skill instance that the later identity checks
	 * compare.
	 */
	@Attribute(name="ref")
	@AttribConvert(SkillConverter.class)
	private Skill skill;

	//--------------------------------------------------------------------
	public KeySkillModification() {
	}

	//--------------------------------------------------------------------
	public KeySkillModification(Skill skill) {
		this.skill = skill;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (skill==null)
			return "Unknown skill";
		// The skill name is both the display text and the key for ordering against other
		// modification types.
		return skill.getName();
	}

	//--------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}

	//--------------------------------------------------------------------
	/**
	 * Two modifications match if they are for the same skill
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (o instanceof KeySkillModification) {
			KeySkillModification amod = (KeySkillModification)o;
			// This is a reference comparison, so two distinct Skill objects count as different
			// keys even if their names match.
			if (amod.getSkill() !=skill)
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
		// Consistent with equals: the same skill object gives the same hash, and a null skill
		// hashes to 0.
		return System.identityHashCode(skill);
	}

	//--------------------------------------------------------------------
	/**
	 * Two modifications match if they are for the same skill
	 */
	public boolean matches(Object o) {
		if (o instanceof KeySkillModification) {
			KeySkillModification amod = (KeySkillModification)o;
			if (amod.getSkill() !=skill)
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
		if (!(obj instanceof KeySkillModification)) return toString().compareTo(obj.toString());
		KeySkillModification other = (KeySkillModification)obj;
		if (this.skill != other.getSkill())
			return skill.getName().compareTo(other.getSkill().getName());
		return 0;
	}

}

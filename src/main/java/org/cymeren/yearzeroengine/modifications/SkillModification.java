/*
 * Records a change to one skill together with an integer value and an optional experience cost,
 * persisted as attributes ref and val, with SkillConverter resolving the skill. Unlike the other
 * reference-keyed modifications here, equals and hashCode include the value, while matches and
 * compareTo look only at the skill. Callers that need the entry for a skill regardless of its
 * level should use matches. clone goes through the copy constructor, which hands inherited state
 * to the base class.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ValueModification;

import java.util.Objects;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.persist.SkillConverter;

public class SkillModification extends ModificationImpl implements ValueModification<Skill> {

	@Attribute(name="ref")
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	/**
	 * Persisted as val rather than value, so stored data depends on this name.
	 */
	@Attribute(name="val")
	private int value;

	//--------------------------------------------------------------------
	public SkillModification() {
	}

	//--------------------------------------------------------------------
	public SkillModification(Skill skill, int val) {
		this.skill = skill;
		this.value = val;
	}

	//--------------------------------------------------------------------
	public SkillModification(Skill skill, int val, int exp) {
		this.skill = skill;
		this.value = val;
		// expCost is inherited from ModificationImpl; the other constructors leave it at its
		// default.
		expCost = exp;
	}

	//--------------------------------------------------------------------
	public SkillModification(SkillModification toClone) {
		// The base class copies its own state; skill and value are copied here, with the skill
		// kept as the same object reference.
		super(toClone);
		this.skill = toClone.getSkill();
		this.value = toClone.getValue();
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		return new SkillModification(this);
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (skill==null)
			return "Unknown skill";
		// The value is not shown, so two levels of one skill display the same text.
		return skill.getName();
	}

	//--------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}

	//--------------------------------------------------------------------
	/**
	 * Two modifications are equal if they are for the same skill and value
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (o instanceof SkillModification) {
			SkillModification amod = (SkillModification)o;
			// Needs both the same skill object and the same value: (S, 2) equals (S, 2) but not
			// (S, 3).
			if (amod.getSkill() !=skill)
				return false;
			if (amod.getValue()==this.value)
				return true;
			return false;
		}
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines skill identity and value, so objects that are equal under equals hash the same.
		return Objects.hash(System.identityHashCode(skill), value);
	}

	//--------------------------------------------------------------------
	/**
	 * Two modifications match if they are for the same skill
	 */
	public boolean matches(Object o) {
		// Ignores value, so (S, 2) matches (S, 3).
		if (o instanceof SkillModification) {
			SkillModification amod = (SkillModification)o;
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
		if (!(obj instanceof SkillModification)) return toString().compareTo(obj.toString());
		SkillModification other = (SkillModification)obj;
		if (this.skill != other.getSkill())
			return skill.getName().compareTo(other.getSkill().getName());
		return 0;
	}

	//--------------------------------------------------------------------
	@Override
	public Skill getModifiedItem() {
		return skill;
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

}

/*
 * Records a change to one named skill (ref) or to any skill of a type, with a value, a conditional
 * flag and a value type that defaults to CURRENT. The skill is stored by id through SkillConverter
 * and looked up again on read. equals, hashCode and matches compare type and skill by reference.
 * The four-argument constructor also fills the date and experience cost that ModificationBase
 * holds.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;
import java.util.Objects;

import org.cymeren.shadowrun.Skill;
import org.cymeren.shadowrun.persist.SkillConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

//-------------------------------------------------------------------
@SuppressWarnings("rawtypes")
public class SkillModification extends ModificationBase<Skill> {

	@Attribute
	@AttribConvert(SkillConverter.class)
	private Skill ref;
	@Attribute
	private Skill.SkillType type;
	/**
	 * Optional when persisted; it stays 0 if the attribute is missing.
	 */
	@Attribute(required=false)
	private int val;
	@Attribute(name="cond")
	private boolean conditional;

   @Attribute
   private ModificationValueType modType;

	//-------------------------------------------------------------------
	public SkillModification() {
		type = null;
      modType = ModificationValueType.CURRENT;
	}

	//-------------------------------------------------------------------
	public SkillModification(Skill ref, int val) {
		this();

		this.ref = ref;
		this.val = val;
      modType  = ModificationValueType.CURRENT;
	}

	//-------------------------------------------------------------------
	public SkillModification(Skill ref, int val, Date date, int expCost) {
		this();

		this.ref    = ref;
		this.val    = val;
		// date and expCost belong to ModificationBase, and only this constructor in the class
		// assigns them.
		this.date   = date;
		this.expCost= expCost;
      modType     = ModificationValueType.CURRENT;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// There are three outcomes. Neither set gives SKILL_NOT_SET. A skill gives "<skill name> =
		// 3 (CURRENT)". Only a type gives "Any <type> skill +3".
		if (ref==null && type==null)
			return "SKILL_NOT_SET";
		if (ref!=null)
			return ref.getName()+" = "+val +" ("+modType+")";
		return "Any "+type+" skill +"+val;
	}

	//-------------------------------------------------------------------
	public Skill getSkill() {
		return ref;
	}

	//-------------------------------------------------------------------
	public void setSkill(Skill val) {
		this.ref = val;
	}

	//-------------------------------------------------------------------
	public int getValue() {
		return val;
	}

	//-------------------------------------------------------------------
	public void setValue(int val) {
      	this.val = val;
	}

	//-------------------------------------------------------------------
	public boolean equals(Object o) {
		// Type, skill and value must all agree. Skills are compared by reference, so two distinct
		// Skill objects with the same id count as different.
		if (o instanceof SkillModification) {
			SkillModification amod = (SkillModification)o;
			// If this is not the same skill type, return false
			if (amod.getType()!=type)
				return false;
			// If this is not the same skill, return false
			if (amod.getSkill()!=ref)
				return false;
			// Same skill: equal only with the same value
			return (amod.getValue()==val);
		} else {
			return false;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Hashes the same identities that equals compares, plus the value, so equal objects hash
		// alike.
		return Objects.hash(System.identityHashCode(type), System.identityHashCode(ref), val);
	}

	//-------------------------------------------------------------------
	public boolean matches(Object o) {
		// Same type and skill checks as equals, but the value is ignored, so "3" and "5" on one
		// skill match.
		if (o instanceof SkillModification) {
			SkillModification amod = (SkillModification)o;
			// If this is not the same skill type, return false
			if (amod.getType()!=type)
				return false;
			// If this is not the same skill, return false
			if (amod.getSkill()!=ref)
				return false;
			// Same skill matches regardless of value
			return true;
		} else {
			return false;
		}
	}

	//-------------------------------------------------------------------
	public int compareTo(Modification obj) {
		// Orders by display text, so a skill entry's name decides its place.
		return this.toString().compareTo(obj.toString());
	}

	//-------------------------------------------------------------------
	public boolean isConditional() {
		return conditional;
	}

	//-------------------------------------------------------------------
	public void setConditional(boolean conditional) {
		this.conditional = conditional;
	}

	//-------------------------------------------------------------------
	public Skill.SkillType getType() {
		return type;
	}

   //-------------------------------------------------------------------
   public ModificationValueType getModificationType() {
      return modType;
   }

}// SkillModification

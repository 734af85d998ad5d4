/*
 * Describes a bonus of val points to a skill the player picks later, optionally narrowed to one
 * skill type, plus a conditional flag and a value type that defaults to CURRENT. Its fields are
 * filled either by the persistence layer through the annotations or by the two-argument
 * constructor. equals, hashCode and matches let callers find an existing entry by type alone or by
 * type plus value. compareTo orders entries by their toString text.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Objects;

import org.cymeren.shadowrun.Skill;
import org.cymeren.simplepersist.Attribute;

//-------------------------------------------------------------------
@SuppressWarnings("rawtypes")
public class SelectSkillModification extends ModificationBase<Skill> {

	/**
	 * A null type means any skill type may be chosen, and toString then leaves the type out.
	 */
	@Attribute
	private Skill.SkillType type;
	/**
	 * Optional in the persisted form, so it stays 0 when the attribute is absent.
	 */
	@Attribute(required=false)
	private int val;
	@Attribute(name="cond")
	private boolean conditional;

   @Attribute
   private ModificationValueType modType;

	//-------------------------------------------------------------------
	public SelectSkillModification() {
		type = null;
      // CURRENT is the default for objects built in code; a persisted modType attribute replaces
      // it on load.
      modType = ModificationValueType.CURRENT;
	}

	//-------------------------------------------------------------------
	public SelectSkillModification(Skill.SkillType type, int val) {
		this();

		this.type = type;
		this.val = val;
      modType   = ModificationValueType.CURRENT;
	}

	//-------------------------------------------------------------------
	public String toString() {
		if (type==null)
			return "Selected skill +"+val;
		return "Selected skill of type "+type+" +"+val;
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
		// Types are compared with ==, and hashCode hashes that same identity, so objects that are
		// equal also get equal hashes.
		if (o instanceof SelectSkillModification) {
			SelectSkillModification amod = (SelectSkillModification)o;
			// If this is not the same skill type, return false
			if (amod.getType()!=type)
				return false;
			// Same skill type: equal only with the same value
			return (amod.getValue()==val);
		} else {
			return false;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public int hashCode() {
		// The identity hash keeps in step with the == test in equals; a null type hashes as 0.
		return Objects.hash(System.identityHashCode(type), val);
	}

	//-------------------------------------------------------------------
	public boolean matches(Object o) {
		// Looser than equals: +1 and +2 on the same type match each other but are not equal.
		if (o instanceof SelectSkillModification) {
			SelectSkillModification amod = (SelectSkillModification)o;
			// If this is not the same skill type, return false
			if (amod.getType()!=type)
				return false;
			// Same skill type matches regardless of value
			return true;
		} else {
			return false;
		}
	}

	//-------------------------------------------------------------------
	public int compareTo(Modification obj) {
		// Sorting by text compares character by character, so for one type "+10" sorts before
		// "+2".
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

}// SelectSkillModification

/*
 * Marks a character as subject to one special rule from the Rule enum, with an optional level. The
 * rule and level are persisted as attributes, while source lives only in memory. It implements
 * Modification directly, so the date and experience-cost accessors are stubs: getDate returns
 * null, getExpCost returns 0 and both setters discard their input. compareTo returns 0 for any
 * pair, and clone rebuilds the rule and level in a new object.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="specrulemod")
public class SpecialRuleModification implements Modification {

	@Attribute
	private Rule ref;
	/**
	 * Stored as "lvl"; it stays 0 when the one-argument constructor is used.
	 */
	@Attribute(name="lvl")
	private int level;
	
	/**
	 * Transient, so it is not persisted and is null after loading until setSource is called.
	 */
	private transient Object source;

	//-------------------------------------------------------------------
	public enum Rule {
		PAIN_TOLERANCE_HIGH,
		PAIN_TOLERANCE_LOW,
		DAMAGE_OVERFLOW,
		SOCIAL_COST_TWICE,
		KNOWLEDGE_2_FOR_1_GEN,
		KARMA_TO_NUYEN,
		SKILL_ACADEMIC_COST_REDUCED,
		FRIENDS_IN_HIGH_PLACES,
		JACK_OF_ALL_TRADES,
		SKILL_LANGUAGE_COST_REDUCED,
		SKILL_STREETLORE_COST_REDUCED,
	}

	//-------------------------------------------------------------------
	public SpecialRuleModification() {
	}

	//-------------------------------------------------------------------
	public SpecialRuleModification(Rule type) {
		// Level stays at its default of 0.
		this.ref = type;
	}

	//-------------------------------------------------------------------
	public SpecialRuleModification(Rule type, int val) {
		this.ref    = type;
		this.level = val;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// The level is left out of the text.
		return "Rule "+ref;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	public Date getDate() {
		return null;
	}

	//-------------------------------------------------------------------
	public void setDate(Date date) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#compareTo(de.rpgframework.genericrpg.modification.Modification)
	 */
	public int compareTo(Modification o) {
		// Every pair compares as equal, so a stable sort such as Collections.sort leaves these in
		// their existing order.
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	public Modification clone() {
		// The copy carries rule and level only; its transient source starts as null.
		return new SpecialRuleModification(ref, level);
	}

	//-------------------------------------------------------------------
	public int getExpCost() {
		return 0;
	}

	//-------------------------------------------------------------------
	public void setExpCost(int expCost) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	public Object getSource() {
		return source;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setSource(java.lang.Object)
	 */
	public void setSource(Object src) {
		this.source = src;
	}

	//-------------------------------------------------------------------
	public Rule getRule() {
		return ref;
	}

	//-------------------------------------------------------------------
	public int getLevel() {
		return level;
	}

	//-------------------------------------------------------------------
	public void setLevel(int level) {
		this.level = level;
	}

}// SpecialRuleModification

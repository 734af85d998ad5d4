/*
 * Holds the points bought in one skill and the specializations chosen for it, and adds on top the
 * modifications collected in the inherited modifications list. getModifier filters that list for
 * this skill, and getModifiedValue adds the sum to the bought points. Persistence maps the skill
 * to the id attribute through SkillConverter, the points to val, and each chosen specialization to
 * an inline spec element.
 */
package org.cymeren.shadowrun;

import de.rpgframework.genericrpg.ModifyableValue;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.modifications.SkillModification;
import org.cymeren.shadowrun.persist.SkillConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;

/**
 * Points in one skill and the chosen specializations, stored as element skillval with
 * attributes id and val.
 */
@Root(name="skillval")
public class SkillValue extends ModifyableImpl implements ModifyableValue<Skill>, Comparable<SkillValue> {

	/**
	 * Required on load; SkillConverter turns the stored id into the Skill object.
	 */
	@Attribute(name="id", required=true)
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	/**
	 * Bought points only, without any modifier; setPoints writes here and getModifiedValue reads
	 * it.
	 */
	@Attribute(name="val")
	private int value;
	@ElementList(entry="spec", type=SkillSpecializationValue.class, inline=true)
	private List<SkillSpecializationValue> specializations = new ArrayList<>();

	//-------------------------------------------------------------------
	public SkillValue() {
	}

	//-------------------------------------------------------------------
	public SkillValue(Skill skill, int val) {
		this.skill = skill;
		this.value = val;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return String.format("%s = %d", skill, value);
	}

	//-------------------------------------------------------------------
	public String getName() {
		// Requires skill to be set, as it is after the two-argument constructor or a load with the
		// required id attribute.
		return skill.getName();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.ModifyableValue#getModifyable()
	 */
	@Override
	public Skill getModifyable() {
		return skill;
	}

	//-------------------------------------------------------------------
	public int getPoints() {
		return value;
	}

	//-------------------------------------------------------------------
	public void setPoints(int value) {
		this.value = value;
	}

	//-------------------------------------------------------------------
	/**
	 * Sums the values of the unconditional skill modifications for this skill, e.g. +2 from a quality.
	 * @see de.rpgframework.genericrpg.ModifyableValue#getModifier()
	 */
	@Override
	public int getModifier() {
		// Example: 3 points, modifications +2 and +1 for this skill, another +1 for this skill
		// marked conditional, and +1 for a different skill give modifier 3 and modified value 6.
		int count = 0;
		for (Modification mod : modifications) {
			if (!(mod instanceof SkillModification))
				continue;
			SkillModification sMod = (SkillModification)mod;
			// Matches the Skill by identity, so a modification only counts when it holds the same
			// instance as this value; conditional modifications are left out of the sum.
			if (sMod.getSkill()==skill && !sMod.isConditional())
				count += sMod.getValue();
		}
		return count;
	}

	//-------------------------------------------------------------------
	public int getModifiedValue() {
		return value + getModifier();
	}

	//-------------------------------------------------------------------
	public List<SkillSpecializationValue> getSpecializations() {
		return specializations;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(SkillValue other) {
		// Sorts by the skill's localized name through Skill.compareTo; points and modifiers play
		// no part.
		return skill.compareTo(other.getModifyable());
	}

}

/*
 * Records the points a character has in one skill group, persisted under the root name
 * "skillgrpval" with the group as "id", the points as "val" and a start value. getModifiedValue
 * adds to the stored points the sum of those SkillGroupModification entries in the inherited
 * modification list that target this group, so base points and bonuses stay separate.
 */
package org.cymeren.shadowrun;

import de.rpgframework.genericrpg.ModifyableValue;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import org.cymeren.shadowrun.modifications.SkillGroupModification;
import org.cymeren.shadowrun.persist.SkillGroupConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="skillgrpval")
public class SkillGroupValue extends ModifyableImpl implements ModifyableValue<SkillGroup>, Comparable<SkillGroupValue> {

	@Attribute(name="id")
	@AttribConvert(SkillGroupConverter.class)
	private SkillGroup grp;
	@Attribute(name="val")
	private int value;
	/**
	 * A start value kept apart from the current points; in this class only its getter and setter
	 * touch it.
	 */
	@Attribute
	private int start;

	//-------------------------------------------------------------------
	public SkillGroupValue() {
	}

	//-------------------------------------------------------------------
	public SkillGroupValue(SkillGroup group, int val) {
		grp   = group;
		value = val;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return String.format("%s = %d", grp, value);
	}

	//-------------------------------------------------------------------
	public SkillGroup getModifyable() {
		return grp;
	}

	//-------------------------------------------------------------------
	public int getPoints() {
		return value;
	}

	//-------------------------------------------------------------------
	public int getModifiedValue() {
		// For example, 3 points with two matching modifications of +1 and +2 give 6.
		return value + getModifier();
	}

	//-------------------------------------------------------------------
	/**
	 * @param value the value to set
	 */
	public void setPoints(int value) {
		this.value = value;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(SkillGroupValue other) {
		// Sorts by the group's own ordering; the points play no part.
		return grp.compareTo(other.getModifyable());
	}

	//-------------------------------------------------------------------
	public int getModifier() {
		int count = 0;
		for (Modification mod: modifications) {
			if (mod instanceof SkillGroupModification) {
				SkillGroupModification sMod = (SkillGroupModification)mod;
				// Groups are matched by reference identity, so a modification counts only when it
				// holds the very same SkillGroup instance as this value.
				if (sMod.getSkillGroup()==grp)
					count += sMod.getValue();
			}
		}
		return count;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the start
	 */
	public int getStart() {
		return start;
	}

	//-------------------------------------------------------------------
	/**
	 * @param start the start to set
	 */
	public void setStart(int start) {
		this.start = start;
	}

}

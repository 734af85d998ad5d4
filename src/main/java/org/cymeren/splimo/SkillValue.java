/*
 * Holds one skill's stored points, a separate modifier and the masterships or specializations
 * taken in it, read from and written to a skillval element. SpliMoCharacter keeps these in its
 * skills list and builds zero-point ones through the two-argument constructor for skills it has no
 * entry for. getModifiedValue adds the modifier, and compareTo sorts by the skill's name.
 */
package org.cymeren.splimo;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * The points of a character or creature in a skill, with its masterships and specializations.
 * The attributes are added by the caller, who knows whose they are.
 */
@Root(name="skillval")
public class SkillValue implements Comparable<SkillValue> {

	/**
	 * Required; getName, toString and compareTo all go through it, so they need it set.
	 */
	@org.cymeren.simplepersist.Attribute(required=true)
	@AttribConvert(ReferenceConverter.SkillConverter.class)
	private Skill skill;
	@org.cymeren.simplepersist.Attribute
	private int value;
	/**
	 * Kept apart from value, so getValue reports only the invested points.
	 */
	@org.cymeren.simplepersist.Attribute(name="mod")
	private int modifier;
	/**
	 * Each entry holds either a mastership or a specialization.
	 */
	@ElementList(entry="mastership", type=MastershipReference.class, inline=true)
	private List<MastershipReference> masterships = new ArrayList<>();

	//-------------------------------------------------------------------
	public SkillValue() {
	}

	//-------------------------------------------------------------------
	public SkillValue(Skill skill, int value) {
		this.skill = skill;
		this.value = value;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return skill+"="+value;
	}

	//-------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return skill.getName();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the points invested
	 */
	public int getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	public int getModifier() {
		return modifier;
	}

	//-------------------------------------------------------------------
	/**
	 * @return points plus modifier
	 */
	public int getModifiedValue() {
		// E.g. value 6 with modifier -2 gives 4.
		return value+modifier;
	}

	//-------------------------------------------------------------------
	public List<MastershipReference> getMasterships() {
		return masterships;
	}

	//-------------------------------------------------------------------
	@Override
	public int compareTo(SkillValue other) {
		// Orders by skill name with String.compareTo, so the order is case-sensitive and two
		// values of one skill compare as equal.
		return getName().compareTo(other.getName());
	}

}

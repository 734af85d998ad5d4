/*
 * Tracks a character's points in one skill together with its chosen specializations, and inherits
 * a modification list from ModifyableImpl. getModifier sums only the inherited modifications that
 * are SkillModification instances, and getModifiedValue adds that sum to the points. The skill and
 * the specialization list are persisted through converters, and ordering delegates to the skill's
 * localized name.
 */
package org.cymeren.ubiquity;

import de.rpgframework.genericrpg.ModifyableValue;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.ubiquity.modifications.SkillModification;
import org.cymeren.ubiquity.persist.SkillConverter;
import org.cymeren.ubiquity.persist.SkillSpecializationValueListConverter;

@Root(name="skillval")
public class SkillValue extends ModifyableImpl implements ModifyableValue<Skill>, Comparable<SkillValue> {
	
	@org.cymeren.simplepersist.Attribute(name="skill")
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	@org.cymeren.simplepersist.Attribute(name="special", required=false)
	@AttribConvert(SkillSpecializationValueListConverter.class)
	private List<SkillSpecializationValue> specializations;
	
	@org.cymeren.simplepersist.Attribute(name="value")
	private int points;
	
	//-------------------------------------------------------------------
	public SkillValue() {
		// Starts at -1 rather than 0, unlike the two-argument constructor, which stores the given
		// value.
		points = -1;
		specializations = new ArrayList<SkillSpecializationValue>();
	}
	
	//-------------------------------------------------------------------
	public SkillValue(Skill skill, int val) {
		this.skill  = skill;
		this.points = val;
		specializations = new ArrayList<SkillSpecializationValue>();
	}
	
	//-------------------------------------------------------------------
	public SkillValue(SkillValue copy) {
		this.skill  = copy.getModifyable();
		this.points = copy.getPoints();
		// The copy gets its own list holding the same SkillSpecializationValue objects, so
		// setValue on one of them shows in both; this constructor copies no modifications.
		this.specializations = new ArrayList<SkillSpecializationValue>(copy.getSpecializations());
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		if (specializations==null) {
			return String.format("%s  VAL=%d  MOD=%d", skill, points, getModifiedValue());
		} else if (skill!=null) {
			// Example: skill id combat.melee with no specializations, 2 points and one +1
			// SkillModification gives combat.melee/[]  VAL=2  MOD=3.
			return String.format("%s  VAL=%d  MOD=%d", skill.getId()+"/"+specializations, points, getModifiedValue());
		} 
		return String.format("%s  VAL=%d  MOD=%d", skill+"/"+specializations, points, getModifiedValue());
	}
	
	//-------------------------------------------------------------------
	public int getPoints() {
		return points;
	}

	//-------------------------------------------------------------------
	public void setPoints(int value) {
		this.points = value;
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
	public int compareTo(SkillValue other) {
		// Delegates to Skill.compareTo, which compares localized names, so both skills must be
		// set.
		return skill.compareTo(other.getModifyable());
	}

	//-------------------------------------------------------------------
	/**
	 * @return the points plus all skill modifiers
	 */
	public int getModifiedValue() {
		return points + getModifier();
	}
	
	//-------------------------------------------------------------------
	/**
	 * @return the specializations
	 */
	public List<SkillSpecializationValue> getSpecializations() {
		return specializations;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value for the given specialization, or null if there is none
	 */
	public SkillSpecializationValue getSpecialization(SkillSpecialization spec) {
		// Matches by identity, so the same SkillSpecialization instance must be passed.
		for (SkillSpecializationValue tmp : specializations)
			if (tmp.getSpecialization()==spec)
				return tmp;
		return null;
	}

	//-------------------------------------------------------------------
	public void addSpecialization(SkillSpecializationValue specialization) {
		// SkillSpecializationValue does not override equals, so contains matches by identity, and
		// two separate objects for the same specialization can both be added.
		if (!specializations.contains(specialization))
			specializations.add(specialization);
	}

	//-------------------------------------------------------------------
	public void removeSpecialization(SkillSpecializationValue specialization) {
		specializations.remove(specialization);
	}


	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.ModifyableValue#getModifier()
	 */
	@Override
	public int getModifier() {
		int ret = 0;
		// Other modification types in the inherited list are skipped, and with none the result is
		// 0. Example: SkillModifications of +2 and -1 give 1.
		for (Modification mod : getModifications()) {
			if (mod instanceof SkillModification) {
				ret += ((SkillModification)mod).getValue();
			}
		}
		return ret;
	}


}

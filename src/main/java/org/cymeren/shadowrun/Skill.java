/*
 * Describes one skill as loaded from rule data: its type, the attribute it is rolled with, an
 * optional group and its specializations, all read through simplepersist annotations.
 * Specializations are found by id through getSpecialization, and skills sort by their localized
 * names.
 */
package org.cymeren.shadowrun;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.persist.SkillGroupConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.ElementList;

/**
 * A skill, the attribute it is rolled with, the group it belongs to and its specializations.
 */
public class Skill extends KeyedPluginData implements Comparable<Skill> {

	public enum SkillType {
		COMBAT,
		PHYSICAL,
		SOCIAL,
		MAGIC,
		RESONANCE,
		TECHNICAL,
		VEHICLE,
		KNOWLEDGE,
		LANGUAGE,
	}

	@org.cymeren.simplepersist.Attribute
	private SkillType type;
	/**
	 * Persisted under the attribute name attr rather than the field name.
	 */
	@org.cymeren.simplepersist.Attribute(name="attr")
	private Attribute attribute;
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(SkillGroupConverter.class)
	private SkillGroup group;
	/**
	 * Each specialization is an inline spec element. Its skill reference is transient and stays
	 * null until setSkill is called on it.
	 */
	@ElementList(entry="spec", type=SkillSpecialization.class, inline=true)
	private List<SkillSpecialization> specializations = new ArrayList<>();

	//-------------------------------------------------------------------
	public SkillType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute() {
		return attribute;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the group, or null
	 */
	public SkillGroup getGroup() {
		return group;
	}

	//-------------------------------------------------------------------
	public List<SkillSpecialization> getSpecializations() {
		return specializations;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the specialization with this id, or null
	 */
	public SkillSpecialization getSpecialization(String id) {
		// Linear scan with a case-sensitive id match. If two specializations share an id, the
		// first in list order is returned.
		for (SkillSpecialization spec : specializations)
			if (spec.getId().equals(id))
				return spec;
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Skill other) {
		// Uses the Collator of the default locale on the localized names, so the order can change
		// with the locale.
		return Collator.getInstance().compare(getName(), other.getName());
	}

}

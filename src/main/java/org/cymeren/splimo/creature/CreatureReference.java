/*
 * Links a companion to a Creature data entry by ref, with its own optional name and its own list
 * of trainings. Apart from name and trainings, the getters delegate to that creature, so values
 * are shared by every reference to it. Lookups of an attribute or skill the creature lacks return
 * a new zero-valued object.
 */
package org.cymeren.splimo.creature;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.AttributeValue;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A companion creature of a character: a creature of the rules, named and trained.
 */
@Root(name="creatureref")
public class CreatureReference {

	/**
	 * Optional; when null, getName falls back to the creature's name.
	 */
	@org.cymeren.simplepersist.Attribute
	private String name;
	/**
	 * Required ref, resolved to the Creature entry by the converter.
	 */
	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.CreatureConverter.class)
	private Creature creature;
	/**
	 * Trainings belong to this companion, not to the shared creature.
	 */
	@ElementList(entry="training", type=CreatureModuleReference.class, inline=true)
	private List<CreatureModuleReference> trainings = new ArrayList<>();

	//-------------------------------------------------------------------
	public String toString() {
		// Lists show the display name from getName.
		return getName();
	}

	//-------------------------------------------------------------------
	public Creature getCreature() {
		return creature;
	}

	//-------------------------------------------------------------------
	/**
	 * @return its own name, else the creature's
	 */
	public String getName() {
		return (name!=null) ? name : creature.getName();
	}

	//-------------------------------------------------------------------
	public List<CreatureTypeValue> getCreatureTypes() {
		return creature.getCreatureTypes();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value; 0 if the creature has none
	 */
	public AttributeValue getAttribute(Attribute key) {
		// Linear search; the first value for the attribute wins.
		for (AttributeValue val : creature.getAttributes()) {
			if (val.getAttribute()==key)
				return val;
		}
		// A new object on each call that is not added to the creature, so changes to it are lost.
		return new AttributeValue(key, 0, 0, 0);
	}

	//-------------------------------------------------------------------
	public List<CreatureFeature> getFeatures() {
		return creature.getFeatures();
	}

	//-------------------------------------------------------------------
	public List<CreatureWeapon> getCreatureWeapons() {
		return creature.getCreatureWeapons();
	}

	//-------------------------------------------------------------------
	public List<SkillValue> getSkills() {
		return creature.getSkills();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value; 0 points if the creature lacks the skill
	 */
	public SkillValue getSkillValue(Skill skill) {
		for (SkillValue val : creature.getSkills()) {
			// Compares Skill objects by identity, so the skill must be the very instance held in
			// the creature's value.
			if (val.getSkill()==skill)
				return val;
		}
		// Not stored in the creature; a skill it lacks has 0 points.
		return new SkillValue(skill, 0);
	}

	//-------------------------------------------------------------------
	public List<SpellValue> getSpells() {
		return creature.getSpells();
	}

	//-------------------------------------------------------------------
	public List<CreatureModuleReference> getTrainings() {
		return trainings;
	}

}

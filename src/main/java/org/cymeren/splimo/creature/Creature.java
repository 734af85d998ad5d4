/*
 * Creature data entry read from a <creature> element. It carries a potential attribute and lists
 * of creature types, attributes, features, weapons, skills and spells, each element name given in
 * its annotation. The getters return the live lists, and CreatureReference reads all of these
 * through them.
 */
package org.cymeren.splimo.creature;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.AttributeValue;
import org.cymeren.splimo.BasePluginData;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpellValue;

/**
 * A creature as the rules describe it, with all its values.
 */
@Root(name="creature")
public class Creature extends BasePluginData {

	/** Potential for trainings it brings as a companion */
	@org.cymeren.simplepersist.Attribute
	private int potential;
	/**
	 * One <typeval> element per creature type.
	 */
	@ElementList(entry="typeval", type=CreatureTypeValue.class, inline=true)
	private List<CreatureTypeValue> types = new ArrayList<>();
	/**
	 * Attribute values as <attr> elements; CreatureReference.getAttribute searches this list.
	 */
	@ElementList(entry="attr", type=AttributeValue.class, inline=true)
	private List<AttributeValue> attributes = new ArrayList<>();
	/**
	 * Features as <featureval> elements, each resolving its type by ref.
	 */
	@ElementList(entry="featureval", type=CreatureFeature.class, inline=true)
	private List<CreatureFeature> features = new ArrayList<>();
	@ElementList(entry="weapon", type=CreatureWeapon.class, inline=true)
	private List<CreatureWeapon> weapons = new ArrayList<>();
	/**
	 * Skill values as <skillval>; CreatureReference.getSkillValue searches this list by skill.
	 */
	@ElementList(entry="skillval", type=SkillValue.class, inline=true)
	private List<SkillValue> skills = new ArrayList<>();
	@ElementList(entry="spellval", type=SpellValue.class, inline=true)
	private List<SpellValue> spells = new ArrayList<>();

	//-------------------------------------------------------------------
	public int getPotential() {
		// 0 unless the data sets it; SplitterTools adds the character's "creature" resource to it.
		return potential;
	}

	//-------------------------------------------------------------------
	public List<CreatureTypeValue> getCreatureTypes() {
		// Live list of the shared data entry: changes show in every reference to this creature.
		return types;
	}

	//-------------------------------------------------------------------
	public List<AttributeValue> getAttributes() {
		return attributes;
	}

	//-------------------------------------------------------------------
	public List<CreatureFeature> getFeatures() {
		return features;
	}

	//-------------------------------------------------------------------
	public List<CreatureWeapon> getCreatureWeapons() {
		return weapons;
	}

	//-------------------------------------------------------------------
	public List<SkillValue> getSkills() {
		return skills;
	}

	//-------------------------------------------------------------------
	public List<SpellValue> getSpells() {
		return spells;
	}

}

/*
 * Holds one character as plain fields with getters and setters. The constructor gives every
 * collection an empty instance and fills the attribute table, so a new character never hands out a
 * null list. The list getters return the live collections: UbiquityCalculations adds skill values
 * straight into getSkills, writes secondary attributes through getAttribute, and reads getRewards
 * and getHistory to build the history. getSkillDicePool combines getAttribute and getSkill into
 * the rolled rating. The transient portrait and ruleset are filled by callers after loading.
 */
package org.cymeren.ubiquity;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.ubiquity.items.CarriedItem;
import org.cymeren.ubiquity.items.ItemLocationType;
import org.cymeren.ubiquity.modifications.ModificationList;
import org.cymeren.ubiquity.persist.ArchetypeConverter;
import org.cymeren.ubiquity.persist.MotivationConverter;

/**
 * A character on Ubiquity. Primary attributes, skills, talents, flaws, resources, items, rewards
 * and the history of spent experience are persisted; the secondary attributes and all
 * modifications are computed by the ruleset's utilities after loading. The portrait is kept
 * as an attachment of its own, not in the XML.
 */
public class UbiquityCharacter implements RuleSpecificCharacterObject {

	/**
	 * Only two values; a new character starts with the first.
	 */
	public enum Gender {
		MALE,
		FEMALE
	}

	/**
	 * Required when reading stored data, but null on a new character until setName, and toString
	 * returns it as is.
	 */
	@Attribute(required=true)
	private String name;
	@Attribute(required=false)
	@AttribConvert(ArchetypeConverter.class)
	private Archetype archetype;
	@Attribute(required=false)
	@AttribConvert(MotivationConverter.class)
	private Motivation motivation;
	/**
	 * The initializer makes a new character MALE.
	 */
	@Attribute(required=false)
	private Gender gender = Gender.MALE;
	@Attribute(required=false)
	private int age;
	/** In cm */
	@Attribute(required=false)
	private int size;
	/** In kg */
	@Attribute(required=false)
	private int weight;
	@Attribute(name="hair", required=false)
	private String hairColor;
	@Attribute(name="eyes", required=false)
	private String eyeColor;
	@Attribute(required=false)
	private String nationality;
	/**
	 * Not derived here from rewards or history; setExperienceFree overwrites it and callers keep
	 * it consistent.
	 */
	@Attribute(name="expfree")
	private int experienceFree;
	/**
	 * Overwritten by setExperienceInvested only; spending does not update it here.
	 */
	@Attribute(name="expinv")
	private int experienceInvested;
	/**
	 * Holds both primary and secondary values, so the secondary ones set by the calculations are
	 * stored with the primary ones.
	 */
	@ElementList(entry="attr", type=AttributeValue.class)
	private Attributes attributes;
	/**
	 * Holds only skills the character has; UbiquityCalculations adds one at 0 when a modification
	 * names a missing skill.
	 */
	@ElementList(entry="skillval", type=SkillValue.class)
	private List<SkillValue> skills;
	@ElementList(entry="talentval", type=TalentValue.class)
	private List<TalentValue> talents;
	@ElementList(entry="flawval", type=FlawValue.class)
	private List<FlawValue> flaws;
	@ElementList(entry="resourceval", type=ResourceValue.class)
	private List<ResourceValue> resources;
	@ElementList(entry="item", type=CarriedItem.class)
	private List<CarriedItem> items;
	@Element
	private String notes;
	/**
	 * Merged with history and sorted by date when the history view is built.
	 */
	@ElementList(entry="reward", type=RewardImpl.class)
	private List<RewardImpl> rewards;
	/** Modifications the experience was spent on */
	@Element
	private ModificationList history;

	private transient byte[] image;
	/**
	 * Not stored; null until setRuleset is called after loading or creation.
	 */
	private transient UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public UbiquityCharacter() {
		attributes = new Attributes();
		// Filled before anything is loaded, so attribute lookups such as those in the secondary
		// calculation find entries on a new character.
		attributes.initBaseAttributes();
		skills    = new ArrayList<SkillValue>();
		talents   = new ArrayList<TalentValue>();
		flaws     = new ArrayList<FlawValue>();
		resources = new ArrayList<ResourceValue>();
		items     = new ArrayList<CarriedItem>();
		rewards   = new ArrayList<RewardImpl>();
		// Starts empty, so a character with no spent experience yields no spent entries in its
		// history.
		history   = new ModificationList();
	}

	//-------------------------------------------------------------------
	public String toString() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the portrait, or null
	 */
	public byte[] getImage() {
		// Returns the stored array itself, so writing into it changes the portrait.
		return image;
	}

	//-------------------------------------------------------------------
	public void setImage(byte[] image) {
		this.image = image;
	}

	//-------------------------------------------------------------------
	public UbiquityRuleset getRuleset() {
		return ruleset;
	}

	//-------------------------------------------------------------------
	public void setRuleset(UbiquityRuleset ruleset) {
		this.ruleset = ruleset;
	}

	//-------------------------------------------------------------------
	public int getExperienceFree() {
		return experienceFree;
	}

	//-------------------------------------------------------------------
	public int getExperienceInvested() {
		return experienceInvested;
	}

	//-------------------------------------------------------------------
	public void setExperienceFree(int value) {
		this.experienceFree = value;
	}

	//-------------------------------------------------------------------
	public void setExperienceInvested(int value) {
		this.experienceInvested = value;
	}

	//-------------------------------------------------------------------
	public Archetype getArchetype() {
		return archetype;
	}

	//-------------------------------------------------------------------
	public void setArchetype(Archetype value) {
		this.archetype = value;
	}

	//-------------------------------------------------------------------
	public Motivation getMotivation() {
		return motivation;
	}

	//-------------------------------------------------------------------
	public void setMotivation(Motivation value) {
		this.motivation = value;
	}

	//-------------------------------------------------------------------
	public Gender getGender() {
		return gender;
	}

	//-------------------------------------------------------------------
	public void setGender(Gender value) {
		this.gender = value;
	}

	//-------------------------------------------------------------------
	public int getAge() {
		return age;
	}

	//-------------------------------------------------------------------
	public void setAge(int value) {
		this.age = value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the body height in cm
	 */
	public int getSize() {
		return size;
	}

	//-------------------------------------------------------------------
	public void setSize(int value) {
		this.size = value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the weight in kg
	 */
	public int getWeight() {
		return weight;
	}

	//-------------------------------------------------------------------
	public void setWeight(int value) {
		this.weight = value;
	}

	//-------------------------------------------------------------------
	public String getHairColor() {
		return hairColor;
	}

	//-------------------------------------------------------------------
	public void setHairColor(String value) {
		this.hairColor = value;
	}

	//-------------------------------------------------------------------
	public String getEyeColor() {
		return eyeColor;
	}

	//-------------------------------------------------------------------
	public void setEyeColor(String value) {
		this.eyeColor = value;
	}

	//-------------------------------------------------------------------
	public String getNationality() {
		return nationality;
	}

	//-------------------------------------------------------------------
	public void setNationality(String value) {
		this.nationality = value;
	}

	//-------------------------------------------------------------------
	public String getNotes() {
		return notes;
	}

	//-------------------------------------------------------------------
	public void setNotes(String value) {
		this.notes = value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the primary or secondary attribute
	 */
	public AttributeValue getAttribute(org.cymeren.ubiquity.Attribute key) {
		// A lookup in the attribute table; the key type is the rules attribute, not the
		// persistence annotation of the same simple name.
		return attributes.get(key);
	}

	//-------------------------------------------------------------------
	public List<SkillValue> getSkills() {
		return skills;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the skill, or null if the character lacks it
	 */
	public SkillValue getSkill(Skill skill) {
		// Compares by identity, so a distinct Skill object that only equals the stored one is not
		// found; with duplicates the first entry wins.
		for (SkillValue tmp : skills)
			if (tmp.getModifyable()==skill)
				return tmp;
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * The rating rolled for a skill: the value of its attribute plus the modified skill level. A
	 * skill the character lacks counts with the attribute alone. E.g. Dexterity 3 and a skill at
	 * 2 with a +1 modification give 6.
	 */
	public int getSkillDicePool(Skill skill) {
		// The skill's attribute sets the base, e.g. Dexterity 3; skill must not be null.
		int pool = getAttribute(skill.getAttribute()).getValue();
		SkillValue val = getSkill(skill);
		// A missing skill leaves the pool at the attribute value alone.
		if (val!=null)
			pool += val.getModifiedValue();
		return pool;
	}

	//-------------------------------------------------------------------
	public List<TalentValue> getTalents() {
		return talents;
	}

	//-------------------------------------------------------------------
	public List<FlawValue> getFlaws() {
		return flaws;
	}

	//-------------------------------------------------------------------
	public List<ResourceValue> getResources() {
		return resources;
	}

	//-------------------------------------------------------------------
	public List<CarriedItem> getItems() {
		return items;
	}

	//-------------------------------------------------------------------
	/**
	 * An item added without a location is carried on the body.
	 */
	public void addItem(CarriedItem item) {
		// Changes the passed item itself, so the caller's object now reports BODY too.
		if (item.getLocation()==null)
			item.setLocation(ItemLocationType.BODY);
		// No duplicate check, so adding the same item twice lists it twice.
		items.add(item);
	}

	//-------------------------------------------------------------------
	public void removeItem(CarriedItem item) {
		// List.remove(Object) removes only the first equal entry.
		items.remove(item);
	}

	//-------------------------------------------------------------------
	public List<RewardImpl> getRewards() {
		// The live list; a reward added here appears in the next history conversion.
		return rewards;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the modifications the experience was spent on
	 */
	public List<Modification> getHistory() {
		// Returns the modification list itself, so adding to it records spent experience that the
		// history conversion files under the latest earlier reward.
		return history;
	}

}

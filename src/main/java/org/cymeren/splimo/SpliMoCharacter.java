/*
 * Holds one Splittermond character as read from and written to its XML element: scalar attributes,
 * references into the rule data written through the ReferenceConverter classes, and lists of the
 * character's own values. Most getters hand out stored fields and the live lists themselves.
 * getAttribute, getSkills, getSkillValue, getShieldSkillValue and getMeleeValue compute their
 * answers by combining those lists with the rule data in SplitterMondCore and the formulas in
 * SplitterTools. Skill and attribute lookups compare by identity, so stored references must be the
 * very objects the rule data hands out.
 */
package org.cymeren.splimo;

import de.rpgframework.character.RuleSpecificCharacterObject;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemLocationType;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A Splittermond character. Main attributes and skill points are stored; derived values and
 * the hero level are computed (see {@link SplitterTools}).
 */
@Root(name="splimochar")
public class SpliMoCharacter implements RuleSpecificCharacterObject {

	/**
	 * The only required attribute; toString returns it unchanged.
	 */
	@org.cymeren.simplepersist.Attribute(required=true)
	private String name;
	@org.cymeren.simplepersist.Attribute
	private Gender gender;
	/**
	 * Race, culture, background and education each go through their own converter; none is
	 * required and none has an initializer, so any may be null.
	 */
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(ReferenceConverter.RaceConverter.class)
	private Race race;
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(ReferenceConverter.CultureConverter.class)
	private Culture culture;
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(ReferenceConverter.BackgroundConverter.class)
	private Background background;
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(ReferenceConverter.EducationConverter.class)
	private Education education;
	/**
	 * Kept in XML as moonsign although the field and getter say splinter.
	 */
	@org.cymeren.simplepersist.Attribute(name="moonsign")
	private Moonsign splinter;
	/**
	 * Hair, eye and fur colours are free text; none is required, so each may be null.
	 */
	@org.cymeren.simplepersist.Attribute(name="hair")
	private String hairColor;
	@org.cymeren.simplepersist.Attribute(name="eyes")
	private String eyeColor;
	@org.cymeren.simplepersist.Attribute(name="fur")
	private String furColor;
	/** Body height in cm */
	@org.cymeren.simplepersist.Attribute
	private int size;
	/** kg */
	@org.cymeren.simplepersist.Attribute
	private int weight;
	@org.cymeren.simplepersist.Attribute
	private String birthplace;
	/**
	 * Free and invested experience are kept apart; only the invested amount feeds getLevel.
	 */
	@org.cymeren.simplepersist.Attribute(name="expFree")
	private int experienceFree;
	@org.cymeren.simplepersist.Attribute(name="expInv")
	private int experienceInvested;
	/** Money in the smallest coin */
	@org.cymeren.simplepersist.Attribute
	private int telare;

	/**
	 * Holds only stored attribute entries; getAttribute reads a missing primary attribute as zero
	 * and recomputes every derived one, keeping only its stored modifier.
	 */
	@ElementList(entry="attr", type=AttributeValue.class)
	private List<AttributeValue> attributes = new ArrayList<>();
	/**
	 * Holds only skills the character has an entry for; getSkillValue and getSkills make
	 * zero-point values for the rest without adding them here.
	 */
	@ElementList(entry="skillval", type=SkillValue.class)
	private List<SkillValue> skills = new ArrayList<>();
	@ElementList(entry="spellval", type=SpellValue.class)
	private List<SpellValue> spells = new ArrayList<>();
	@ElementList(entry="powerref", type=PowerReference.class)
	private List<PowerReference> powers = new ArrayList<>();
	@ElementList(entry="resourceref", type=ResourceReference.class)
	private List<ResourceReference> resources = new ArrayList<>();
	@ElementList(entry="weakness", type=String.class)
	private List<String> weaknesses = new ArrayList<>();
	@ElementList(entry="languageref", type=LanguageReference.class)
	private List<LanguageReference> languages = new ArrayList<>();
	@ElementList(entry="cultureloreref", type=CultureLoreReference.class)
	private List<CultureLoreReference> culturelores = new ArrayList<>();
	/**
	 * Scanned in order by getShieldSkillValue, so the first matching shield decides.
	 */
	@ElementList(entry="item", type=CarriedItem.class)
	private List<CarriedItem> items = new ArrayList<>();
	@ElementList(entry="creatureref", type=CreatureReference.class)
	private List<CreatureReference> creatures = new ArrayList<>();
	@ElementList(entry="reward", type=RewardImpl.class)
	private List<RewardImpl> rewards = new ArrayList<>();
	/**
	 * Written as a child element, unlike the scalar fields above, which are attributes.
	 */
	@Element
	private String notes;

	/** Portrait; the character store keeps it as an attachment of its own, not in this XML */
	private transient byte[] image;

	//-------------------------------------------------------------------
	public String toString() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	/**
	 * @return null if not set
	 */
	public Gender getGender() {
		return gender;
	}

	//-------------------------------------------------------------------
	public Race getRace() {
		return race;
	}

	//-------------------------------------------------------------------
	public Culture getCulture() {
		return culture;
	}

	//-------------------------------------------------------------------
	public Background getBackground() {
		return background;
	}

	//-------------------------------------------------------------------
	public Education getEducation() {
		return education;
	}

	//-------------------------------------------------------------------
	public Moonsign getSplinter() {
		return splinter;
	}

	//-------------------------------------------------------------------
	public String getHairColor() {
		return hairColor;
	}

	//-------------------------------------------------------------------
	public String getEyeColor() {
		return eyeColor;
	}

	//-------------------------------------------------------------------
	public String getFurColor() {
		return furColor;
	}

	//-------------------------------------------------------------------
	public int getSize() {
		return size;
	}

	//-------------------------------------------------------------------
	public int getWeight() {
		return weight;
	}

	//-------------------------------------------------------------------
	public String getBirthplace() {
		return birthplace;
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
	/**
	 * @return the hero level (1 to 4) reached with the experience invested
	 */
	public int getLevel() {
		// Computed on every call from experienceInvested alone; experienceFree has no effect on
		// the level.
		return SplitterTools.getLevel(experienceInvested);
	}

	//-------------------------------------------------------------------
	public int getTelare() {
		return telare;
	}

	//-------------------------------------------------------------------
	public String getNotes() {
		return notes;
	}

	//-------------------------------------------------------------------
	/**
	 * @return null without a portrait
	 */
	public byte[] getImage() {
		// Returns the array itself, so writing into it changes the character's portrait.
		return image;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a main attribute as stored, a derived one as computed from the others plus its
	 *   stored modifier
	 */
	public AttributeValue getAttribute(Attribute key) {
		// Placeholder for an attribute without a stored entry, with every number 0, so a missing
		// primary attribute reads as 0 and a derived one gets modifier 0.
		AttributeValue stored = new AttributeValue(key, 0, 0, 0);
		// No break: if an attribute is stored twice, the later entry wins.
		for (AttributeValue val : attributes) {
			if (val.getAttribute()==key)
				stored = val;
		}
		// Primary attributes come straight from the stored entry or the placeholder.
		if (key.isPrimary())
			return stored;
		// Derived values are computed fresh by SplitterTools from this character; of the stored
		// entry only the modifier is kept.
		int base = SplitterTools.getDerivedBase(this, key);
		// A new object on each call, so changing it does not change the character.
		return new AttributeValue(key, base, base, stored.getModifier());
	}

	//-------------------------------------------------------------------
	/**
	 * @return a new list with a value for every skill of that type the rules know, in their
	 *   order; skills without points have a value of 0
	 */
	public List<SkillValue> getSkills(Skill.SkillType type) {
		// A fresh list on each call; removing entries from it does not touch the character.
		List<SkillValue> ret = new ArrayList<>();
		// Follows the rule data's order of skills, not the order of the character's own list.
		for (Skill skill : SplitterMondCore.getSkills()) {
			// Entries for skills without points are new SkillValue objects not held in skills, so
			// edits to them are lost.
			if (skill.getType()==type)
				ret.add(getSkillValue(skill));
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the character's value; one of 0 points if there is none
	 */
	public SkillValue getSkillValue(Skill skill) {
		// First match by identity; a second entry for the same skill is never returned.
		for (SkillValue val : skills) {
			if (val.getSkill()==skill)
				return val;
		}
		// Not added to skills, so each call for a missing skill yields a new object.
		return new SkillValue(skill, 0);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the skill shields are used with: that of the first shield carried on
	 *   the body, else melee
	 */
	public SkillValue getShieldSkillValue() {
		// Walks the items in stored order; the first one that is a shield, is carried on the body
		// and names a shield skill decides.
		for (CarriedItem item : items) {
			// Shields carried elsewhere or without a shield skill are skipped; getSkill is asked
			// twice, once to check and once to use.
			if (item.isType(ItemType.SHIELD) && item.getLocation()==ItemLocationType.BODY && item.getSkill(ItemType.SHIELD)!=null)
				return getSkillValue(item.getSkill(ItemType.SHIELD));
		}
		// Falls back to the skill found under the key melee, at 0 points if the character has no
		// entry for it.
		return getSkillValue(SplitterMondCore.getSkill("melee"));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value for fighting unarmed
	 */
	public int getMeleeValue() {
		// Combines the melee skill value with agility and strength through
		// SplitterTools.getSkillTotal; any weapon carried plays no part.
		return SplitterTools.getSkillTotal(this, getSkillValue(SplitterMondCore.getSkill("melee")), Attribute.AGILITY, Attribute.STRENGTH);
	}

	//-------------------------------------------------------------------
	public List<SpellValue> getSpells() {
		// This and the following list getters return the stored lists themselves, so callers add
		// and remove entries in place.
		return spells;
	}

	//-------------------------------------------------------------------
	public List<PowerReference> getPowers() {
		return powers;
	}

	//-------------------------------------------------------------------
	public List<ResourceReference> getResources() {
		return resources;
	}

	//-------------------------------------------------------------------
	public List<String> getWeaknesses() {
		return weaknesses;
	}

	//-------------------------------------------------------------------
	public List<LanguageReference> getLanguages() {
		return languages;
	}

	//-------------------------------------------------------------------
	public List<CultureLoreReference> getCultureLores() {
		return culturelores;
	}

	//-------------------------------------------------------------------
	public List<CarriedItem> getItems() {
		return items;
	}

	//-------------------------------------------------------------------
	public List<CreatureReference> getCreatures() {
		return creatures;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the experience the character got, in the order it was got
	 */
	public List<RewardImpl> getRewards() {
		return rewards;
	}

}

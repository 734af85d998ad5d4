/*
 * Holds a Space 1889 character as a Ubiquity character plus an optional skin attribute, persisted
 * under the space1889char root. getSkill searches the inherited skill list by the id of each
 * value's modifyable. dump renders the name, archetype, motivation and experience, then every
 * attribute, skill, talent, flaw, resource and item, one per line.
 */
package org.cymeren.space1889;

import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;
import org.cymeren.ubiquity.FlawValue;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.SkillValue;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.items.CarriedItem;

/**
 * A Space 1889 character: a Ubiquity character with a skin colour.
 */
@Root(name="space1889char")
public class Space1889Character extends UbiquityCharacter {

	/**
	 * Has no initial value, so getSkinColor returns null until persistence fills it.
	 */
	@Attribute(name="skin", required=false)
	private String skinColor;

	//-------------------------------------------------------------------
	public Space1889Character() {
	}

	//-------------------------------------------------------------------
	public String getSkinColor() {
		return skinColor;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the skill with that id, or null if the character lacks it
	 */
	public SkillValue getSkill(String id) {
		// A linear scan where the first match wins; a null id argument never matches, while a
		// skill whose modifyable id is null throws on equals.
		for (SkillValue tmp : getSkills())
			if (tmp.getModifyable().getId().equals(id))
				return tmp;
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a multi-line listing of the character's values
	 */
	public String dump() {
		// A null name throws here, because StringBuffer's constructor needs a string.
		StringBuffer buf = new StringBuffer(getName());
		buf.append("\nArchetype  : "+getArchetype()+"\nMotivation : "+getMotivation());
		buf.append("\nExperience : "+getExperienceFree()+" free, "+getExperienceInvested()+" invested");
		// Fully qualified because the simplepersist Attribute annotation is imported under the
		// same simple name.
		for (org.cymeren.ubiquity.Attribute key : org.cymeren.ubiquity.Attribute.values())
			buf.append("\n "+getAttribute(key));
		for (SkillValue tmp : getSkills())
			buf.append("\n Skill    "+tmp);
		for (TalentValue tmp : getTalents())
			buf.append("\n Talent   "+tmp);
		for (FlawValue tmp : getFlaws())
			buf.append("\n Flaw     "+tmp);
		for (ResourceValue tmp : getResources())
			buf.append("\n Resource "+tmp);
		// Items print as count and name, e.g. "2x Rope", rather than through toString like the
		// other values.
		for (CarriedItem tmp : getItems())
			buf.append("\n Item     "+tmp.getCount()+"x "+tmp.getName());
		return buf.toString();
	}

}

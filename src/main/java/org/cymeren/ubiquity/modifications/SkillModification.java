package org.cymeren.ubiquity.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.persist.SkillConverter;

/**
 * Changes the level of one skill by val. The skill may be Skill.CHOSEN, meaning the skill chosen
 * for the talent that carries this modification.
 */
public class SkillModification extends ModificationImpl {

	@Attribute(name="skill", required=true)
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	@Attribute(name="val")
	private int value;

	//-------------------------------------------------------------------
	public SkillModification() {
	}

	//-------------------------------------------------------------------
	public SkillModification(Skill skill, int val) {
		this.skill = skill;
		this.value = val;
	}

	//-------------------------------------------------------------------
	@Override
	public String toString() {
		return skill.getName()+" "+(value<0?String.valueOf(value):"+"+value);
	}

	//-------------------------------------------------------------------
	@Override
	public int compareTo(Modification other) {
		// Orders by skill only. Any other modification kind compares as 0.
		if (other instanceof SkillModification)
			return skill.compareTo(((SkillModification)other).getSkill());
		return 0;
	}

	//-------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}

	//-------------------------------------------------------------------
	public int getValue() {
		return value;
	}

}// SkillModification

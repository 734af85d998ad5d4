/*
 * Holds a skill's type and the two attributes it is tested with, as read from a skill element.
 */
package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * A skill, tested with the sum of its points and two attributes.
 */
@Root(name="skill")
public class Skill extends BasePluginData {

	/**
	 * SpliMoCharacter.getSkills picks the rule data's skills by this type.
	 */
	public enum SkillType {
		NORMAL,
		COMBAT,
		MAGIC
	}

	@org.cymeren.simplepersist.Attribute(required=true)
	private SkillType type;
	/**
	 * Attribute here is the splimo type; the annotations are written fully qualified so the name
	 * stays free for it.
	 */
	@org.cymeren.simplepersist.Attribute(name="attr1", required=true)
	private Attribute attribute1;
	@org.cymeren.simplepersist.Attribute(name="attr2", required=true)
	private Attribute attribute2;

	//-------------------------------------------------------------------
	public SkillType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute1() {
		return attribute1;
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute2() {
		return attribute2;
	}

}

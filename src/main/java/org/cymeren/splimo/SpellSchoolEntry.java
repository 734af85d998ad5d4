/*
 * Pairs a magic-school skill with the level a spell has in it, as a school child element of a
 * spell.
 */
package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A magic school a spell belongs to, at a level.
 */
@Root(name="school")
public class SpellSchoolEntry {

	/**
	 * The XML attribute is named skill while the field is school; it is written through
	 * SkillConverter.
	 */
	@org.cymeren.simplepersist.Attribute(name="skill", required=true)
	@AttribConvert(ReferenceConverter.SkillConverter.class)
	private Skill school;
	/**
	 * No initializer, so it starts at 0; SpellValue.getSpellLevel returns this for the matching
	 * school.
	 */
	@org.cymeren.simplepersist.Attribute
	private int level;

	//-------------------------------------------------------------------
	public Skill getSchool() {
		return school;
	}

	//-------------------------------------------------------------------
	public int getLevel() {
		return level;
	}

}

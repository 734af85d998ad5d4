package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A spell known by a character or creature, cast through one of its schools.
 */
@Root(name="spellval")
public class SpellValue {

	@org.cymeren.simplepersist.Attribute(required=true)
	@AttribConvert(ReferenceConverter.SpellConverter.class)
	private Spell spell;
	/** The school it is cast with; null means the spell's first */
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(ReferenceConverter.SkillConverter.class)
	private Skill school;

	//-------------------------------------------------------------------
	public String toString() {
		return spell+"/"+getSkill();
	}

	//-------------------------------------------------------------------
	public Spell getSpell() {
		return spell;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the magic school the spell is cast with
	 */
	public Skill getSkill() {
		if (school==null && !spell.getSchools().isEmpty())
			return spell.getSchools().get(0).getSchool();
		return school;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the spell's level in the school it is cast with; 0 if it has none there
	 */
	public int getSpellLevel() {
		Skill skill = getSkill();
		for (SpellSchoolEntry entry : spell.getSchools()) {
			if (entry.getSchool()==skill)
				return entry.getLevel();
		}
		return 0;
	}

}

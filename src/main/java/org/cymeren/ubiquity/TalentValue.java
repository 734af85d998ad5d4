/*
 * Holds one talent picked for a character, with an optional skill it applies to and a level. It
 * inherits modification tracking from ModifyableImpl. For persistence the fields are written as
 * the attributes idref, skill and level, with the talent and skill going through TalentConverter
 * and SkillConverter. toString and getName build display text, and ordering is decided by the
 * talent alone.
 */
package org.cymeren.ubiquity;

import de.rpgframework.genericrpg.modification.ModifyableImpl;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.ubiquity.persist.SkillConverter;
import org.cymeren.ubiquity.persist.TalentConverter;

public class TalentValue extends ModifyableImpl implements Comparable<TalentValue> {
	
	//-------------------------------------------------------------------
	@org.cymeren.simplepersist.Attribute(name="idref")
	@AttribConvert(TalentConverter.class)
	private Talent talent;
	/**
	 * Optional when persisted, so it may be null; both text methods leave it out when null.
	 */
	@org.cymeren.simplepersist.Attribute(name="skill", required=false)
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	/**
	 * Optional when persisted; the no-argument constructor leaves it at 0.
	 */
	@org.cymeren.simplepersist.Attribute(name="level", required=false)
	private int level;
	
	//-------------------------------------------------------------------
	public TalentValue() {
	}
	
	//-------------------------------------------------------------------
	public TalentValue(Talent talent, int val) {
		this.talent = talent;
		this.level  = val;
	}
	
	//-------------------------------------------------------------------
	public TalentValue(Talent talent, Skill option, int val) {
		this.talent = talent;
		this.level  = val;
		this.skill = option;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		// Without a talent there is no name to show, so a placeholder and the bare level are
		// returned.
		if (talent==null)
			return "NO_TALENT_DEFINED "+level;
		
		StringBuffer buf = new StringBuffer(talent.getName());
		if (skill!=null)
			buf.append(" ("+skill.getName()+")");
		// The level is shown only when the talent's own getLevel() is above 1, e.g. getLevel() 3
		// with level 2 gives "Name (Skill) 2", while getLevel() 1 gives just "Name (Skill)".
		if (talent.getLevel()>1)
			buf.append(" "+level);
		return buf.toString();
	}
	
	//-------------------------------------------------------------------
	public String getName() {
		StringBuffer buf = new StringBuffer();
		// Unlike toString, the skill is not put in brackets and a space always follows the name,
		// so the result can end in a space, e.g. "Name Skill " when the level is hidden.
		buf.append( (talent==null) ? "NO_TALENT_DEFINED" : talent.getName());
		buf.append(" ");
		if (skill!=null)
			buf.append(skill.getName()+" ");
		// The null check is needed here because this method does not return early on a missing
		// talent.
		if (talent!=null && talent.getLevel()>1)
			buf.append(String.valueOf(level));
		return buf.toString();
	}
	
	//-------------------------------------------------------------------
	public Talent getTalent() {
		return talent;
	}
	
	//-------------------------------------------------------------------
	public int getLevel() {
		return level;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(TalentValue other) {
		// Skill and level are ignored, so two values of the same talent with different skills
		// compare as 0; both talents must be non-null.
		return talent.compareTo(other.getTalent());
	}

	//-------------------------------------------------------------------
	/**
	 * @param val
	 */
	public void setLevel(int val) {
		this.level = val;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the option
	 */
	public Skill getSkillOption() {
		return skill;
	}

}

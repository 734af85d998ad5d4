/*
 * Holds one recommendation that may name an attribute, a skill, a skill group or a quality, each
 * exposed through its own getter. The skill, skill group and quality fields carry converter
 * classes from the persistence library that turn their stored form into objects, and any of the
 * four may be left null.
 */
package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.QualityConverter;
import org.cymeren.shadowrun.persist.SkillConverter;
import org.cymeren.shadowrun.persist.SkillGroupConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class Recommendation {

	@Attribute
	private org.cymeren.shadowrun.Attribute attr;
	@Attribute @AttribConvert(SkillConverter.class)
	private Skill skill;
	@Attribute @AttribConvert(SkillGroupConverter.class)
	private SkillGroup skillgrp;
	@AttribConvert(QualityConverter.class)
	private Quality quality;

	//-------------------------------------------------------------------
	public String toString() {
		// Each non-null reference adds its own labelled part, so a recommendation with only a
		// skill set prints as "Recommend skill=..." and one with nothing set prints just
		// "Recommend".
		StringBuffer buf = new StringBuffer("Recommend");
		if (attr!=null)
			buf.append(" attr="+attr);
		if (skill!=null)
			buf.append(" skill="+skill);
		if (skillgrp!=null)
			buf.append(" skillgrp="+skillgrp);
		if (quality!=null)
			buf.append(" quality="+quality);
		return buf.toString();
	}

	//-------------------------------------------------------------------
	/**
	 * Get the value of attr
	 * @return the attr
	 */
	public org.cymeren.shadowrun.Attribute getAttribute() {
		return attr;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the skill
	 */
	public Skill getSkill() {
		return skill;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the skillgrp
	 */
	public SkillGroup getSkillgroup() {
		return skillgrp;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the quality
	 */
	public Quality getQuality() {
		return quality;
	}

}

/*
 * Describes one specialization of a skill, identified by an id and a type, and builds its display
 * name and lookup keys from the owning skill's id and its own id. The skill link is transient and
 * set separately, so until it is set the keys use a "missing.skill.for." form. Equality and
 * hashing use type and id only, while ordering compares localized names with a locale-aware
 * Collator.
 */
package org.cymeren.shadowrun;

import java.text.Collator;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Attribute;

public class SkillSpecialization extends BasePluginData implements Comparable<SkillSpecialization> {

	private static Logger logger = Logger.getLogger("shadowrun");
	
	public enum SkillSpecializationType {
		NORMAL,
		WEAPON,
		;
	}
	
	@Attribute
	private String id;
	@Attribute(required=false)
	private SkillSpecializationType type;
	
	/**
	 * Not persisted; setSkill must be called after loading, or every key uses the fallback prefix.
	 */
	private transient Skill skill;
	
	//-------------------------------------------------------------------
	public SkillSpecialization() {
		// Starts each no-argument instance as NORMAL, the type attribute being optional in stored
		// data.
		type = SkillSpecializationType.NORMAL;
	}
	
	//-------------------------------------------------------------------
	public SkillSpecialization(Skill skill, SkillSpecializationType type, String id) {
		this.skill = skill;
		this.type = type;
		this.id   =id;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		// Unlike getName, the id keeps its case here, so skill id firearms with id Pistols gives
		// "skill.firearms.Pistols.page".
		if (skill!=null)
			return "skill."+skill.getId()+"."+id+".page";
		else
			return "missing.skill.for."+id;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		if (skill!=null)
			return "skill."+skill.getId()+"."+id+".desc";
		else
			return "missing.skill.for."+id;
	}
	
	//-------------------------------------------------------------------
	@Override
	public String getName() {
		// The id is lowercased before the key is built, so id "Pistols" under skill "firearms"
		// looks up "skill.firearms.pistols".
		String lowerId = (id!=null) ? id.toLowerCase() : null;
		String prefix = "missing.skill.for."+lowerId;
		if (skill!=null)
			prefix = "skill."+skill.getId()+"."+lowerId;
		
		// Weapon specializations fall back to the raw id when no translation exists; other types
		// with an id log at trace level and print "prefix=" to standard output first; with no id
		// and a non-weapon type the name reads like "any NORMAL".
		if (type==SkillSpecializationType.WEAPON) {
			if (i18n.containsKey(prefix))
				return i18n.getString(prefix);
			return id;
		} else if (id!=null) {
			if (i18n.containsKey(prefix))
				return i18n.getString(prefix);
			logger.trace("Missing translation "+prefix+" in "+i18n.getBaseBundleName());
			System.out.println(prefix+"=");
			return id;
		} else
			return "any "+type;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (o instanceof SkillSpecialization) {
			SkillSpecialization other = (SkillSpecialization)o;
			// Same id with a different type is unequal; the skill is not compared.
			if (type!=other.getType())
				return false;
			return id.equals(other.getId());
		}
		return false;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return Objects.hash(type, id);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
    	return type+": "+skill+"("+id+")";
	}

	//-------------------------------------------------------------------
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the type
	 */
	public SkillSpecializationType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	/**
	 * @param type the type to set
	 */
	public void setType(SkillSpecializationType type) {
		this.type = type;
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
	 * @param skill the skill to set
	 */
	public void setSkill(Skill skill) {
		this.skill = skill;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(SkillSpecialization other) {
		// Sorts by localized name, not id, so order follows the current bundle and default locale.
		return Collator.getInstance().compare(this.getName(), other.getName());
	}

}

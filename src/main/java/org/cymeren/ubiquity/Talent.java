/*
 * Defines a talent from the rules data: an id, a level that defaults to 1, a generation-only flag,
 * lists of modifications and requirements, and the skills it can apply to. Name, page, help and
 * short-description texts come from the resource bundle under talent.<id> keys, with logged
 * fallbacks when the bundle or a key is missing. When special is ALL_SKILLS, getSkillOptions
 * ignores the stored list and copies every skill from the ruleset of the owning plugin. Talents
 * sort alphabetically by localized name.
 */
package org.cymeren.ubiquity;

import de.rpgframework.PluginData;
import de.rpgframework.genericrpg.modification.Modification;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.ubiquity.modifications.ModificationList;
import org.cymeren.ubiquity.persist.SkillElementConverter;
import org.cymeren.ubiquity.requirements.RequirementList;

public class Talent extends BasePluginData implements PluginData, Comparable<Talent> {

	private static Logger logger = Logger.getLogger("ubiquity");
	
	public enum Type {
		NORMAL,
		PER_SKILL,
		PER_ATTRIBUTE
	}
	public enum Special {
		ALL_SKILLS
	}
	
	@org.cymeren.simplepersist.Attribute
	private String id;
	/**
	 * Stays 1 unless the loaded data gives a level.
	 */
	@org.cymeren.simplepersist.Attribute(required=false)
	private int level = 1;
	@org.cymeren.simplepersist.Attribute(name="gen")
	private boolean generationOnly;
	@Element
	private ModificationList modifications;
	@Element(name="requires")
	private RequirementList requirements;
	@ElementList(type=Skill.class, entry="skillref", convert=SkillElementConverter.class)
	private List<Skill> skillOptions;
	@org.cymeren.simplepersist.Attribute(required=false)
	private Special special;
	
	//-------------------------------------------------------------------
	public Talent() {
		// All three start non-null, so toString can call isEmpty and size without a null check.
		modifications = new ModificationList();
		requirements  = new RequirementList();
		skillOptions  = new ArrayList<Skill>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "talent."+id+".page";
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "talent."+id+".desc";
	}

	//--------------------------------------------------------------------
	public String toString() {
		// The name comes first; the requirement and modification sections are appended only when
		// they are non-empty.
		StringBuffer buf = new StringBuffer(getName());
		if (!requirements.isEmpty())
			buf.append(" (REQ: "+requirements+")");
		if (modifications.size()>0) 
			buf.append(" (MOD: "+modifications+")");
		return buf.toString();
	}
	
	//-------------------------------------------------------------------
	public String getName() {
		if (i18n==null)
			return "talent."+id;
		
		try {
			return i18n.getString("talent."+id);
		} catch (Exception e) {
			logger.error(e.toString());
			return id;
		}
	}

	//-------------------------------------------------------------------
	public int compareTo(Talent o) {
		return Collator.getInstance().compare(this.getName(), o.getName());
	}

	//-------------------------------------------------------------------
	/**
	 * @return the requirements
	 */
	public RequirementList getRequirements() {
		return requirements;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the skills to choose from; all skills of the ruleset for ALL_SKILLS
	 */
	public List<Skill> getSkillOptions() {
		if (special==Special.ALL_SKILLS) {
			logger.debug("getSkillOptions() dynamically accesses rules");
			// Builds a new list from the ruleset on every call, so editing the result leaves the
			// ruleset untouched; for other talents the stored list itself is returned, so edits to
			// it reach the talent.
			return new ArrayList<Skill>(UbiquityCore.getRuleset(super.getPlugin().getRules()).getSkills());
		} else
			return skillOptions;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	//--------------------------------------------------------------------
	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	//-------------------------------------------------------------------
	public List<Modification> getModifications() {
		// Returns the stored ModificationList itself, so a caller that changes it changes the
		// talent.
		return modifications;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the generationOnly
	 */
	public boolean isGenerationOnly() {
		return generationOnly;
	}

	//-------------------------------------------------------------------
	@Override
	public String getShortDescription() {
		if (i18n==null)
			return null;
		String key = "talent."+id+".shortdesc";
		try {
			return i18n.getString(key);
		} catch (MissingResourceException mre) {
			// Only MissingResourceException is caught here, unlike getName, which catches any
			// exception. The missing key is also printed to MISSING when that stream is not null.
			logger.error("Missing property '"+key+"' in "+i18n.getBaseBundleName());
			if (MISSING!=null)
				MISSING.println(mre.getKey()+"   \t in "+i18n.getBaseBundleName()+".properties");
			// null means there is no short description, the same result as when no bundle is set.
			return null;
		}
	}

}

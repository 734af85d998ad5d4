/*
 * Skill definition linked to an attribute and a skill category, both read as stored attributes and
 * turned into objects by converters. The display name comes from the bundle key skill.<id>,
 * falling back to the id, and the page and help keys share that prefix.
 */
package org.cymeren.yearzeroengine;

import java.util.MissingResourceException;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.yearzeroengine.persist.AttributeConverter;
import org.cymeren.yearzeroengine.persist.MappingSkillCategoryConverter;

public class Skill extends YearZeroModule {
	
	/**
	 * Converted by AttributeConverter; this class has no setter for it, so only loading fills it.
	 */
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(AttributeConverter.class)
	private Attribute attr;
	/**
	 * Stored under the shorter attribute name cat and converted through
	 * MappingSkillCategoryConverter.
	 */
	@org.cymeren.simplepersist.Attribute(name="cat")
	@AttribConvert(MappingSkillCategoryConverter.class)
	private SkillCategory category;

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getName()
	 */
	@Override
	public String getName() {
		// With no bundle set, the id serves as the name.
		if (i18n==null) return id;
		
		String key ="skill."+id;
		try { 
			return i18n.getString( key );
		} catch (MissingResourceException mre) {
			// Logged and written on every miss, with no once-per-key check.
			logger.error("Missing property '"+key+"' in "+i18n.getBaseBundleName());
			if (MISSING!=null)
				 MISSING.println(mre.getKey()+"   \t in "+i18n.getBaseBundleName()+".properties");
			return id;
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "skill."+id+".page";
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "skill."+id+".desc";
	}

	//-------------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Shows the attribute's own toString, or null when none was loaded.
		return id+" ("+attr+")";
	}
	
	//-------------------------------------------------------------------------
	public Attribute getAttribute() {
		return attr;
	}
	
	//-------------------------------------------------------------------------
	public SkillCategory getCategory() {
		return category;
	}

	//-------------------------------------------------------------------------
	public void setCategory(SkillCategory category) {
		this.category = category;
	}
}

/*
 * Represents a motivation option identified by a persisted id. Its i18n keys for name, page and
 * help text are derived from motivation. plus the id, and motivations sort alphabetically by
 * localized name.
 */
package org.cymeren.ubiquity;

import java.text.Collator;
import java.util.ResourceBundle;

public class Motivation extends BasePluginData implements Comparable<Motivation> {
	
	@org.cymeren.simplepersist.Attribute
	private String id;
	
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "motivation."+id+".page";
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "motivation."+id+".desc";
	}

	//--------------------------------------------------------------------
	public String toString() {
		// Returns the raw id, unlike getName, which returns the localized text.
		return id;
	}
	
	//--------------------------------------------------------------------
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	//-------------------------------------------------------------------
	public int compareTo(Motivation o) {
		// getName has no null check, so comparing motivations before their bundle is set throws.
		return Collator.getInstance().compare(this.getName(), o.getName());
	}

	//-------------------------------------------------------------------
	public String getName() {
		return i18n.getString("motivation."+id);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.BasePluginData#setResourceBundle(java.util.ResourceBundle)
	 */
	@Override
	public void setResourceBundle(ResourceBundle i18n) {
		// Stores the bundle in the inherited field that getName reads.
		this.i18n = i18n;
	}

}

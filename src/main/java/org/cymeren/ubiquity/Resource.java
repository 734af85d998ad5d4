/*
 * Defines a resource with a persisted id and an optional type that defaults to NORMAL. Display
 * text comes from the resource bundle, with fallbacks when the bundle or a key is missing, and
 * resources sort alphabetically by localized name.
 */
package org.cymeren.ubiquity;

import java.text.Collator;

import org.apache.log4j.Logger;

public class Resource extends BasePluginData implements Comparable<Resource> {
	
	private static Logger logger = Logger.getLogger("ubiquity");
	
	public enum Type {
		BASE,
		NORMAL
	}

	@org.cymeren.simplepersist.Attribute
	private String id;
	@org.cymeren.simplepersist.Attribute(required=false)
	private Type type = Type.NORMAL;
	
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "resource."+id+".page";
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "resource."+id+".desc";
	}

	//-------------------------------------------------------------------
	public String toString() {
		// Without a bundle the bare id is shown, whereas getName would return resource.<id>.
		if (i18n==null)
			return id;
		return getName();
	}
	
	//-------------------------------------------------------------------
	public String getName() {
		if (i18n==null)
			return "resource."+id;
		try {
			// A missing key is logged and yields the bare id instead of propagating the exception.
			return i18n.getString("resource."+id);
		} catch (Exception e) {
			logger.error(e.toString());
			return id;
		}
	}

	//-------------------------------------------------------------------
	public int compareTo(Resource o) {
		return Collator.getInstance().compare(this.getName(), o.getName());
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
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

}

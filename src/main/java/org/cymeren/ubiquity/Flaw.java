/*
 * Describes a flaw definition with a persisted id and type. It resolves its display name through
 * the plugin resource bundle and orders flaws alphabetically by that localized name. The i18n keys
 * for name, page and help text are all built from the flaw. prefix plus the id.
 */
package org.cymeren.ubiquity;

import de.rpgframework.PluginData;

import java.text.Collator;

import org.apache.log4j.Logger;

public class Flaw extends BasePluginData implements PluginData, Comparable<Flaw> {

	private static Logger logger = Logger.getLogger("ubiquity");
	
	public enum Type {
		PHYSICAL,
		MENTAL,
		SOCIAL,
		MISC
	}

	@org.cymeren.simplepersist.Attribute
	private String id;
	@org.cymeren.simplepersist.Attribute
	private Type   type;

	//-------------------------------------------------------------------
	public String toString() {
		return getName()+" ("+type+")";
	}
	
	//-------------------------------------------------------------------
	public String getName() {
		// Without a bundle this returns the raw key flaw.<id>; a failed lookup, such as a missing
		// key, is logged and falls back to the bare id.
		if (i18n==null)
			return "flaw."+id;
		try {
			return i18n.getString("flaw."+id);
		} catch (Exception e) {
			logger.error(e.toString());
			return id;
		}
	}

	//-------------------------------------------------------------------
	public int compareTo(Flaw o) {
		// Collator uses the default locale, so the order follows that locale's collation rules
		// rather than character codes.
		return Collator.getInstance().compare(this.getName(), o.getName());
	}

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "flaw."+id+".page";
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "flaw."+id+".desc";
	}

}

/*
 * Talent definition carrying a required type from a fixed set, with its display name from the
 * bundle key talent.<id> falling back to the id, and page and help keys on the same prefix.
 */
package org.cymeren.yearzeroengine;

import java.util.MissingResourceException;

public class Talent extends YearZeroModule implements Comparable<YearZeroModule> {
	
	public enum Type {
		GROUP,
		GENERAL,
		ICON,
		HUMANITE,
		CYBERNETIC,
		BIONIC,
		MYSTICAL
	}
	
	/**
	 * Required on load; this class has no setter for it.
	 */
	@org.cymeren.simplepersist.Attribute(required=true)
	private Type type;

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getName()
	 */
	@Override
	public String getName() {
		// With no bundle set, the id serves as the name.
		if (i18n==null) return id;
		
		String key ="talent."+id;
		try { 
			return i18n.getString( key );
		} catch (MissingResourceException mre) {
			// Every miss is logged and written, without the once-per-key check used in
			// BasePluginData.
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
		return "talent."+id+".page";
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "talent."+id+".desc";
	}

	//-------------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// For id x of type ICON this prints "x (ICON)".
		return id+" ("+type+")";
	}
	
	//-------------------------------------------------------------------------
	public Type getType() {
		return type;
	}

}

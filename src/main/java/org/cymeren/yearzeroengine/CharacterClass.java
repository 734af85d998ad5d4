/*
 * Character class data whose display name comes from the bundle key characterclass.<id>, with page
 * and help keys derived from the same prefix. It also keeps named lists of free-text options,
 * stored under a string key and handed out as copies.
 */
package org.cymeren.yearzeroengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

public class CharacterClass extends YearZeroModule {
	
	/**
	 * Maps an option key to its texts; setFluffOptions replaces any earlier list for the same key.
	 */
	private Map<String, List<String>> fluffOptions;
	
	//-------------------------------------------------------------------------
	public CharacterClass() {
		fluffOptions = new HashMap<>();
	}
	
	//-------------------------------------------------------------------------
	public String toString() {
		return id;
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getName()
	 */
	@Override
	public String getName() {
		// With no bundle set, the raw id serves as the name.
		if (i18n==null) return id;
		
		String key ="characterclass."+id;
		try { 
			return i18n.getString( key );
		} catch (MissingResourceException mre) {
			// Unlike the lookups in BasePluginData, misses here are logged and written on every
			// call, not once per key.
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
		return "characterclass."+id+".page";
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "characterclass."+id+".desc";
	}
	
	//-------------------------------------------------------------------------
	public void setFluffOptions(String key, List<String> optionTexts) {
		fluffOptions.put(key, optionTexts);
	}
	
	//-------------------------------------------------------------------------
	public List<String> getFluffOptions(String key) {
		// Returns a copy; the key must have been set, since copying a missing entry (null) throws
		// NullPointerException.
		return new ArrayList<String>(fluffOptions.get(key));
	}
	
}

package org.cymeren.coriolis;

import java.util.MissingResourceException;

import org.cymeren.yearzeroengine.YearZeroModule;

/**
 * Feature whose display name is looked up under "feature.<id>".
 */
public class Feature extends YearZeroModule {

	//-------------------------------------------------------------------
	public String getName() {
		try {
			return i18n.getString("feature."+getId());
		} catch (MissingResourceException e) {
			String key = e.getKey();
			// Each missing key is logged once. When MISSING is set it collects "key=" lines, and
			// the key text is returned as the name.
			if (!reportedKeys.contains(key)) {
				reportedKeys.add(key);
				logger.error("Missing property '"+key+"' in "+i18n.getBaseBundleName());
				if (MISSING!=null)
					MISSING.println(e.getKey()+"=");
			}
			return "feature."+getId();
		}
	}

	//--------------------------------------------------------------------
	/**
	 * Return the key to the book-page where this feature is described
	 */
	public String getPageI18NKey() {
		return "feature."+getId()+".page";
	}

	//--------------------------------------------------------------------
	/**
	 * Return the key to the description where this feature is described
	 */
	public String getHelpI18NKey() {
		return "feature."+getId()+".desc";
	}

}

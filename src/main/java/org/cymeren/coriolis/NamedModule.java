package org.cymeren.coriolis;

import java.util.MissingResourceException;

import org.cymeren.yearzeroengine.YearZeroModule;

/**
 * A rule object whose name, page and help text have the keys "prefix.id", "prefix.id.page" and
 * "prefix.id.desc".
 */
public abstract class NamedModule extends YearZeroModule {

	private transient String prefix;

	//-------------------------------------------------------------------
	protected NamedModule(String prefix) {
		this.prefix = prefix;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return getId();
	}

	//-------------------------------------------------------------------
	/**
	 * Without a bundle the id; a missing key is reported once, and the key itself returned.
	 */
	@Override
	public String getName() {
		if (i18n==null) return id;
		String key = prefix+"."+id;
		try {
			return i18n.getString(key);
		} catch (MissingResourceException e) {
			if (!reportedKeys.contains(key)) {
				reportedKeys.add(key);
				logger.error("Missing property '"+key+"' in "+i18n.getBaseBundleName());
				if (MISSING!=null)
					MISSING.println(key+"=");
			}
			return key;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public String getPageI18NKey() {
		return prefix+"."+getId()+".page";
	}

	//-------------------------------------------------------------------
	@Override
	public String getHelpI18NKey() {
		return prefix+"."+getId()+".desc";
	}

}

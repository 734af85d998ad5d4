/*
 * Base for rule data objects that look up their display texts, page number and help text in
 * resource bundles by keys each subclass builds. Subclasses supply the page and help keys, while
 * the bundles and the owning plugin are injected through setters before the getters run; only the
 * help bundle is checked for null. Missing keys are logged and, once per key across all instances
 * through the shared reportedKeys list, appended to one of two report files opened in the static
 * initializer. Those writers buffer their output, so flushMissingKeys must run for the reports to
 * reach disk.
 */
package org.cymeren.yearzeroengine;

import de.rpgframework.HardcopyPluginData;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.RulePlugin;
import de.rpgframework.character.RuleSpecificCharacterObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

@SuppressWarnings("rawtypes")
public abstract class BasePluginData implements HardcopyPluginData {

	protected static Logger logger = Logger.getLogger("yearzeroengine");
	/**
	 * Writers for missing main-bundle and help-bundle keys; they stay null if opening the files
	 * fails, which is why every write checks for null.
	 */
	protected static PrintWriter MISSING;
	protected static PrintWriter MISSING_HELP;

	/**
	 * Static, so it is shared by all instances and subclasses and a key is reported once per run;
	 * it is a plain list, so each check scans it linearly.
	 */
	protected static List<String> reportedKeys = new ArrayList<>();

	@org.cymeren.simplepersist.Attribute
	protected String id;
	
	/**
	 * Marked transient, unlike the persisted id; these are filled only through the setters below.
	 */
	protected transient ResourceBundle i18n;
	protected transient ResourceBundle i18nHelp;
	protected transient RulePlugin<? extends RuleSpecificCharacterObject> plugin;
	
	//-------------------------------------------------------------------------
	static {
		try {
			// Without a logdir system property the reports go to a fresh temporary directory whose
			// name starts with genesis; otherwise they go into logdir.
			if (System.getProperty("logdir")==null) {
				Path path = Files.createTempDirectory("genesis");
				MISSING = new PrintWriter(path + System.getProperty("file.separator") + "/missing-keys-yearzeroengine.txt");
				MISSING_HELP = new PrintWriter(path + System.getProperty("file.separator") + "/missing-keys-help-yearzeroengine.txt");
				path.toFile().deleteOnExit();
			} else {
				MISSING = new PrintWriter(System.getProperty("logdir")+System.getProperty("file.separator") + "/missing-keys-yearzeroengine.txt");
				MISSING_HELP = new PrintWriter(System.getProperty("logdir")+System.getProperty("file.separator") + "/missing-keys-help-yearzeroengine.txt");
			}
		} catch (IOException e) {
			logger.error("Failed setting up file for missing keys", e);
		}
	}
	
	//-------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see de.rpgframework.HardcopyPluginData#getId()
	 */
	@Override
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see de.rpgframework.HardcopyPluginData#setPlugin(RulePlugin)
	 */
	@Override
	public void setPlugin(RulePlugin<?> value) {
		this.plugin = (RulePlugin<? extends RuleSpecificCharacterObject>) value;
	}
	
	//-------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see de.rpgframework.HardcopyPluginData#getPlugin()
	 */
	@Override
	public RulePlugin<?> getPlugin() {
		return plugin;
	}
	
	//-------------------------------------------------------------------------
	public abstract String getPageI18NKey();
	
	//-------------------------------------------------------------------------
	public abstract String getHelpI18NKey();

	//-------------------------------------------------------------------------
	@Override
	public int getPage() {
		String key = getPageI18NKey();
		try { 
			// The bundle value must parse as a decimal integer: "42" gives 42, while "42a" or a
			// missing key falls through to 0.
			return Integer.parseInt(i18n.getString( key ));
		} catch (MissingResourceException mre) {
			// The key goes into the shared list first, so later misses of the same key are neither
			// logged nor written again.
			if (!reportedKeys.contains(mre.getKey())) {
				reportedKeys.add(mre.getKey());
				logger.error("Missing property '"+key+"' in "+i18n.getBaseBundleName());
				if (MISSING!=null)
					 MISSING.println(mre.getKey()+"=");
			}
		} catch (NumberFormatException nfe) {
			// Non-integer values are logged on every call, with no once-per-key check.
			logger.error("property '"+key+"' in "+i18n.getBaseBundleName()+" is not an integer");
		}
		return 0;
	}

	//-------------------------------------------------------------------------
	public void setResourceBundle(ResourceBundle value) {
		i18n = value;
	}

	//-------------------------------------------------------------------------
	/**
	 * @see de.rpgframework.HardcopyPluginData#getResourceBundle()
	 */
	@Override
	public ResourceBundle getResourceBundle() {
		return i18n;
	}

	//-------------------------------------------------------------------------
	public void setHelpResourceBundle(ResourceBundle value) {
		i18nHelp = value;
	}

	//-------------------------------------------------------------------------
	@Override
	public ResourceBundle getHelpResourceBundle() {
		return i18nHelp;
	}

	//-------------------------------------------------------------------------
	public String getProductName() {
		try { 
			// Key is built from the plugin ID as plugin.<ID>.productname.full, so a plugin must be
			// set first.
			return i18n.getString( "plugin."+getPlugin().getID()+".productname.full" );
		} catch (MissingResourceException e) {
			if (!reportedKeys.contains(e.getKey())) {
				reportedKeys.add(e.getKey());
				logger.error(e.toString()+" in "+i18n.getBaseBundleName());
				if (MISSING!=null)
					 MISSING.println(e.getKey()+"   \t in "+i18n.getBaseBundleName()+".properties");
			}
			// The fallback is null, not the key, so callers must handle a missing product name.
			return null;
		}
	}

	//-------------------------------------------------------------------------
	public String getProductNameShort() {
		try { 
			return i18n.getString( "plugin."+getPlugin().getID()+".productname.short" );
		} catch (MissingResourceException e) {
			if (!reportedKeys.contains(e.getKey())) {
				reportedKeys.add(e.getKey());
				logger.error(e.toString()+" in "+i18n.getBaseBundleName());
				if (MISSING!=null)
					 MISSING.println(e.getKey()+"   \t in "+i18n.getBaseBundleName()+".properties");
			}
			return null;
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * If a license is available for the plugin, return the helptext, otherwise null
	 */
	@Override
	public String getHelpText() {
		// Without a help bundle no lookup is tried and nothing is reported.
		if (i18nHelp==null) return null;
		String key = getHelpI18NKey();
		try {
			// The key is looked up before the license check, so a missing help key is reported
			// whether or not a license exists.
			String plain = i18nHelp.getString( key );
			
			try {
				// Return text only, if a license is available
				boolean licenseAvailable = RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(
						plugin.getRules(), 
						plugin.getID()
						);
				// The text is returned only when the framework's license manager confirms a
				// license for this plugin's rules and ID.
				if (licenseAvailable)
					return plain;
				return null;
			} catch (NullPointerException e) {
				// A null anywhere in the license lookup chain, such as an unset plugin, yields no
				// text instead of an exception.
				logger.error(e.toString());
				return null;
			} catch (RuntimeException e) {
				// Only runtime exceptions whose message starts with "No implementation" are
				// swallowed; any other is rethrown to the caller.
				if (e!=null && e.getMessage()!=null && e.getMessage().startsWith("No implementation"))
					return null;
				throw e;
			}
		} catch (MissingResourceException mre) {
			// Unlike the other lookups, this deduplicates on the requested key and writes to the
			// help report without logging.
			if (!reportedKeys.contains(key)) {
				reportedKeys.add(key);
				if (MISSING_HELP!=null)
					MISSING_HELP.println(mre.getKey()+"=");
			}
		}
		return null;
	}

	//-------------------------------------------------------------------------
	public static void flushMissingKeys() {
		// Pushes buffered report lines to the files; no other code in this class flushes them.
		if (MISSING!=null) MISSING.flush();
		if (MISSING_HELP!=null) MISSING_HELP.flush();
	}

}

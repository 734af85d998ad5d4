package org.cymeren.shadowrun;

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

/**
 * Base for localized rule data. Display text and page numbers come from the bundle of the plugin
 * that loaded the data, help texts from its help bundle. Each missing key is reported only once
 * per run. The subclasses keep their own id.
 */
public abstract class BasePluginData implements HardcopyPluginData {

	protected static Logger logger = Logger.getLogger("shadowrun");
	protected static PrintWriter MISSING;
	protected static PrintWriter MISSING_HELP;

	protected static List<String> reportedKeys = new ArrayList<>();

	/**
	 * Set by the loader after reading. Subclasses check i18n for null where they use it.
	 */
	protected transient ResourceBundle i18n;
	protected transient ResourceBundle i18nHelp;
	protected transient RulePlugin<? extends RuleSpecificCharacterObject> plugin;

	//-------------------------------------------------------------------------
	static {
		// Without the logdir property, the report files go into a fresh temp directory. If
		// creating them fails, MISSING and MISSING_HELP stay null.
		try {
			String dir = System.getProperty("logdir");
			if (dir==null) {
				Path path = Files.createTempDirectory("genesis");
				path.toFile().deleteOnExit();
				dir = path.toString();
			}
			MISSING = new PrintWriter(dir+System.getProperty("file.separator")+"missing-keys-shadowrun.txt");
			MISSING_HELP = new PrintWriter(dir+System.getProperty("file.separator")+"missing-keys-help-shadowrun.txt");
		} catch (IOException e) {
			logger.error("Failed setting up file for missing keys", e);
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * @see de.rpgframework.HardcopyPluginData#getId()
	 */
	@Override
	public abstract String getId();

	//-------------------------------------------------------------------------
	public abstract String getName();

	//-------------------------------------------------------------------------
	public abstract String getPageI18NKey();

	//-------------------------------------------------------------------------
	public abstract String getHelpI18NKey();

	//-------------------------------------------------------------------------
	/**
	 * @see de.rpgframework.HardcopyPluginData#setPlugin(de.rpgframework.RulePlugin)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setPlugin(RulePlugin<?> value) {
		this.plugin = (RulePlugin<? extends RuleSpecificCharacterObject>) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * @see de.rpgframework.HardcopyPluginData#getPlugin()
	 */
	@Override
	public RulePlugin<?> getPlugin() {
		return plugin;
	}

	//-------------------------------------------------------------------------
	/**
	 * Logs a missing key once and writes it to the given report.
	 */
	protected static void reportMissing(String key, ResourceBundle res, PrintWriter report) {
		if (reportedKeys.contains(key))
			return;
		reportedKeys.add(key);
		logger.error("Missing property '"+key+"' in "+((res!=null)?res.getBaseBundleName():"no bundle"));
		if (report!=null)
			report.println(key+"=");
	}

	//-------------------------------------------------------------------------
	/**
	 * @return the page, or 0 when the key is missing or not an integer
	 */
	@Override
	public int getPage() {
		String key = getPageI18NKey();
		try {
			return Integer.parseInt(i18n.getString(key).trim());
		} catch (MissingResourceException mre) {
			reportMissing(key, i18n, MISSING);
		} catch (NumberFormatException nfe) {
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
	/**
	 * @see de.rpgframework.HardcopyPluginData#getHelpResourceBundle()
	 */
	@Override
	public ResourceBundle getHelpResourceBundle() {
		return i18nHelp;
	}

	//-------------------------------------------------------------------------
	/**
	 * @return the short product name of the plugin that loaded this, e.g. for "page" columns
	 */
	public String getProductNameShort() {
		String key = "plugin."+plugin.getID()+".productname.short";
		try {
			return i18n.getString(key);
		} catch (MissingResourceException e) {
			reportMissing(key, i18n, MISSING);
			return null;
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * If a license is available for the plugin, return the helptext, otherwise null
	 */
	@Override
	public String getHelpText() {
		if (i18nHelp==null) return null;
		String key = getHelpI18NKey();
		try {
			String plain = i18nHelp.getString(key);
			// Return text only, if a license is available
			if (RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(plugin.getRules(), plugin.getID()))
				return plain;
		} catch (MissingResourceException mre) {
			reportMissing(key, i18nHelp, MISSING_HELP);
		}
		return null;
	}

	//-------------------------------------------------------------------------
	public static void flushMissingKeys() {
		// The writers have no autoflush, so reported keys reach the files only here.
		if (MISSING!=null) MISSING.flush();
		if (MISSING_HELP!=null) MISSING_HELP.flush();
	}

}

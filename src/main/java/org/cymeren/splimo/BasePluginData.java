package org.cymeren.splimo;

import de.rpgframework.HardcopyPluginData;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.RulePlugin;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Root;

/**
 * Base of all Splittermond rule data. Texts come from the bundles of the plugin that loaded the
 * data, under keys made of the class's element name and the id: "power.&lt;id&gt;" for the name,
 * ".page" for the page, ".desc" in the help bundle. Each missing key is reported once, into
 * report files written on {@link #flushMissingKeys()}.
 */
public abstract class BasePluginData implements HardcopyPluginData {

	protected static Logger logger = Logger.getLogger("splittermond");

	private static PrintWriter MISSING;
	private static PrintWriter MISSING_HELP;
	private static Set<String> reportedKeys = new HashSet<>();

	@org.cymeren.simplepersist.Attribute(required=true)
	protected String id;

	protected transient ResourceBundle i18n;
	protected transient ResourceBundle i18nHelp;
	protected transient RulePlugin<?> plugin;

	//-------------------------------------------------------------------
	static {
		// Report files go to -Dlogdir, else to a temporary directory removed on exit
		try {
			boolean temporary = System.getProperty("logdir")==null;
			File dir = temporary ? Files.createTempDirectory("splittermond").toFile() : new File(System.getProperty("logdir"));
			File missing     = new File(dir, "missing-keys-splittermond.txt");
			File missingHelp = new File(dir, "missing-keys-help-splittermond.txt");
			if (temporary) {
				dir.deleteOnExit();
				missing.deleteOnExit();
				missingHelp.deleteOnExit();
			}
			MISSING      = new PrintWriter(missing, "UTF-8");
			MISSING_HELP = new PrintWriter(missingHelp, "UTF-8");
		} catch (IOException e) {
			logger.error("Failed setting up files for missing keys", e);
		}
	}

	//-------------------------------------------------------------------
	public static void flushMissingKeys() {
		if (MISSING!=null) MISSING.flush();
		if (MISSING_HELP!=null) MISSING_HELP.flush();
	}

	//-------------------------------------------------------------------
	private static void report(PrintWriter out, String key, ResourceBundle res) {
		if (!reportedKeys.add(key))
			return;
		logger.warn("Missing property '"+key+"' in "+((res!=null)?res.getBaseBundleName():"no bundle"));
		if (out!=null)
			out.println(key+"=");
	}

	//-------------------------------------------------------------------
	/**
	 * @return the text of the key in this data's bundle; the fallback if it is missing
	 */
	protected String getString(String key, String fallback) {
		try {
			if (i18n!=null)
				return i18n.getString(key);
		} catch (MissingResourceException e) {
		}
		report(MISSING, key, i18n);
		return fallback;
	}

	//-------------------------------------------------------------------
	/**
	 * Key prefix of this kind of data: its element name in the data files
	 */
	protected String getKeyPrefix() {
		return getClass().getAnnotation(Root.class).name();
	}

	//-------------------------------------------------------------------
	public String getName() {
		return getString(getKeyPrefix()+"."+id, id);
	}

	//-------------------------------------------------------------------
	public String toString() {
		return id;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	@Override
	public String getPageI18NKey() {
		return getKeyPrefix()+"."+id+".page";
	}

	//-------------------------------------------------------------------
	@Override
	public String getHelpI18NKey() {
		return getKeyPrefix()+"."+id+".desc";
	}

	//-------------------------------------------------------------------
	@Override
	public int getPage() {
		try {
			return Integer.parseInt(getString(getPageI18NKey(), "0").trim());
		} catch (NumberFormatException e) {
			logger.error("Property '"+getPageI18NKey()+"' is not a number");
			return 0;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * The help text is only given out when a licence for the plugin is available
	 */
	@Override
	public String getHelpText() {
		if (i18nHelp==null)
			return null;
		String key = getHelpI18NKey();
		if (!i18nHelp.containsKey(key)) {
			report(MISSING_HELP, key, i18nHelp);
			return null;
		}
		if (plugin==null || !RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(plugin.getRules(), plugin.getID()))
			return null;
		return i18nHelp.getString(key);
	}

	//-------------------------------------------------------------------
	@Override
	public RulePlugin<?> getPlugin() {
		return plugin;
	}

	//-------------------------------------------------------------------
	@Override
	public void setPlugin(RulePlugin<?> value) {
		this.plugin = value;
	}

	//-------------------------------------------------------------------
	@Override
	public ResourceBundle getResourceBundle() {
		return i18n;
	}

	//-------------------------------------------------------------------
	public void setResourceBundle(ResourceBundle value) {
		this.i18n = value;
	}

	//-------------------------------------------------------------------
	@Override
	public ResourceBundle getHelpResourceBundle() {
		return i18nHelp;
	}

	//-------------------------------------------------------------------
	public void setHelpResourceBundle(ResourceBundle value) {
		this.i18nHelp = value;
	}

}

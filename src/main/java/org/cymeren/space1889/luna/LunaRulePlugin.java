/*
 * Registers a data-only Space 1889 rule plugin with the rpgframework. It names itself "LUNA" and
 * requires the "CORE" plugin. In init() it creates a Space 1889 ruleset through UbiquityCore and
 * loads talent and equipment XML from the system classpath into it, passing the same two static
 * bundles to each loader. Both bundles are loaded when the class is initialised, so they must be
 * on the classpath before any method can run. It adds no configuration options and turns down
 * every command.
 */
package org.cymeren.space1889.luna;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.ubiquity.BasePluginData;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

public class LunaRulePlugin implements RulePlugin<Space1889Character> {

	private static final Logger logger = Logger.getLogger("space1889.luna");

	/**
	 * getBundle throws MissingResourceException if the bundle is absent, which fails class
	 * initialisation; the cast also fails if the bundle found is not properties-based.
	 */
	private static PropertyResourceBundle RES  = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/luna");
	private static PropertyResourceBundle HELP = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/luna_help");
	/**
	 * Filled once in the static block below and handed out as-is by getSupportedFeatures, so every
	 * instance shares this one list.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();

	static {
		FEATURES.add(RulePluginFeatures.DATA);
	}


	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		return "LUNA";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		// The implementation title comes from the jar manifest; when none is present (for example,
		// when running from unpacked classes), the fixed name below is used.
		if (this.getClass().getPackage().getImplementationTitle()!=null)
			return this.getClass().getPackage().getImplementationTitle();
		return "Space 1889 - Luna";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRules()
	 */
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SPACE1889;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRequiredPlugins()
	 */
	@Override
	public Collection<String> getRequiredPlugins() {
		return Arrays.asList("CORE");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getSupportedFeatures()
	 */
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return FEATURES;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#attachConfigurationTree(de.rpgframework.ConfigContainer)
	 */
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return new ArrayList<ConfigOption<?>>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Always false, so the framework should not route commands here; handleCommand matches
		// this by reporting failure.
		return false;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#handleCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		// Echoes the command type back with a false flag, so a caller can tell which command went
		// unhandled.
		return new CommandResult(type, false);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void init() {
		logger.info("START: -----Init "+getID()+"---------------------------");
		// Both loaders below work on this same ruleset, so talents and items land in one place.
		UbiquityRuleset ruleset = UbiquityCore.createRuleset(RoleplayingSystem.SPACE1889);
		/*
		 * Load Luna talents
		 */
		UbiquityCore.loadTalents(ruleset, this,
				ClassLoader.getSystemResourceAsStream("data/space1889/talents-luna.xml"), RES, HELP);
		/*
		 * Load Luna equipment
		 */
		UbiquityCore.loadItems(ruleset, this,
				ClassLoader.getSystemResourceAsStream("data/space1889/equipment-luna.xml"), RES, HELP);

		// Runs only after both loads, so keys found missing during either one are handled
		// together.
		BasePluginData.flushMissingKeys();
		logger.debug("STOP : -----Init "+getID()+"---------------------------");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		// Reads through the system class loader, like the data files in init; returns null when
		// the HTML is absent.
		return ClassLoader.getSystemResourceAsStream("i18n/space1889/luna.html");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getLanguages()
	 */
	@Override
	public List<String> getLanguages() {
		// Locale.GERMAN.getLanguage() yields "de", so the list holds exactly one entry, "de".
		return Arrays.asList(Locale.GERMAN.getLanguage());
	}

}

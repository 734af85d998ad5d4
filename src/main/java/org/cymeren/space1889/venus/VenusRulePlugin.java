/*
 * Supplies the Venus rule data for Space 1889 as a plugin that adds data but no configuration and
 * no commands. The framework reads its identity, its dependency on the "CORE" plugin and its
 * features, then calls init. Init loads ten XML data files into the Space 1889 ruleset, one after
 * another. Each load receives the same two bundles, which are read once when the class loads: one
 * for text and one for help.
 */
package org.cymeren.space1889.venus;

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
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.ubiquity.BasePluginData;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

public class VenusRulePlugin implements RulePlugin<Space1889Character> {

	/**
	 * Named after the product line, not the class, so log configuration for "space1889.venus"
	 * controls this output.
	 */
	private final static Logger logger = Logger.getLogger("space1889.venus");

	/**
	 * ResourceBundle.getBundle throws MissingResourceException if the bundle is absent, so a
	 * missing file stops class loading rather than failing later in init.
	 */
	private static PropertyResourceBundle RES = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/space1889/venus");
	private static PropertyResourceBundle HELP= (PropertyResourceBundle)ResourceBundle.getBundle("i18n/space1889/venus_help");

	/**
	 * Holds a single entry, DATA, added once in the static block below.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();
	
	static {
		FEATURES.add(RulePluginFeatures.DATA);
	}
	
	//-------------------------------------------------------------------
	public VenusRulePlugin() {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		// Other plugins name this plugin by this ID in their getRequiredPlugins lists, so changing
		// it breaks those links.
		return "VENUS";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		// getImplementationTitle comes from the JAR manifest and is null when the class is not
		// loaded from a JAR with that entry, for example when run from a classes folder.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Space 1889 - Venus";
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
		// Arrays.asList returns a fixed-size list, so callers cannot add to it.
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
		// A new empty list on each call, matching the empty attachConfigurationTree above.
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Returning false declines every command type.
		return false;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#handleCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		// Reached only if the framework calls it despite willProcessCommand; it answers with false
		// for the given type.
		return new CommandResult(type, false);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
		logger.debug("START: -----Init "+getID()+"---------------------------");
		// Every load below passes this same ruleset object.
		UbiquityRuleset ruleset = UbiquityCore.createRuleset(RoleplayingSystem.SPACE1889);

		// Motivations
		UbiquityCore.loadMotivations(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/motivations-venus.xml"), RES, HELP);

		// Archetypes 
		UbiquityCore.loadArchetypes(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/archetypes-venus.xml"), RES, HELP);

		// Talents 
		UbiquityCore.loadTalents(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/talents-venus.xml"), RES, HELP);

		// Flaws 
		UbiquityCore.loadFlaws(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/flaws-venus.xml"), RES, HELP);

		// Archery
		UbiquityCore.loadItems(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/archery-venus.xml"), RES, HELP);
		// Armor
		UbiquityCore.loadItems(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/armor-venus.xml"), RES, HELP);
		// Melee
		UbiquityCore.loadItems(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/melee-venus.xml"), RES, HELP);
		// Demolitions
		UbiquityCore.loadItems(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/demolitions-venus.xml"), RES, HELP);
		// Firearms
		UbiquityCore.loadItems(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/firearms-venus.xml"), RES, HELP);
		// Munition
		UbiquityCore.loadItems(ruleset, this, ClassLoader.getSystemResourceAsStream("data/space1889/munition-venus.xml"), RES, HELP);

		// Runs after all ten loads, so it covers keys reported by any of them.
		BasePluginData.flushMissingKeys();
		logger.debug("STOP : -----Init "+getID()+"---------------------------");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		// Also looked up through the system class loader, so it is null if the page is not on the
		// system class path.
		return ClassLoader.getSystemResourceAsStream("i18n/space1889/venus.html");
	}

}

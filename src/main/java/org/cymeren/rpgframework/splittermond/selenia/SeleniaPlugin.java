/*
 * Registers a data-only plugin for the Splittermond rules. When initialized, it loads masterships,
 * equipment, educations, a name table and feature types from XML resources into the shared core.
 * It passes two resource bundles to each loader, one for texts and one for help texts. The
 * constructor fills those static bundles, so it must run before init. The plugin takes no commands
 * and returns null for its configuration.
 */
package org.cymeren.rpgframework.splittermond.selenia;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.splimo.BasePluginData;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;

public class SeleniaPlugin implements RulePlugin<SpliMoCharacter> {
	
	private static Logger logger = Logger.getLogger("splittermond.selenia");
	
	/**
	 * Static, so each constructor call replaces these bundles for every instance of the plugin.
	 */
	private static PropertyResourceBundle i18NResources;
	private static PropertyResourceBundle i18NHelpResources;

	//-------------------------------------------------------------------
	public SeleniaPlugin() {
		// Bundles are looked up for the default locale. The cast throws ClassCastException if the
		// bundle found is class-based instead of a .properties file.
		i18NResources = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/splittermond/selenia");
		i18NHelpResources = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/splittermond/selenia-help");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		// The same literal is the fallback for the readable name.
		return "Selenia";
	}


	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		// The Implementation-Title comes from the jar manifest and is null when the package has no
		// such entry, for example when running from plain class directories.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Selenia";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRules()
	 */
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SPLITTERMOND;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRequiredPlugins()
	 */
	@Override
	public Collection<String> getRequiredPlugins() {
		return Arrays.asList("CORE", "MSK", "World");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getSupportedFeatures()
	 */
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return Arrays.asList(RulePluginFeatures.DATA);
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
		// Null, not an empty list, so callers must check for null.
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
		logger.info("START -------------------------------Selenia-------------------------------------------");
		
		// getSystemResourceAsStream searches only the system class path and returns null when the
		// resource is not there. Each loader gets this plugin as the owner of the data it loads.
		SplitterMondCore.loadMasterships(this, ClassLoader.getSystemResourceAsStream("data/splittermond/masterships-selenia.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadEquipment(this, ClassLoader.getSystemResourceAsStream("data/splittermond/equipment-selenia.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadEducations(this, ClassLoader.getSystemResourceAsStream("data/splittermond/educations-selenia.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadNameTable(this, ClassLoader.getSystemResourceAsStream("data/splittermond/nametable-selenia.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadFeatureTypes(this, ClassLoader.getSystemResourceAsStream("data/splittermond/featuretypes-selenia.xml"), i18NResources, i18NHelpResources);
	
		// Called once, after all five loaders have run.
		BasePluginData.flushMissingKeys();
		
		logger.debug("STOP  Initialize");
	}

	//-------------------------------------------------------------------
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Always false, matching the DATA-only feature list, so handleCommand is not expected to
		// be reached.
		return false;
	}

	//-------------------------------------------------------------------
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		// Also read through the system class loader, so this is null if the HTML resource is
		// missing.
		return ClassLoader.getSystemResourceAsStream("i18n/splittermond/selenia.html");
	}

}

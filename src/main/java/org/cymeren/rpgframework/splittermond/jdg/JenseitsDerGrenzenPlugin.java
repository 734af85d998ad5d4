/*
 * Registers a data-only rule plugin for the Splittermond system. It reports its ID, display name,
 * required plugins and features. In init it feeds three XML data sets (powers, masterships and
 * spells) to SplitterMondCore, each with the same two resource bundles. The constructor fills
 * those static bundles, so init relies on an instance having been constructed first. The command
 * methods decline every request, and the configuration hooks add nothing.
 */
package org.cymeren.rpgframework.splittermond.jdg;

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

public class JenseitsDerGrenzenPlugin implements RulePlugin<SpliMoCharacter> {

	/**
	 * A single static logger under one category, shared by every instance.
	 */
	private static Logger logger = Logger.getLogger("splittermond.jdg");
	/**
	 * Static, so each new instance replaces the bundles for all instances; the constructor writes
	 * them and init reads them.
	 */
	private static PropertyResourceBundle i18NResources;
	private static PropertyResourceBundle i18NHelpResources;
		
    //-------------------------------------------------------------------
	public JenseitsDerGrenzenPlugin() {
		// getBundle throws MissingResourceException when the base name cannot be found, and the
		// cast fails with ClassCastException if the bundle is class-based rather than a properties
		// file.
		i18NResources = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/jdg");
		i18NHelpResources = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/jdg-help");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		return "JDG";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		// Prefers the Implementation-Title from the manifest of this class's package, which is
		// null when there is no manifest entry, for example when running from a plain classes
		// directory.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		
		return "Jenseits der Grenzen";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRequiredPlugins()
	 */
	@Override
	public Collection<String> getRequiredPlugins() {
		// Dependencies are named by plugin ID strings in the same form that getID returns here.
		return Arrays.asList("CORE","MSK");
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
	 * @see de.rpgframework.RulePlugin#getSupportedFeatures()
	 */
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		// DATA is the only feature declared, which fits an init that only loads data.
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
		return null;
	}
	
    //-------------------------------------------------------------------
	@Override
	public void init() {
		logger.info("START -------------------------------JDG-------------------------------------------------");
		
		// The system class loader resolves these paths from the classpath root without a leading
		// slash; a missing file gives a null stream, which is passed on unchecked.
		SplitterMondCore.loadPowers(this, ClassLoader.getSystemResourceAsStream("data/splittermond/powers-jdg.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadMasterships(this, ClassLoader.getSystemResourceAsStream("data/splittermond/masterships-jdg.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadSpells(this, ClassLoader.getSystemResourceAsStream("data/splittermond/spells-jdg.xml"), i18NResources, i18NHelpResources);
						
		// Runs once, after all three loads have used the bundles.
		BasePluginData.flushMissingKeys();
		logger.debug("STOP  Initialize");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#willProcessCommand(java.lang.Object,
	 *      de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Returns false for every source, type and set of values.
		return false;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#handleCommand(java.lang.Object,
	 *      de.rpgframework.core.CommandType, java.lang.Object[])
	 */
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
		// Uses the same system class loader lookup as init, so it returns null when the HTML file
		// is not on the classpath.
		return ClassLoader.getSystemResourceAsStream("i18n/splittermond/jdg.html");
	}

}

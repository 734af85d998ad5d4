/*
 * Registers a data-only Splittermond rule plugin that adds Unreich content to the core rules. The
 * constructor loads two resource bundles into static fields, and init() passes both bundles with
 * each of five XML data streams to the SplitterMondCore loaders. It then flushes missing keys. An
 * instance must be constructed before init() runs, because the loaders read the static bundles.
 * Commands are declined and no configuration is offered.
 */
package org.cymeren.rpgframework.splittermond.unreich;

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

public class UnreichPlugin implements RulePlugin<SpliMoCharacter> {

	/**
	 * The same logger category writes the START and STOP markers that bracket the data loading in
	 * init().
	 */
	private static Logger logger = Logger.getLogger("splittermond.unreich");
	private static PropertyResourceBundle i18NResources;
	private static PropertyResourceBundle i18NHelpResources;
	
	//-------------------------------------------------------------------------
	public UnreichPlugin() {
		// The static fields are reassigned on each construction, so all instances share the most
		// recently loaded bundles. If a bundle is absent, getBundle throws
		// MissingResourceException and construction fails.
		i18NResources     = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/unreich");
		i18NHelpResources = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/unreich-help");
	}

	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		return "Unreich";
	}

	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		// Uses the jar manifest's implementation title when the package has one. Otherwise it
		// falls back to the same string that getID() returns.
		if (this.getClass().getPackage().getImplementationTitle() != null)
            return this.getClass().getPackage().getImplementationTitle();
		return "Unreich";
	}

	//-------------------------------------------------------------------------
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SPLITTERMOND;
	}

	/**
	 * @see de.rpgframework.RulePlugin#getRequiredPlugins()
	 */
	@Override
	public Collection<String> getRequiredPlugins() {
		// IDs of the other plugins this one declares as requirements.
		return Arrays.asList("CORE","MSK","World");
	}

	/**
	 * @see de.rpgframework.RulePlugin#getSupportedFeatures()
	 */
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		// Only DATA is declared, which matches init() loading data and the command methods
		// declining all work.
		return Arrays.asList(RulePluginFeatures.DATA);
	}

	/**
	 * @see de.rpgframework.RulePlugin#attachConfigurationTree(de.rpgframework.ConfigContainer)
	 */
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {		
		}

	/**
	 * @see de.rpgframework.RulePlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {		
		return null;
	}
	
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
		logger.info("START -------------------------------Unreich-------------------------------------------");
		
		// Every file is looked up through the system class loader rather than this class's loader,
		// so the resources must be on the system classpath. A missing file yields a null stream,
		// which is handed to the loader unchanged.
		SplitterMondCore.loadCultureLores(this, ClassLoader.getSystemResourceAsStream("data/splittermond/culturelores-unreich.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadCultures(this, ClassLoader.getSystemResourceAsStream("data/splittermond/cultures-unreich.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadEquipment(this, ClassLoader.getSystemResourceAsStream("data/splittermond/alchemy-unreich.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadMaterials(this, ClassLoader.getSystemResourceAsStream("data/splittermond/materials-unreich.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadEducations(this, ClassLoader.getSystemResourceAsStream("data/splittermond/educations-unreich.xml"), i18NResources, i18NHelpResources);

		BasePluginData.flushMissingKeys();
		logger.info("STOP  -------------------------------Unreich-------------------------------------------");
	}

	/**
	 * @see de.rpgframework.RulePlugin#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Returns false for every command type and source, so handleCommand's null result is not
		// meant to be reached.
		return false;
	}

	/**
	 * @see de.rpgframework.RulePlugin#handleCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		return null;
	}

	//-------------------------------------------------------------------------
	public InputStream getAboutHTML() {
		// Read through the system class loader as well, so this returns null when the HTML
		// resource is not on that classpath.
		return ClassLoader.getSystemResourceAsStream("i18n/splittermond/unreich.html");
	}
	

}

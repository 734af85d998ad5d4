/*
 * Registers a Splittermond rule plugin under the ID "SADU" that only supplies data and depends on
 * the "CORE", "MSK" and "World" plugins. The constructor loads two resource bundles into static
 * fields. init() later passes those bundles, together with four XML streams from the classpath, to
 * the SplitterMondCore loaders. The bundles are therefore only ready once an instance has been
 * constructed. The plugin declines every command and offers no configuration options.
 */
package org.cymeren.rpgframework.splittermond.sadu;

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
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.splimo.BasePluginData;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;

/**
 * @see de.rpgframework.RulePlugin
 */
public class SaduPlugin implements RulePlugin<SpliMoCharacter> {
	
	/**
	 * A single logger shared by all instances; init() writes its start and stop markers here.
	 */
	private static Logger logger = Logger.getLogger("splittermond.sadu");

	/**
	 * Static bundles are written by every constructor call and read by init(), so a newer instance
	 * replaces the bundles an earlier one loaded.
	 */
	private static PropertyResourceBundle i18NResources;
	private static PropertyResourceBundle i18NHelpResources;

    //-------------------------------------------------------------------
	public SaduPlugin() {
		// getBundle resolves against the default locale and throws MissingResourceException if no
		// bundle exists. The cast fails if the resolved bundle is not properties-based.
		i18NResources = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/sadu");
		i18NHelpResources = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/sadu-help");
	}

    //--------------------------------------------------------------------
    /*
     *  (non-Javadoc)
     * @see de.rpgframework.RulePlugin#getID()
     */
    @Override
    public String getID() {
        return "SADU";
    }

    //--------------------------------------------------------------------
    /*
     *  (non-Javadoc)
     * @see de.rpgframework.RulePlugin#getReadableName()
     */
    @Override
    public String getReadableName() {
		// The implementation title comes from the package's manifest and is null when no such
		// attribute is present (for example, when not running from a packaged jar), so the fixed
		// name is the fallback.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
        return "Sadu";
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
        // Plugin IDs that must be available alongside this one.
        return Arrays.asList("CORE", "MSK", "World");
    }

    //-------------------------------------------------------------------
    /**
     * @see de.rpgframework.RulePlugin#getSupportedFeatures()
     */
    @Override
    public Collection<RulePluginFeatures> getSupportedFeatures() {
        // Only DATA is declared, so this plugin advertises no other framework feature.
        return Arrays.asList(RulePluginFeatures.DATA);
    }

    //--------------------------------------------------------------------
    /*
     *  (non-Javadoc)
     * @see de.rpgframework.RulePlugin#attachConfigurationTree(de.rpgframework.ConfigContainer)
     */
    @Override
    public void attachConfigurationTree(ConfigContainer addBelow) {
    }

    //--------------------------------------------------------------------
    /*
     *  (non-Javadoc)
     * @see de.rpgframework.RulePlugin#getConfiguration()
     */
    @Override
    public List<ConfigOption<?>> getConfiguration() {
        // Returns null rather than an empty list, so callers must handle a missing option list.
        return null;
    }

    //--------------------------------------------------------------------
    /*
     *  (non-Javadoc)
     * @see de.rpgframework.RulePlugin#init()
     */
    @Override
    public void init() {
		logger.info("START -------------------------------Sadu-------------------------------------------");
        // getSystemResourceAsStream uses the system class loader and yields null when a file is
        // absent. The four loads run in this order: cultures, equipment, educations, name table.
        SplitterMondCore.loadCultures(this, ClassLoader.getSystemResourceAsStream("data/splittermond/cultures-sadu.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadEquipment(this, ClassLoader.getSystemResourceAsStream("data/splittermond/equipment-sadu.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadEducations(this, ClassLoader.getSystemResourceAsStream("data/splittermond/educations-sadu.xml"), i18NResources, i18NHelpResources);
		SplitterMondCore.loadNameTable(this, ClassLoader.getSystemResourceAsStream("data/splittermond/nametable-sadu.xml"), i18NResources, i18NHelpResources);
		// Runs once, after the last of the four loads.
		BasePluginData.flushMissingKeys();

		logger.debug("STOP  Initialize");
    }

    //--------------------------------------------------------------------
    /*
     *  (non-Javadoc)
     * @see de.rpgframework.RulePlugin#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
     */
    @Override
    public boolean willProcessCommand(Object src, CommandType type, Object... values) {
        // Declines every command regardless of source, type or arguments.
        return false;
    }

    //--------------------------------------------------------------------
    /*
     *  (non-Javadoc)
     * @see de.rpgframework.RulePlugin#handleCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
     */
    @Override
    public CommandResult handleCommand(Object src, CommandType type, Object... values) {
        // Returns no result for any command, consistent with willProcessCommand always answering
        // false.
        return null;
    }

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		
        // Read via the system class loader; the stream is null if the HTML file is not on the
        // classpath.
        return ClassLoader.getSystemResourceAsStream("i18n/splittermond/sadu.html");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getLanguages()
	 */
	@Override
	public List<String> getLanguages() {
		// Only German is listed, as the language code "de".
		return Arrays.asList(Locale.GERMAN.getLanguage());
	}

}// class SaduPlugin

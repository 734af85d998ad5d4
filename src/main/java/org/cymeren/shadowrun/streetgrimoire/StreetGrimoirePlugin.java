/*
 * Plugs a Shadowrun rules data module into the rule plugin framework. It reports its ID and
 * display name, declares that it needs the "CORE" plugin and offers only the DATA feature. On
 * init() it loads spells, ritual features, qualities, traditions, adept powers and mentor spirits
 * from bundled XML into ShadowrunCore, passing the shared UI and help bundles with each load. It
 * listens on the command bus but takes no command.
 */
package org.cymeren.shadowrun.streetgrimoire;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.core.CommandBusListener;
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
import org.cymeren.shadowrun.BasePluginData;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.ShadowrunCore;

public class StreetGrimoirePlugin implements RulePlugin<ShadowrunCharacter>, CommandBusListener {
	
	private static final Logger logger = Logger.getLogger("shadowrun");
	
	/**
	 * Both bundles load when the class loads, for the default locale, so a missing bundle stops
	 * class loading. The cast fails if getBundle resolves to a class-based bundle instead of a
	 * properties file.
	 */
	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/shadowrun/streetgrimoire");
	private static PropertyResourceBundle HELP = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/shadowrun/streetgrimoire-help");

	/**
	 * The same list instance is returned by getSupportedFeatures, and it holds only DATA.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();
	static {
		FEATURES.add(RulePluginFeatures.DATA);
	}

	//--------------------------------------------------------------------
	public StreetGrimoirePlugin() {
		
	}

	// --------------------------------------------------------------------
	@Override
	public String getID() {
		return "STREETGRIMOIRE";
	}

	// --------------------------------------------------------------------
	@Override
	public String getReadableName() {
		// The implementation title comes from the jar manifest. It is null when the class is not
		// loaded from a packaged jar with that entry, and then the fixed name is used.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		else
			return "Shadowrun 5 Streetgrimoire";
	}

	// --------------------------------------------------------------------
	/*
	 * To which role playing system does this plugin belong to ?
	 */
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SHADOWRUN;
	}

	// --------------------------------------------------------------------
	/*
	 * Depends this plugin on other plugins ?
	 */
	@Override
	public Collection<String> getRequiredPlugins() {
		// Names the plugin by its ID, in the form getID() returns here.
		return Arrays.asList("CORE");
	}

	// --------------------------------------------------------------------
	/*
	 * Can this plugin provide data ?
	 */
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return FEATURES;
	}

	// --------------------------------------------------------------------
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
	}

	// --------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return new ArrayList<>();
	}

	// --------------------------------------------------------------------
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Always false, so the command bus does not route commands to this plugin.
		return false;
	}

	// --------------------------------------------------------------------
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		// Reports the given command type as not handled.
		return new CommandResult(type, false);
	}

	// --------------------------------------------------------------------
	@Override
	public void init() {
		logger.debug("START: -----Init "+getID()+"---------------------------");
		// Each resource is looked up through the system class loader, which returns null when the
		// path is absent. Each load passes this plugin along with the UI and help bundles.
		ShadowrunCore.loadSpells(this, ClassLoader.getSystemResourceAsStream("data/shadowrun/streetgrimoire/spells.xml"), UI, HELP);
		ShadowrunCore.loadRitualFeatures(this, ClassLoader.getSystemResourceAsStream("data/shadowrun/streetgrimoire/ritualfeatures.xml"), UI, HELP);
		ShadowrunCore.loadQualities(this, ClassLoader.getSystemResourceAsStream("data/shadowrun/streetgrimoire/qualities.xml"), UI, HELP);
		ShadowrunCore.loadTraditions(this, ClassLoader.getSystemResourceAsStream("data/shadowrun/streetgrimoire/traditions.xml"), UI, HELP);
		ShadowrunCore.loadAdeptPowers(this, ClassLoader.getSystemResourceAsStream("data/shadowrun/streetgrimoire/adeptpowers.xml"), UI, HELP);
		ShadowrunCore.loadMentorSpirits(this, ClassLoader.getSystemResourceAsStream("data/shadowrun/streetgrimoire/mentorspirits.xml"), UI, HELP);
		// Runs once, after all six loads have finished.
		BasePluginData.flushMissingKeys();
		logger.debug("STOP : -----Init "+getID()+"---------------------------");
	}

	// --------------------------------------------------------------------
	@Override
	public InputStream getAboutHTML() {
		// Resolved through the system class loader, so this is null when the page is not on the
		// classpath.
		return ClassLoader.getSystemResourceAsStream("i18n/shadowrun/streetgrimoire.html");
	}

	// --------------------------------------------------------------------
	@Override
	public List<String> getLanguages() {
		// Lists only the German language code "de".
		return Arrays.asList(Locale.GERMAN.getLanguage());
	}

}

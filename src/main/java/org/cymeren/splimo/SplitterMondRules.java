/*
 * Splittermond core plugin with id "CORE". init loads the core data through SplitterMondCore and
 * only then registers on the command bus. The bus asks willProcessCommand, which accepts DECODE
 * with a byte array and ENCODE with a SpliMoCharacter when the first value is SPLITTERMOND.
 * handleCommand then passes the second value to SplitterMondCore.load or save.
 * attachConfigurationTree builds the "splittermond" node and its exp_factor option, which
 * getConfiguration returns.
 */
package org.cymeren.splimo;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.character.DecodeEncodeException;
import de.rpgframework.core.CommandBus;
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
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

/**
 * The Splittermond core rules ("CORE"): loads the core data, owns the "splittermond"
 * configuration node and decodes and encodes Splittermond characters on the command bus.
 */
public class SplitterMondRules implements RulePlugin<SpliMoCharacter>, CommandBusListener {

	/**
	 * Same logger name as SplitterMondCore.
	 */
	private static final Logger logger = Logger.getLogger("splittermond");

	/**
	 * Empty until attachConfigurationTree fills it.
	 */
	private List<ConfigOption<?>> options = new ArrayList<>();

	//-------------------------------------------------------------------
	public String getID() {
		// SplitterMondCore stores this plugin on every core entry and names its id in replacement
		// warnings.
		return "CORE";
	}

	//-------------------------------------------------------------------
	public String getReadableName() {
		// The title comes from the jar manifest; it is null when no manifest entry is present, and
		// the fixed name is used instead.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Splittermond Core Rules";
	}

	//-------------------------------------------------------------------
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SPLITTERMOND;
	}

	//-------------------------------------------------------------------
	public Collection<String> getRequiredPlugins() {
		// A new empty list on each call: no other plugin is required.
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return Arrays.asList(RulePluginFeatures.PERSISTENCE, RulePluginFeatures.DATA);
	}

	//-------------------------------------------------------------------
	@Override
	public void init() {
		// Data is loaded before registering, so this listener gets no decode request before the
		// registry is filled.
		SplitterMondCore.initialize(this);
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	/**
	 * Fills the "splittermond" node: its texts, and the factor on the experience needed for
	 * each hero level, stored where the level computation reads it.
	 */
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
		ConfigContainer cfg = addBelow.createContainer("splittermond");
		cfg.setResourceBundle(SplitterMondCore.getI18nResources());
		// SplitterTools.getLevel reads exp_factor from the same preferences path.
		cfg.changePreferences(Preferences.userRoot().node("/de/rpgframework/plugins/splittermond"));
		// Cleared so that attaching the tree again does not add a second option.
		options.clear();
		// Default 1.0. With 1.5, the level thresholds in SplitterTools become 150, 450 and 900.
		options.add(cfg.createOption("exp_factor", ConfigOption.Type.NUMBER, 1.0d));
	}

	//-------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		// The live list, not a copy.
		return options;
	}

	//-------------------------------------------------------------------
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Two values are needed because the second is read below. The system is compared by
		// identity, which suits an enum constant.
		if (values.length<2 || values[0]!=RoleplayingSystem.SPLITTERMOND)
			return false;
		switch (type) {
		// instanceof is false for null, so a null payload is not accepted.
		case DECODE: return values[1] instanceof byte[];
		case ENCODE: return values[1] instanceof SpliMoCharacter;
		default:     return false;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		try {
			switch (type) {
			case DECODE:
				// The casts rely on the types that willProcessCommand checked.
				return new CommandResult(type, SplitterMondCore.load((byte[])values[1]));
			case ENCODE:
				return new CommandResult(type, SplitterMondCore.save((SpliMoCharacter)values[1]));
			default:
				return new CommandResult(type, false, "Not supported");
			}
		} catch (DecodeEncodeException e) {
			// Processed, but failed: the message says what is wrong
			logger.error(e.getMessage());
			return new CommandResult(type, false, e.getMessage(), true);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public InputStream getAboutHTML() {
		// Null if the page is not on the system class path.
		return ClassLoader.getSystemResourceAsStream("i18n/splittermond/core.html");
	}

	//-------------------------------------------------------------------
	@Override
	public List<String> getLanguages() {
		// Only German, as its language code "de".
		return Arrays.asList(Locale.GERMAN.getLanguage());
	}

}

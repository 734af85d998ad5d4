/*
 * Registers Coriolis with the rpgframework as a rule plugin and listens on the command bus to turn
 * stored character bytes into CoriolisCharacter objects and back. init must run first: it
 * initializes CoriolisCore with this plugin and then registers the listener. After that, the bus
 * asks willProcessCommand before it calls handleCommand. Loading and saving are delegated to
 * CoriolisCore.load and CoriolisCore.save. This class only checks arguments, wraps results in
 * CommandResult and turns exceptions into failed results. Persistence is the only advertised
 * feature.
 */
package org.cymeren.coriolis;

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

import org.apache.log4j.Logger;

public class CoriolisRules implements RulePlugin<CoriolisCharacter>, CommandBusListener {

	private static final Logger logger = Logger.getLogger("coriolis");
	/**
	 * A shared static list filled once in the static block; getSupportedFeatures returns this same
	 * instance, not a copy.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();


	static {
		FEATURES.add(RulePluginFeatures.PERSISTENCE);
	}

	//-------------------------------------------------------------------
	public CoriolisRules() {
	}

	//-------------------------------------------------------------------
	public String getID() {
		return "CORE";
	}

	//-------------------------------------------------------------------
	public String getReadableName() {
		// Prefers the Implementation-Title from the package's manifest and falls back to a fixed
		// English name when the manifest has none.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Coriolis Core Rules";
	}

	//-------------------------------------------------------------------
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.CORIOLIS;
	}

	//-------------------------------------------------------------------
	public Collection<String> getRequiredPlugins() {
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return FEATURES;
	}

	//-------------------------------------------------------------------
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Accepts only DECODE and ENCODE whose first value is the CORIOLIS system and whose second
		// value has the expected type. values[0] is read before the length check, so at least one
		// value must be supplied.
		switch (type) {
		case DECODE:
			// Can only deal with Coriolis
			if (values[0]!=RoleplayingSystem.CORIOLIS) return false;
			// Need a byte array to decode
			if (values.length<2) return false;
			return (values[1] instanceof byte[]);
		case ENCODE:
			// Can only deal with Coriolis
			if (values[0]!=RoleplayingSystem.CORIOLIS) return false;
			// Need a Character
			if (values.length<2) return false;
			return (values[1] instanceof CoriolisCharacter);
		default:
			return false;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.CommandBusListener#handleCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		logger.info("handleCommand("+type+", "+Arrays.toString(values)+")");

		switch (type) {
		case DECODE:
			// Relies on willProcessCommand having confirmed that values[1] is a byte array.
			byte[] raw = (byte[])values[1];
			try {
				CoriolisCharacter model = CoriolisCore.load(raw);
				logger.debug("Unmarshal done");
				return new CommandResult(type, model);
			} catch (DecodeEncodeException e) {
				// Both catch branches return a failure carrying the exception text instead of
				// throwing, so a file that cannot be decoded does not propagate an exception to
				// the bus.
				return new CommandResult(type, false, e.toString());
			} catch (Exception e) {
				return new CommandResult(type, false, e.toString());
			}

		case ENCODE:
			CoriolisCharacter model = (CoriolisCharacter)values[1];
			try {
				raw = CoriolisCore.save(model);
				return new CommandResult(type, raw);
			} catch (DecodeEncodeException e) {
				// Reports the underlying cause when there is one, and otherwise the exception
				// itself.
				if (e.getCause()!=null)
					return new CommandResult(type, false, e.getCause().toString());
				else
					return new CommandResult(type, false, e.toString());
			}
		}

		// Reached for any other command type, which willProcessCommand already rejects.
		return new CommandResult(type, false, "Not supported");
	}

	//-------------------------------------------------------------------
	public void attachConfigurationTree(ConfigContainer addBelow) {
		logger.debug("Add configuration to "+addBelow);
        // Creates a child container named coriolis under the given node and attaches the plugin's
        // resource bundle to it; no options are added.
        ConfigContainer configRoot = addBelow.createContainer("coriolis");
        configRoot.setResourceBundle(CoriolisCore.getI18nResources());
	}

	//-------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
		// Core initialization comes before registration, so CoriolisCore is set up before any
		// command can reach load or save.
		CoriolisCore.initialize(this);
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RuleBase#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		// Loaded through the system class loader, so the page must be on the application class
		// path.
		return ClassLoader.getSystemResourceAsStream("i18n/coriolis/core.html");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getLanguages()
	 */
	@Override
	public List<String> getLanguages() {
		return Arrays.asList(Locale.ENGLISH.getLanguage(), Locale.GERMAN.getLanguage());
	}

}

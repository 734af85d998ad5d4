/*
 * Plugs the Space 1889 core rules into the rule plugin framework under the id CORE, offering only
 * the persistence feature, with no configuration options or required plugins. init loads the core
 * data through Space1889Core and then registers this instance on the command bus.
 * willProcessCommand accepts only DECODE of a byte array and ENCODE of a Space1889Character, each
 * tagged SPACE1889. handleCommand passes these to Space1889Core.load and save and turns an
 * IOException into a failed CommandResult.
 */
package org.cymeren.space1889;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandBusListener;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Rule plugin for the Space 1889 core rules: loads the core rule data and decodes and encodes
 * Space 1889 characters on the command bus.
 */
public class Space1889Rules implements RulePlugin<Space1889Character>, CommandBusListener {

	private static final Logger logger = Logger.getLogger("space1889");

	/**
	 * One static list is returned as-is by getSupportedFeatures, so a caller that changes it
	 * changes it for every instance.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();

	static {
		FEATURES.add(RulePluginFeatures.PERSISTENCE);
	}

	//-------------------------------------------------------------------
	public Space1889Rules() {
	}

	//-------------------------------------------------------------------
	@Override
	public String getID() {
		return "CORE";
	}

	//-------------------------------------------------------------------
	@Override
	public String getReadableName() {
		// Prefers the Implementation-Title from the jar manifest; without that entry, as when
		// running from plain class folders, the fixed name is used.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Space 1889 Core Rules";
	}

	//-------------------------------------------------------------------
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SPACE1889;
	}

	//-------------------------------------------------------------------
	@Override
	public Collection<String> getRequiredPlugins() {
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return FEATURES;
	}

	//-------------------------------------------------------------------
	/**
	 * DECODE takes [SPACE1889, byte[]], ENCODE [SPACE1889, Space1889Character].
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Both the system tag and a second value are checked first, so values[1] exists below; the
		// tag is compared by identity, which holds for enum constants.
		if (values.length<2 || values[0]!=RoleplayingSystem.SPACE1889)
			return false;
		switch (type) {
		case DECODE: return (values[1] instanceof byte[]);
		case ENCODE: return (values[1] instanceof Space1889Character);
		default:
			return false;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * A character that cannot be read or written gives a failed result with the reason.
	 */
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		logger.debug("handleCommand("+type+")");
		try {
			switch (type) {
			case DECODE:
				// The casts match the checks in willProcessCommand. Calling without those checks
				// can throw ClassCastException or ArrayIndexOutOfBoundsException here, outside the
				// IOException catch.
				return new CommandResult(type, Space1889Core.load((byte[])values[1]));
			case ENCODE:
				return new CommandResult(type, Space1889Core.save((Space1889Character)values[1]));
			default:
				return new CommandResult(type, false, "Not supported");
			}
		} catch (IOException e) {
			// The message is both logged and returned, so an IOException never leaves this method.
			logger.error(e.getMessage());
			return new CommandResult(type, false, e.getMessage());
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Gives the "space1889" node the names of the core data.
	 */
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
		// The node name is the enum name in lower case, e.g. "space1889" for SPACE1889.
		ConfigContainer configRoot = addBelow.createContainer(getRules().name().toLowerCase());
		configRoot.setResourceBundle(Space1889Core.getI18nResources());
	}

	//-------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	@Override
	public void init() {
		// Data is loaded before the listener is registered, so no command is handled before the
		// ruleset exists.
		Space1889Core.initialize(this);
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	@Override
	public InputStream getAboutHTML() {
		// Read through the system class loader; the result is null if the page is absent.
		return ClassLoader.getSystemResourceAsStream("i18n/space1889/core.html");
	}

}

package org.cymeren.shadowrun;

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

/**
 * The Shadowrun core rules: loads the core rule data at boot and decodes and encodes Shadowrun
 * characters on the command bus. The print and data plugins require it as "CORE".
 */
public class ShadowrunRules implements RulePlugin<ShadowrunCharacter>, CommandBusListener {

	private static final Logger logger = Logger.getLogger("shadowrun");

	private static List<RulePluginFeatures> FEATURES = List.of(RulePluginFeatures.PERSISTENCE);

	//-------------------------------------------------------------------
	public ShadowrunRules() {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		return "CORE";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Shadowrun Core Rules";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRules()
	 */
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SHADOWRUN;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRequiredPlugins()
	 */
	@Override
	public Collection<String> getRequiredPlugins() {
		return new ArrayList<>();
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
	 * DECODE takes SHADOWRUN and a byte array, ENCODE SHADOWRUN and a character.
	 * @see de.rpgframework.core.CommandBusListener#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		if (values.length<2 || values[0]!=RoleplayingSystem.SHADOWRUN)
			return false;
		switch (type) {
		case DECODE: return values[1] instanceof byte[];
		case ENCODE: return values[1] instanceof ShadowrunCharacter;
		default: return false;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Failures are returned as a failed result with the exception's text.
	 * @see de.rpgframework.core.CommandBusListener#handleCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		logger.info("handleCommand("+type+", "+values[0]+")");
		try {
			switch (type) {
			case DECODE:
				return new CommandResult(type, ShadowrunCore.load((byte[])values[1]));
			case ENCODE:
				return new CommandResult(type, ShadowrunCore.save((ShadowrunCharacter)values[1]));
			default:
				return new CommandResult(type, false, "Not supported");
			}
		} catch (DecodeEncodeException e) {
			return new CommandResult(type, false, e.toString());
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Gives the "shadowrun" container (created here if the host did not) the core bundle for
	 * the labels of the options the Shadowrun plugins put below it.
	 * @see de.rpgframework.RulePlugin#attachConfigurationTree(de.rpgframework.ConfigContainer)
	 */
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
		ConfigContainer configRoot = (ConfigContainer)addBelow.getChild("shadowrun");
		if (configRoot==null)
			configRoot = addBelow.createContainer("shadowrun");
		configRoot.setResourceBundle(ShadowrunCore.getI18nResources());
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
		// Core data is in place before the plugin receives bus commands.
		ShadowrunCore.initialize(this);
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		return ClassLoader.getSystemResourceAsStream("i18n/shadowrun/core.html");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getLanguages()
	 */
	@Override
	public List<String> getLanguages() {
		return Arrays.asList(Locale.GERMAN.getLanguage());
	}

}

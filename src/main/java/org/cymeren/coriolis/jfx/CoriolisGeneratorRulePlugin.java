/*
 * Plugs the Coriolis character screens into the framework as a rule plugin. init() registers it
 * with the command bus. willProcessCommand decides from the command type and the argument
 * positions whether to act. handleCommand rechecks that decision. For a modification it wraps the
 * existing character in a leveller. For creation it starts a fresh generator. Both cases show a
 * CoriolisCharacterScreen through the passed ScreenManager.
 */
package org.cymeren.coriolis.jfx;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.character.CharacterHandle;
import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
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
import java.util.NoSuchElementException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.charlvl.CoriolisCharacterLeveller;
import org.cymeren.javafx.ScreenManager;

public class CoriolisGeneratorRulePlugin implements RulePlugin<CoriolisCharacter>, CommandBusListener {

	private final static Logger logger = Logger.getLogger("coriolis.jfx");

	private static PropertyResourceBundle UI   = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/coriolis/chargenui");
	private static PropertyResourceBundle HELP = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/coriolis/chargenui-help");

	/**
	 * Holds only CHARACTER_CREATION; getSupportedFeatures hands out copies so callers cannot
	 * change this list.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<RulePluginFeatures>();
	static {
		FEATURES.add(RulePluginFeatures.CHARACTER_CREATION);
	}

	private ConfigContainer cfgCoriolis;
	
	//--------------------------------------------------------------------
	public CoriolisGeneratorRulePlugin() {
	}

	//--------------------------------------------------------------------
	@Override
	public String getID() {
		return "CORE";
	}

	//--------------------------------------------------------------------
	@Override
	public String getReadableName() {
		// Uses the jar manifest's implementation title when present, otherwise the fixed name.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Coriolis Character Generator";
	}

	//--------------------------------------------------------------------
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.CORIOLIS;
	}

	//--------------------------------------------------------------------
	@Override
	public Collection<String> getRequiredPlugins() {
		return new ArrayList<String>();
	}

	//--------------------------------------------------------------------
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return new ArrayList<RulePluginFeatures>(FEATURES);
	}

	//--------------------------------------------------------------------
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
		logger.info("attachConfigurationTree below "+addBelow);
		
		try {
			// getChild throws NoSuchElementException when the node is absent, which leads to the
			// creation below.
			cfgCoriolis = (ConfigContainer) addBelow.getChild("coriolis");
		} catch (NoSuchElementException e) {
			logger.debug("Coriolis node does not exist yet - add it");
			cfgCoriolis = addBelow.createContainer("coriolis");
		}
		
	}

	//--------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return new ArrayList<ConfigOption<?>>();
	}

	//-------------------------------------------------------------------
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		logger.debug("willProcessCommand("+type+", "+Arrays.toString(values)+")");

		switch (type) {
		case SHOW_CHARACTER_MODIFICATION_GUI:
			// Modification arguments: [0] system, [1] character, [2] handle, [4] screen manager;
			// [3] is not checked, so at least five values are needed.
			if (values[0] != RoleplayingSystem.CORIOLIS)
				return false;
			if (!(values[1] instanceof CoriolisCharacter))
				return false;
			if (!(values[2] instanceof CharacterHandle))
				return false;
			if (!(values[4] instanceof ScreenManager))
				return false;
			return true;
		case SHOW_CHARACTER_CREATION_GUI:
			// Creation arguments: [0] system and [2] screen manager, so at least three values are
			// needed.
			if (values[0] != RoleplayingSystem.CORIOLIS)
				return false;
			if (!(values[2] instanceof ScreenManager))
				return false;
			return true;
		default:
			return false;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		logger.debug("Handle "+type);
		// Repeats the acceptance test so a direct call with unsuitable arguments gets a failed
		// result instead of a cast error.
		if (!willProcessCommand(src, type, values))
			return new CommandResult(type, false, null, false);


		logger.debug("Handle "+type);
		switch (type) {
		case SHOW_CHARACTER_MODIFICATION_GUI: {
			logger.debug("start character modification");
			CoriolisCharacter model = (CoriolisCharacter) values[1];
			CoriolisCharacterController control = new CoriolisCharacterLeveller(model);
			CharacterHandle handle = (CharacterHandle)values[2];
			ScreenManager manager = (ScreenManager)values[4];

			try {
				CoriolisCharacterScreen screen =new CoriolisCharacterScreen(control, handle);
				manager.show(screen);
			} catch (Exception e) {
				logger.error("Failed opening character screen", e);
				// A screen failure is reported as a UI message event, yet the command still
				// returns success below.
				BabylonEventBus.fireEvent(BabylonEventType.UI_MESSAGE, 2, e.toString());
			}
			
			return new CommandResult(type, true);
		}
		case SHOW_CHARACTER_CREATION_GUI: {
			logger.info("start character creation");
			// start() runs before the screen is built, so the generator is already prepared when
			// the screen first reads it.
			CoriolisCharacterController control = new CoriolisCharacterGenerator();
			((CoriolisCharacterGenerator)control).start();
			
			ScreenManager manager = (ScreenManager)values[2];

			// No handle is passed because the character is new here.
			CoriolisCharacterScreen screen =new CoriolisCharacterScreen(control, null);
			manager.show(screen);
			screen.startGeneration( (CoriolisCharacterGenerator) control);
			
			CommandResult result = new CommandResult(type, true);
			// Callers get the character being generated as the command's return value.
			result.setReturnValue(control.getCharacter());
			return result;
		}

		default:
			return new CommandResult(type, false);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void init() {
		CommandBus.registerBusCommandListener(this);
	}

	//--------------------------------------------------------------------
	@Override
	public InputStream getAboutHTML() {
		// Loaded through the system class loader, which returns null if the resource cannot be
		// found.
		return ClassLoader.getSystemResourceAsStream("i18n/coriolis/chargenui.html");
	}

	//--------------------------------------------------------------------
	@Override
	public List<String> getLanguages() {
		// Yields the language codes "en" and "de".
		return Arrays.asList(Locale.ENGLISH.getLanguage(), Locale.GERMAN.getLanguage());
	}

}

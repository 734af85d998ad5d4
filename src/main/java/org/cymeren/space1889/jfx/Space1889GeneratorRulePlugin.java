/*
 * Plugs a Space 1889 character generator into the rule-plugin framework and answers two
 * command-bus requests: one opens a creation screen and one opens a modification screen for an
 * existing character. After init registers the instance on the CommandBus, handleCommand first
 * reruns the argument checks of willProcessCommand. It then builds a controller (a generator for a
 * new character, a leveller for an existing one) and wraps it in a CharacterViewScreenSpace1889.
 * The screen is shown through the supplied ScreenManager with the space1889 stylesheet. Exceptions
 * thrown while handling are logged and returned as an unsuccessful CommandResult carrying the
 * exception text.
 */
package org.cymeren.space1889.jfx;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.character.CharacterHandle;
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

import org.apache.log4j.Logger;
import org.cymeren.javafx.ScreenManager;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.Space1889Core;
import org.cymeren.space1889.chargen.gen.jfx.CharacterViewScreenSpace1889;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.levelling.CharacterLeveller;

public class Space1889GeneratorRulePlugin implements RulePlugin<Space1889Character>, CommandBusListener {
	
	private final static Logger logger = Logger.getLogger("space1889");

	/**
	 * Filled once by the static block below; getSupportedFeatures hands out this same list rather
	 * than a copy, so every caller shares it.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();
	
	//-------------------------------------------------------------------
	static {
		FEATURES.add(RulePluginFeatures.CHARACTER_CREATION);
	}

	//-------------------------------------------------------------------
	public Space1889GeneratorRulePlugin() {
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
		// The package's implementation title comes from the jar manifest and is null when the
		// classes run unpackaged, in which case the fixed name is used.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		return "Space 1889 Character Generator";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRules()
	 */
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SPACE1889;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getRequiredPlugins()
	 */
	@Override
	public Collection<String> getRequiredPlugins() {
		// The single required ID is the same "CORE" that getID reports for this plugin.
		return Arrays.asList(new String[]{"CORE"});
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
		// A new empty list on each call, since this plugin exposes no options.
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.CommandBusListener#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Arguments are positional: modification expects system, character, handle, an unchecked
		// slot and the ScreenManager at index 4, so at least five values; creation expects system,
		// an unchecked slot and the ScreenManager at index 2.
		switch (type) {
		case SHOW_CHARACTER_MODIFICATION_GUI:
			logger.debug("Check "+Arrays.toString(values));
			if (values[0]!=RoleplayingSystem.SPACE1889)
				return false;
			if (!(values[1] instanceof Space1889Character))
				return false;
			if (!(values[2] instanceof CharacterHandle))
				return false;
			if (!(values[4] instanceof ScreenManager))
				return false;
			return true;
			
		case SHOW_CHARACTER_CREATION_GUI:
			if (values[0]!=RoleplayingSystem.SPACE1889)
				return false;
			if (!(values[2] instanceof ScreenManager))
				return false;
			return true;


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
		// Rechecked so that a direct call with unsuitable arguments returns an unsuccessful result
		// instead of failing on the casts below.
		if (!willProcessCommand(src, type, values)) {
			return new CommandResult(type, false, null, false);
		}
		
		CommandResult result = null;
		Space1889Character model = null;
		
		try {
			switch (type) {
			case SHOW_CHARACTER_MODIFICATION_GUI: {
				logger.debug("start character modification");
				model = (Space1889Character) values[1];
				CharacterController control = new CharacterLeveller(Space1889Core.getRuleset(), model);
				
				CharacterHandle handle  = (CharacterHandle) values[2];
				ScreenManager manager     = (ScreenManager) values[4];
				// The handle's image is copied only when the character has none, so an image
				// already on the model is kept.
				if (model.getImage()==null && handle.getImage()!=null)
					model.setImage(handle.getImage());
					
				CharacterViewScreenSpace1889 screen = new CharacterViewScreenSpace1889(control);
				screen.setData(model, handle);
				manager.show(screen,new String[] {"css/space1889.css"});
				result = new CommandResult(type, true);
				break;
			}
			case SHOW_CHARACTER_CREATION_GUI: {
				logger.debug("start character creation");
				model = new Space1889Character();
				model.setRuleset(Space1889Core.getRuleset());
				// New characters get a CharacterGenerator, while the modification branch uses a
				// CharacterLeveller on the same ruleset.
				CharacterController control = new CharacterGenerator(Space1889Core.getRuleset(), model);
				
				ScreenManager manager     = (ScreenManager) values[2];
						
				CharacterViewScreenSpace1889 screen = new CharacterViewScreenSpace1889(control);
				manager.show(screen, new String[] {"css/space1889.css"});
				
				// Generation starts only after the screen has been handed to the manager, and it
				// runs on the model created above.
				screen.startGeneration(model);
				
				result = new CommandResult(type, true);
				// The new character is returned as the result value so the caller can keep it.
				result.setReturnValue(model);
				break;
			}
			default:
				result = new CommandResult(type, false);
			}
		} catch (Exception e) {
			logger.error("Failed processing "+type+" command", e);
			// Unlike the rejection at the top, this result carries the exception text and true as
			// its last argument.
			return new CommandResult(type, false, e.toString(), true);
		}

		return result;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
		// Commands reach this plugin only after this registration, so init must run before the bus
		// dispatches to it.
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	public InputStream getAboutHTML() {
		// Loaded through the system class loader, which returns null when the resource is absent.
		return ClassLoader.getSystemResourceAsStream("i18n/space1889/chargenui.html");
	}

}

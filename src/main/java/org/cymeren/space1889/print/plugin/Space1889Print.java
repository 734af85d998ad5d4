/*
 * Acts as the framework's rule plugin for the Space 1889 print feature and listens on the command
 * bus. init creates the Space1889PrintPlugin helper and registers with the bus, so init must run
 * before attachConfigurationTree, getConfiguration or handleCommand, which all use that helper.
 * willProcessCommand accepts only PRINT_GET_OPTIONS and PRINT commands for Space 1889.
 * handleCommand answers with the print types and options, or with the path of the written file.
 */
package org.cymeren.space1889.print.plugin;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandBusListener;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PrintType;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.space1889.Space1889Character;

public class Space1889Print implements RulePlugin<Space1889Character>, CommandBusListener {
	
	private final static Logger logger = Logger.getLogger("space1889.print");

	/**
	 * Filled once in the static block with PRINT only. getSupportedFeatures returns this same list
	 * instance.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();
	static {
		FEATURES.add(RulePluginFeatures.PRINT);
	}
	
	private Space1889PrintPlugin printFeature;

	//-------------------------------------------------------------------
	public Space1889Print() {
	}
	
	//-------------------------------------------------------------------
	@Override
	public String getID() {
		return "CORE";
	}

	//-------------------------------------------------------------------
	@Override
	public String getReadableName() {
		// Package.getImplementationTitle reads the manifest and returns null when there is no
		// title, so the fixed name is the fallback.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		else
			return "Space 1889 PDF Writer";
	}

	//-------------------------------------------------------------------
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SPACE1889;
	}

	//-------------------------------------------------------------------
	@Override
	public Collection<String> getRequiredPlugins() {
		return Arrays.asList("CORE");
	}

	//-------------------------------------------------------------------
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return FEATURES;
	}

	//-------------------------------------------------------------------
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
		// When there is no space1889 child, the error is logged and the helper's pdf options are
		// not created.
		ConfigContainer cfgSpace = (ConfigContainer) addBelow.getChild("space1889");
		if (cfgSpace==null) {
			logger.error("Expected space1889 node below "+addBelow.getPathID());
			return;
		}
		this.printFeature.attachConfigurationTree(cfgSpace);
	}

	//-------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return printFeature.getConfiguration();
	}

	//-------------------------------------------------------------------
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		switch (type) {
		case PRINT_GET_OPTIONS:
			// Expects at least one value, the rule system, which is compared by identity against
			// the enum constant.
			if (values[0]!=RoleplayingSystem.SPACE1889)
				return false;
			return true;
		case PRINT:
			// A PRINT command needs the rule system at index 0 and the character at index 1.
			if (values.length<2) return false;
			if (values[0]!=RoleplayingSystem.SPACE1889)
				return false;
			return values[1] instanceof Space1889Character;
		default:
			return false;
		}
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		logger.debug("handleCommand "+type+"  "+Arrays.toString(values));
		switch (type) {
		case PRINT_GET_OPTIONS:
			// Index 0 holds the supported print types and index 1 holds the helper's configuration
			// options.
			Object[] result = new Object[2];
			result[0] = printFeature.getPrintTypes();
			result[1] = printFeature.getConfiguration();
			return new CommandResult(type, result);
		case PRINT:
			Space1889Character model = (Space1889Character) values[1];
			// The print type is read from index 4; indexes 2 and 3 are not used here.
			PrintType format = (PrintType) values[4];
			try {
				Path resultFile = printFeature.printCharacter(model, format);
				return new CommandResult(type, resultFile);
			} catch (Exception e) {
				return new CommandResult(type, false, e.toString());
			}
		}
			
		// Reached for every command type other than the two handled above, both of which return
		// inside their case.
		return new CommandResult(type, false, "Not supported");
	}

	//-------------------------------------------------------------------
	@Override
	public void init() {
		printFeature = new Space1889PrintPlugin();
		
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	@Override
	public InputStream getAboutHTML() {
		// Looked up through the system class loader, which returns null when the resource is not
		// on its path.
		return ClassLoader.getSystemResourceAsStream("i18n/space1889_print.html");
	}

}// Space1889Print

/*
 * Plugs Splittermond PDF printing into the framework as a rule plugin that offers the PRINT
 * feature. On init it creates the SplittermondPrintPlugin, which holds the PDF options, and then
 * registers on the command bus. willProcessCommand accepts a command only for the Splittermond
 * system, and for PRINT only with a character. handleCommand answers three commands:
 * PRINT_GET_OPTIONS returns the print types and options, PRINT_GET_ELEMENTS builds one print
 * element per class in PRINT_ELEMENTS, and PRINT rebuilds those elements into a map keyed by id,
 * resolves a template and delegates to printCharacter. init must run before
 * attachConfigurationTree, getConfiguration or any command, because they all go through
 * printFeature.
 */
package org.cymeren.rpgframework.splittermond.print.pdf;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandBusListener;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PrintException;
import de.rpgframework.print.PrintTemplate;
import de.rpgframework.print.PrintType;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.ArmorElement;
import org.cymeren.splimo.print.elements.CharacterPortraitElement;
import org.cymeren.splimo.print.elements.CompanionElement;
import org.cymeren.splimo.print.elements.DefenseElement;
import org.cymeren.splimo.print.elements.EquipmentElement;
import org.cymeren.splimo.print.elements.FightSuccessLevelElement;
import org.cymeren.splimo.print.elements.FocusElement;
import org.cymeren.splimo.print.elements.HeadInfoElement;
import org.cymeren.splimo.print.elements.LifeElement;
import org.cymeren.splimo.print.elements.LogoElement;
import org.cymeren.splimo.print.elements.MagicSuccessLevelElement;
import org.cymeren.splimo.print.elements.MoonsignSplinterElement;
import org.cymeren.splimo.print.elements.NotesElement;
import org.cymeren.splimo.print.elements.PowersElement;
import org.cymeren.splimo.print.elements.RangeWeaponsElement;
import org.cymeren.splimo.print.elements.ResourcesElement;
import org.cymeren.splimo.print.elements.ShieldElement;
import org.cymeren.splimo.print.elements.SpecialEquipmentElement;
import org.cymeren.splimo.print.elements.SpellsElement;
import org.cymeren.splimo.print.elements.TemplateAttributesElement;
import org.cymeren.splimo.print.elements.TemplateCharacterBackgroundElement;
import org.cymeren.splimo.print.elements.TemplateDerivedValuesElement;
import org.cymeren.splimo.print.elements.TemplateEquipmentShortElement;
import org.cymeren.splimo.print.elements.TemplateExperienceElement;
import org.cymeren.splimo.print.elements.TemplateFaithElement;
import org.cymeren.splimo.print.elements.TemplateFightSkillElement;
import org.cymeren.splimo.print.elements.TemplateMagicSchoolElement;
import org.cymeren.splimo.print.elements.TemplateMastershipElement;
import org.cymeren.splimo.print.elements.TemplateMastershipShortElement;
import org.cymeren.splimo.print.elements.TemplateMaxValuesElement;
import org.cymeren.splimo.print.elements.TemplateMoonsignSkillElement;
import org.cymeren.splimo.print.elements.TemplateSkillsElement;
import org.cymeren.splimo.print.elements.TemplateWeaknessElement;
import org.cymeren.splimo.print.elements.WealthElement;
import org.cymeren.splimo.print.elements.WeaponsElement;

//-------------------------------------------------------------------
public class SplittermondPrint implements RulePlugin<SpliMoCharacter>, CommandBusListener {

	private final static Logger logger = Logger.getLogger("splittermond.print");

	/**
	 * Holds only PRINT, which the static block adds once; getSupportedFeatures returns this list
	 * object itself.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();
	static {
		FEATURES.add(RulePluginFeatures.PRINT);
	}

	/**
	 * Created in init and null until then; every option lookup and the printing itself go through
	 * it.
	 */
	private SplittermondPrintPlugin printFeature;

	/**
	 * Filled on each PRINT command and keyed by each element's getId().
	 */
	private Map<String, PDFPrintElement> elementMap;

	//-------------------------------------------------------------------
	/**
	 * Print element classes, instantiated reflectively per character
	 */
	private static Class<?>[] PRINT_ELEMENTS = new Class<?>[]{
		LogoElement.class, 
		CharacterPortraitElement.class,
		TemplateCharacterBackgroundElement.class,
		MoonsignSplinterElement.class,
		TemplateWeaknessElement.class,
		TemplateExperienceElement.class,
		TemplateFaithElement.class,
		TemplateMaxValuesElement.class,
		TemplateAttributesElement.class,
		TemplateDerivedValuesElement.class,
		TemplateSkillsElement.class,
		HeadInfoElement.class,
		LifeElement.class,
		DefenseElement.class,
		TemplateFightSkillElement.class,
		WeaponsElement.class,
		ShieldElement.class,
		RangeWeaponsElement.class,
		ArmorElement.class,
		FightSuccessLevelElement.class,
		PowersElement.class,
		ResourcesElement.class,
		FocusElement.class,
		TemplateMoonsignSkillElement.class,
		TemplateMagicSchoolElement.class,
		SpellsElement.class,
		MagicSuccessLevelElement.class,
		TemplateMastershipElement.class,
		TemplateMastershipShortElement.class,
		EquipmentElement.class,
		TemplateEquipmentShortElement.class,
		CompanionElement.class,
		NotesElement.class,
		SpecialEquipmentElement.class,
		WealthElement.class
	};
	
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		// The plugin id; getRequiredPlugins names the plugins this one depends on by the same kind
		// of id, here CORE.
		return "PRINT";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		return "Splittermond PDF Writer";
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
		return Arrays.asList("CORE");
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
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
				
		// Created before the listener is registered, so handleCommand never finds printFeature
		// unset once commands can reach it.
		printFeature = new SplittermondPrintPlugin();
		
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	public void attachConfigurationTree(ConfigContainer addBelow) {
		// Look up the existing node for Splittermond
		ConfigContainer cfgSpliMo = (ConfigContainer) addBelow.getChild("splittermond");
		// Without the splittermond node the PDF options are never created, so the option fields
		// inside printFeature stay null.
		if (cfgSpliMo==null) {
			logger.error("Expected splittermond node below "+addBelow.getPathID());
			return;
		}
		
		// This creates the pdf container and all options, OPTION_TEMPLATE among them, so it must
		// come before updateTemplateChoices, which writes into that option.
		printFeature.attachConfigurationTree(cfgSpliMo);
		// The configuration screen offers the templates found at start
		updateTemplateChoices();
	}

	//-------------------------------------------------------------------
	private void updateTemplateChoices() {
		// Rebuilds the template choices with "default" always first, followed by the name of each
		// Splittermond template the print manager reports; templates A and B give default, A, B.
		List<String> templateIDs = new ArrayList<String>();
		templateIDs.add("default");
		for (PrintTemplate tmp : RPGFrameworkLoader.getInstance().getPrintManager().getAvailableTemplates(RoleplayingSystem.SPLITTERMOND)) {
			templateIDs.add(tmp.getName());
		}
		// Replaces the whole choice list on each call, so templates added or removed since the
		// last call show up.
		printFeature.OPTION_TEMPLATE.setOptions(templateIDs.toArray(new String[templateIDs.size()]));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		// Returns the options created in attachConfigurationTree; before that call the list holds
		// null entries.
		return printFeature.getConfiguration();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.CommandBusListener#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// values[0] carries the roleplaying system; because it is an enum constant, comparing with
		// != is enough.
		switch (type) {
		case PRINT_GET_OPTIONS:
			if (values[0]!=RoleplayingSystem.SPLITTERMOND) return false;
			return true;
		case PRINT_GET_ELEMENTS:
			if (values[0]!=RoleplayingSystem.SPLITTERMOND) return false;
			return true;
		case PRINT:
			// PRINT reads values[1], so the length is checked first; only a SpliMoCharacter in
			// that slot is accepted.
			if (values.length<2) return false;
			if (values[0]!=RoleplayingSystem.SPLITTERMOND) return false;
			return (values[1] instanceof SpliMoCharacter);
		default:
			// Every other command type is declined.
			return false;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.CommandBusListener#handleCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		// Assumes willProcessCommand accepted the command; the values are cast below without
		// further checks.
		switch (type) {
		case PRINT_GET_OPTIONS:
			// Two-slot result: slot 0 holds the supported print types (only PDF), slot 1 the
			// option list.
			Object[] result = new Object[2];
			result[0] = printFeature.getPrintTypes();
			result[1] = printFeature.getConfiguration();
			return new CommandResult(type, result);
			
		case PRINT_GET_ELEMENTS:
			// values[1] is the character; values[0] was the system already checked in
			// willProcessCommand.
			Object modelObj = values[1];
			SpliMoCharacter character = (SpliMoCharacter)modelObj;
			List<PDFPrintElement> elements = new ArrayList<PDFPrintElement>();
			// Read once, so every element built below uses the same scheme.
			CharacterPrintUtil.ColorScheme scheme = printFeature.OPTION_COLOR_SCHEME.getValue().getColor();
			
			// Each class needs a public constructor taking (ColorScheme, SpliMoCharacter,
			// Boolean). A class without one, or whose constructor throws, has its stack trace
			// printed and is skipped, so the list can be shorter than PRINT_ELEMENTS.
			for (Class<?> printElementClass : PRINT_ELEMENTS) {
				try {
					PDFPrintElement printElement = (PDFPrintElement) printElementClass
						.getConstructor(
								CharacterPrintUtil.ColorScheme.class, 
								SpliMoCharacter.class,
								Boolean.class)
						.newInstance(
								scheme,
								character,
								true);
					elements.add(printElement);
				} catch (InstantiationException|IllegalAccessException|NoSuchMethodException|InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			
			Object[] result2 = new Object[2];
			
			// Refreshed here so the template option returned with the elements lists the templates
			// present now, not only those found at start.
			updateTemplateChoices();
			
			// Slot 0 holds the elements in PRINT_ELEMENTS order, slot 1 the template option object
			// itself.
			result2[0] = elements;
			result2[1] = printFeature.OPTION_TEMPLATE;
			
			return new CommandResult(type, result2);
			
		case PRINT:
			// PRINT values are read by position: index 1 is the character, 4 the print type and 5
			// an optional template.
			SpliMoCharacter model = (SpliMoCharacter)values[1];
			PrintType format = (PrintType)values[4];
			// Assigns the scheme variable declared in the PRINT_GET_ELEMENTS case; every case
			// shares the scope of the one switch block.
			scheme = printFeature.OPTION_COLOR_SCHEME.getValue().getColor();

			// Built for each print, so the elements hold this character and scheme. If two classes
			// return the same id, the later one replaces the earlier.
			elementMap = new HashMap<String, PDFPrintElement>();
			// Same reflective construction as for PRINT_GET_ELEMENTS, with the same rule for
			// classes that fail.
			for (Class<?> printElementClass : PRINT_ELEMENTS) {
				try {
					PDFPrintElement printElement = (PDFPrintElement) printElementClass
						.getConstructor(
								CharacterPrintUtil.ColorScheme.class, 
								SpliMoCharacter.class,
								Boolean.class)
						.newInstance(
								scheme,
								model,
								true);
					// Keyed by getId; printCharacter passes the map on only when a template is
					// used.
					elementMap.put(printElement.getId(), printElement);
				} catch (InstantiationException|IllegalAccessException|NoSuchMethodException|InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			
			// A template handed in by the caller; it may be null.
			PrintTemplate dynamicTemplate = (PrintTemplate)values[5];
			// Without a template from the caller, the one the template option names is used
			String templateName = printFeature.OPTION_TEMPLATE.getValue();
			// A caller's template wins over the option, and null or "default" means the fixed
			// sheet. For example, option "Mine" with no caller template searches for a template
			// named Mine; the loop does not stop at a match, so if several share that name the
			// last one is used.
			if (dynamicTemplate==null && templateName!=null && !templateName.equals("default")) {
				for (PrintTemplate tmp : RPGFrameworkLoader.getInstance().getPrintManager().getAvailableTemplates(RoleplayingSystem.SPLITTERMOND)) {
					if (tmp.getName().equals(templateName))
						dynamicTemplate = tmp;
				}
				// The German message names the missing template and the folder where it is
				// expected.
				if (dynamicTemplate==null)
					return new CommandResult(type, false, "Drucken nicht möglich.\nKeine Druckvorlage '"+templateName+"' im Ordner 'templates' des Datenverzeichnisses.");
			}
			// Logs null when the fixed sheet will be printed.
			logger.debug("Dynamic template = "+dynamicTemplate);
			
			// Only PDF is handled here; any other format leaves the switch and gets the "Not
			// supported" result.
			if (format==PrintType.PDF) {
				try {
					// On success the result carries the path of the written file.
					Path resultFile = printFeature.printCharacter(model, format, dynamicTemplate, elementMap);
					return new CommandResult(type, resultFile);
				} catch (PrintException e) {
					StringWriter err = new StringWriter();
					e.getCause().printStackTrace(new PrintWriter(err));
					return new CommandResult(type, false, err.toString());
				} catch (Exception e) {
					StringWriter err = new StringWriter();
					e.printStackTrace(new PrintWriter(err));
					return new CommandResult(type, false, err.toString());
				}
			}
			

		}
		
		// Reached by a PRINT whose format is not PDF, and by any command type the switch does not
		// handle.
		return new CommandResult(type, false, "Not supported");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		// Loaded through the system class loader; this returns null if the resource is not on its
		// class path.
		return ClassLoader.getSystemResourceAsStream("i18n/splittermond-print.html");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getLanguages()
	 */
	@Override
	public List<String> getLanguages() {
		// German only, given as the language code "de".
		return Arrays.asList(Locale.GERMAN.getLanguage());
	}

}

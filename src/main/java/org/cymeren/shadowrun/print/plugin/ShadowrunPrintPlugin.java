/*
 * Answers Shadowrun print commands on the command bus. It reports PDF as the print type along with
 * its options, lists the print elements that templates can use, and writes a character to a PDF
 * file. attachConfigurationTree creates the option fields, so it must run before any command reads
 * them. The pdf option values are kept in the user preference node. On PRINT, each class in
 * PRINT_ELEMENTS is built reflectively for the character and keyed by its id in elementMap.
 * printCharacter then writes either the fixed sheet or a template sheet.
 */
package org.cymeren.shadowrun.print.plugin;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.ShadowrunCharacterPrintSheet;
import org.cymeren.shadowrun.print.ShadowrunTemplatePrintSheet;
import org.cymeren.shadowrun.print.elements.AdeptPowersElement;
import org.cymeren.shadowrun.print.elements.AmmunitionElement;
import org.cymeren.shadowrun.print.elements.AttributesElement;
import org.cymeren.shadowrun.print.elements.BodytechElement;
import org.cymeren.shadowrun.print.elements.CharacterPortraitElement;
import org.cymeren.shadowrun.print.elements.CloseCombatWeaponsElement;
import org.cymeren.shadowrun.print.elements.CommlinkElement;
import org.cymeren.shadowrun.print.elements.ComplexFormsElement;
import org.cymeren.shadowrun.print.elements.ConditionElement;
import org.cymeren.shadowrun.print.elements.ConnectionsElement;
import org.cymeren.shadowrun.print.elements.ConnectionsExtendedElement;
import org.cymeren.shadowrun.print.elements.CyberdeckElement;
import org.cymeren.shadowrun.print.elements.DronesElement;
import org.cymeren.shadowrun.print.elements.EdgeNuyenElement;
import org.cymeren.shadowrun.print.elements.LifestyleElement;
import org.cymeren.shadowrun.print.elements.LifestylesExtendedElement;
import org.cymeren.shadowrun.print.elements.LogoElement;
import org.cymeren.shadowrun.print.elements.LongRangeWeaponsElement;
import org.cymeren.shadowrun.print.elements.MagicGearElement;
import org.cymeren.shadowrun.print.elements.MoneyElement;
import org.cymeren.shadowrun.print.elements.NormalGearElement;
import org.cymeren.shadowrun.print.elements.NotesElement;
import org.cymeren.shadowrun.print.elements.PersonaElement;
import org.cymeren.shadowrun.print.elements.PersonalDataElement;
import org.cymeren.shadowrun.print.elements.QualitiesElement;
import org.cymeren.shadowrun.print.elements.RiggerConsoleElement;
import org.cymeren.shadowrun.print.elements.SINElement;
import org.cymeren.shadowrun.print.elements.SkillsElement;
import org.cymeren.shadowrun.print.elements.SmallArmorElement;
import org.cymeren.shadowrun.print.elements.SmallWeaponsElement;
import org.cymeren.shadowrun.print.elements.SpellsElement;
import org.cymeren.shadowrun.print.elements.SpiritsAndSpritesElement;
import org.cymeren.shadowrun.print.elements.VehicleElement;
import org.cymeren.shadowrun.print.elements.VehicleExtendedElement;

public class ShadowrunPrintPlugin implements RulePlugin<ShadowrunCharacter>, CommandBusListener {

	private static final Logger logger = org.apache.log4j.Logger.getLogger("shadowrun.print");
	/**
	 * Preference node that holds the values of the pdf config container, attached in
	 * attachConfigurationTree.
	 */
	private static java.util.prefs.Preferences usr = java.util.prefs.Preferences.userRoot().node("/org/cymeren/shadowrun/print");
	
	/**
	 * These stay null until attachConfigurationTree creates them, yet getConfiguration,
	 * handleCommand and printCharacter all read them.
	 */
	private ConfigOption<String> OPTION_PATH;
	private ConfigOption<String> OPTION_TEMPLATE;
	private ConfigOption<Boolean> OPTION_GRIMOIRE;
	private ConfigOption<Boolean> OPTION_RESONANCE_LIBRARY;
	private ConfigOption<Boolean> OPTION_HISTORY;
		
	/**
	 * Replaced on each PRINT command and passed to the template sheet.
	 */
	private Map<String, PDFPrintElement> elementMap;
	
	//-------------------------------------------------------------------
	private final static List<PrintType> TYPES = new ArrayList<>();
	/**
	 * Returned directly by getSupportedFeatures, so callers get this shared static list.
	 */
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();
	static {
		FEATURES.add(RulePluginFeatures.PRINT);
		TYPES.add(PrintType.PDF);
	}
	
	/**
	 * Every class here needs a public constructor taking (PrintScheme, ShadowrunCharacter),
	 * because getConstructor only finds public ones. A class without one is skipped after its
	 * stack trace is printed. The array order is the order of the list that PRINT_GET_ELEMENTS
	 * returns.
	 */
	@SuppressWarnings("rawtypes")
	private static Class[] PRINT_ELEMENTS = {
			LogoElement.class,
			PersonalDataElement.class,
			CharacterPortraitElement.class,
			EdgeNuyenElement.class,
			AttributesElement.class,
			QualitiesElement.class,
			ConditionElement.class,
			SkillsElement.class,
			SmallArmorElement.class,
			SmallWeaponsElement.class,
			ConnectionsElement.class,
			ConnectionsExtendedElement.class,
			LifestyleElement.class,
			LifestylesExtendedElement.class,
			SINElement.class,
			MoneyElement.class,
			VehicleElement.class,
			VehicleExtendedElement.class,
			CommlinkElement.class,
			CyberdeckElement.class,
			PersonaElement.class,
			RiggerConsoleElement.class,
			
			CloseCombatWeaponsElement.class,
			LongRangeWeaponsElement.class,
			AmmunitionElement.class,
			BodytechElement.class,
			NormalGearElement.class,
			MagicGearElement.class,
			DronesElement.class,
			
			AdeptPowersElement.class,
			SpellsElement.class,
			SpiritsAndSpritesElement.class,
			ComplexFormsElement.class,
			
			NotesElement.class,
	};

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getID()
	 */
	@Override
	public String getID() {
		return "PDF";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		// The implementation title comes from the jar manifest and is null when no such entry
		// exists, in which case the fixed name is used.
		if (this.getClass().getPackage().getImplementationTitle()!=null)
			return this.getClass().getPackage().getImplementationTitle();
		return "Shadowrun PDF Writer";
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
		// This plugin declares a dependency on the plugin with ID "CORE".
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
	 * @see de.rpgframework.RulePlugin#attachConfigurationTree(de.rpgframework.ConfigContainer)
	 */
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
		// When the shadowrun node is missing, the method logs an error and returns without
		// creating any option.
		ConfigContainer cfgShadowrun = (ConfigContainer)addBelow.getChild("shadowrun");
		if (cfgShadowrun==null) {
			logger.error("Expected shadowrun node below "+addBelow.getPathID());
			return;
		}
		ConfigContainer cfgPDF = cfgShadowrun.createContainer("pdf");
		// Values of the pdf container are stored under the user preference node
		// /org/cymeren/shadowrun/print.
		cfgPDF.changePreferences(usr);
		cfgPDF.setResourceBundle( (PropertyResourceBundle)ResourceBundle.getBundle("i18n/shadowrun/print") );

		// The output directory defaults to the user's home directory, and printCharacter writes
		// the PDF there.
		OPTION_PATH       = cfgPDF.createOption("path", ConfigOption.Type.DIRECTORY, System.getProperty("user.home"));
		OPTION_GRIMOIRE   = cfgPDF.createOption("grimoire", ConfigOption.Type.BOOLEAN, true);
		OPTION_RESONANCE_LIBRARY   = cfgPDF.createOption("resonance", ConfigOption.Type.BOOLEAN, true);
		OPTION_HISTORY    = cfgPDF.createOption("history", ConfigOption.Type.BOOLEAN, true);
		// The choice starts at "default", the fixed sheet. It offers the templates found at start, so the
		// configuration screen can choose one; PRINT_GET_ELEMENTS fills it in again.
		OPTION_TEMPLATE   = cfgPDF.createOption("template", ConfigOption.Type.CHOICE, "default");
		updateTemplateChoices();
	}

	//-------------------------------------------------------------------
	private void updateTemplateChoices() {
		List<String> templateIDs = new ArrayList<>();
		templateIDs.add("default");
		for (PrintTemplate tmp : RPGFrameworkLoader.getInstance().getPrintManager().getAvailableTemplates(RoleplayingSystem.SHADOWRUN)) {
			templateIDs.add(tmp.getName());
		} 
		OPTION_TEMPLATE.setOptions(templateIDs.toArray(new String[templateIDs.size()]));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		// The template option is left out here and is handed out with the PRINT_GET_ELEMENTS
		// result instead.
		return Arrays.asList(
				OPTION_PATH,
				OPTION_GRIMOIRE,
				OPTION_RESONANCE_LIBRARY,
				OPTION_HISTORY
				);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.CommandBusListener#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Only commands whose first value is RoleplayingSystem.SHADOWRUN are accepted. PRINT
		// additionally needs at least two values, with the second being a ShadowrunCharacter.
		switch (type) {
		case PRINT_GET_OPTIONS:
			if (values[0]!=RoleplayingSystem.SHADOWRUN)
				return false;
			return true;
		case PRINT_GET_ELEMENTS:
			if (values[0]!=RoleplayingSystem.SHADOWRUN)
				return false;
			return true;
		case PRINT:
			if (values.length<2)
				return false;
			if (values[0]!=RoleplayingSystem.SHADOWRUN)
				return false;
			return values[1] instanceof ShadowrunCharacter;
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
		logger.debug("handleCommand "+type+"  "+Arrays.toString(values));
		
		switch (type) {
		case PRINT_GET_OPTIONS: {
			// The result holds the print types (PDF only) and the four options that also appear in
			// getConfiguration.
			Object[] result = new Object[2];
			result[0] = TYPES;
			result[1] = Arrays.asList(OPTION_PATH, OPTION_GRIMOIRE, OPTION_RESONANCE_LIBRARY, OPTION_HISTORY);
			
			// This thread renders the personal data element for the character in the second value,
			// if there is one. The rendered output is not kept, and the command returns without
			// waiting for the thread to finish.
			Thread myThread = new Thread(new Runnable() {
		         @Override
		         public void run() {
		        	 if (values.length<2 || !(values[1] instanceof ShadowrunCharacter))
		        		 return;
		        	 ShadowrunCharacter character = (ShadowrunCharacter) values[1];
		        	 PrintScheme scheme = new PrintScheme(true);
		        	 new PersonalDataElement(scheme, character).render(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
		         }
		      });
		      myThread.start();

			return new CommandResult(type, result);
		}
		case PRINT_GET_ELEMENTS: {
			// values[1] must be a ShadowrunCharacter, because willProcessCommand does not check
			// the second value for this command.
			ShadowrunCharacter character = (ShadowrunCharacter) values[1];
			List<PDFPrintElement> elements = new ArrayList<>();
			PrintScheme scheme = new PrintScheme(true);
        	// Each element is built reflectively. A failure only prints the stack trace, so the
        	// returned list can hold fewer elements than PRINT_ELEMENTS.
        	for (Class printElementClass : PRINT_ELEMENTS) {
				try {
					PDFPrintElement printElement = (PDFPrintElement) printElementClass.getConstructor(PrintScheme.class, ShadowrunCharacter.class).newInstance(scheme, character);
		        	elements.add(printElement);
				} catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
					e.printStackTrace();
				} 
        	}
			Object[] result = new Object[2];
			logger.warn("*****TODO: return elements here****************");
			
			// The template choices are rebuilt on every PRINT_GET_ELEMENTS call, replacing the
			// earlier list.
			updateTemplateChoices();
			
			// The template option is returned after its choices have been refreshed, so the caller
			// can offer every template currently available.
			result[0] = elements;
			result[1] = OPTION_TEMPLATE;
			return new CommandResult(type, result);
		}
		case PRINT: {
			// Create map of print elements
			ShadowrunCharacter model = (ShadowrunCharacter) values[1];
			// One scheme is shared by all elements of this print.
			PrintScheme scheme = new PrintScheme(true);
			// Built for each print, so the elements hold this character.
			elementMap = new HashMap<>();
        	for (Class printElementClass : PRINT_ELEMENTS) {
				try {
					PDFPrintElement printElement = (PDFPrintElement) printElementClass.getConstructor(PrintScheme.class, ShadowrunCharacter.class).newInstance(scheme, model);
					elementMap.put(printElement.getId(), printElement);
				} catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
					e.printStackTrace();
				} 
        	}
			
			// The caller must pass at least six values: the format at index 4 and a template or
			// null at index 5. willProcessCommand only checks that there are two.
			PrintType format         = (PrintType) values[4];
			PrintTemplate dynamicTemplate = (PrintTemplate) values[5];
			// Without a template from the caller, the one the template option names is used
			String templateName = OPTION_TEMPLATE.getValue();
			// Example: an option value of "default" leaves dynamicTemplate null, so the fixed
			// sheet is printed. A value such as "Compact" searches the available templates by
			// name, and the last match wins. If nothing matches, a failed result naming the
			// template is returned.
			if (dynamicTemplate==null && templateName!=null && !templateName.equals("default")) {
				for (PrintTemplate tmp : RPGFrameworkLoader.getInstance().getPrintManager().getAvailableTemplates(RoleplayingSystem.SHADOWRUN)) {
					if (tmp.getName().equals(templateName))
						dynamicTemplate = tmp;
				}
				if (dynamicTemplate==null)
					return new CommandResult(type, false, "Drucken nicht möglich.\nKeine Druckvorlage '"+templateName+"' im Ordner 'templates' des Datenverzeichnisses.");
			}
			logger.debug("Dynamic template = "+dynamicTemplate);
			
			// Any exception thrown by printCharacter becomes a failed result that carries the
			// exception text.
			try {
				Path resultFile = printCharacter(model, format, dynamicTemplate, elementMap);
				return new CommandResult(type, resultFile);
			} catch (Exception e) {
				return new CommandResult(type, false, e.toString());
			}
		}
		default:
			return new CommandResult(type, false, "Not supported");
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#init()
	 */
	@Override
	public void init() {
		// The plugin only receives bus commands after this registration.
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		// The resource is loaded through the system class loader and the stream is null if it is
		// not found there.
		return ClassLoader.getSystemResourceAsStream("i18n/shadowrun/print.html");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getLanguages()
	 */
	@Override
	public List<String> getLanguages() {
		// German is the only language reported.
		return Arrays.asList(Locale.GERMAN.getLanguage());
	}

	//-------------------------------------------------------------------
	public Path printCharacter(ShadowrunCharacter character, PrintType type, PrintTemplate dynamicTemplate, Map<String, PDFPrintElement> elementMap) throws PrintException {
		// The file name is the character's name plus ".pdf" inside the configured directory.
		// Example: directory /home/u and name Ace give /home/u/Ace.pdf.
		Path printToFile = new File(new File(OPTION_PATH.getStringValue()), character.getName()+".pdf").toPath();

		logger.info("Print character to "+printToFile);
		logger.info("  character = "+character);
		try {
			// Without a template, the fixed sheet is written using the red color scheme and the
			// grimoire, resonance library and history flags. With a template, the sheet places
			// elements from elementMap by its layout.
			if (dynamicTemplate == null) {
	 			ShadowrunCharacterPrintSheet sheet = new ShadowrunCharacterPrintSheet();
				sheet.createPdf(printToFile.toString(), character, CharacterPrintUtil.ColorScheme.RED, new PrintScheme(true),
						OPTION_GRIMOIRE.getValue(), OPTION_RESONANCE_LIBRARY.getValue(),OPTION_HISTORY.getValue());
			} else {
	 			ShadowrunTemplatePrintSheet sheet = new ShadowrunTemplatePrintSheet(elementMap);
				sheet.createPdf(printToFile.toString(), character, CharacterPrintUtil.ColorScheme.RED, new PrintScheme(true), dynamicTemplate);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new PrintException(PrintType.PDF, "Drucken nicht möglich.\nFalls geöffnet, bitte den PDF-Betrachter mit\ndem Charakterdokument schließen.\n"+e.getMessage(), e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PrintException(PrintType.PDF, "Drucken fehlgeschlagen\n"+e.toString(), e);
		}
		// The path is returned only after the sheet has been written without an exception.
		return printToFile;
	}

}

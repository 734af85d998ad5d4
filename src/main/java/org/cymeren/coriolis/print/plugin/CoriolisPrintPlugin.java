/*
 * Adds PDF printing of Coriolis characters as a rule plugin that listens on the command bus. init
 * registers the listener, and attachConfigurationTree creates the option fields under a
 * "coriolis/pdf" container backed by user preferences. The options exist only after
 * attachConfigurationTree has run, so it must come before any print command. A PRINT_GET_OPTIONS
 * command returns the print types and the options. A PRINT command builds a PrintScheme, calls
 * printCharacter to write "<name>.pdf" into the configured directory, and reports the file or the
 * error as a CommandResult.
 */
package org.cymeren.coriolis.print.plugin;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.StringConverter;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandBusListener;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PrintException;
import de.rpgframework.print.PrintType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.CharacterPrintUtil;
import org.cymeren.coriolis.print.CoriolisCharacterSheet;
import org.cymeren.coriolis.print.PrintScheme;

public class CoriolisPrintPlugin implements RulePlugin<CoriolisCharacter>, CommandBusListener {

	private final static Logger logger = Logger.getLogger("coriolis.print");

	/**
	 * Passed to the pdf container through changePreferences, so the option values are kept under
	 * this user preference node.
	 */
	private static Preferences usr = Preferences.userRoot().node("/org/cymeren/coriolis/print");

	//--------------------------------------------------------------------
	public CoriolisPrintPlugin() {
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RPGFrameworkPlugin#getID()
	 */
	@Override
	public String getID() {
		return "PDF";
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RPGFrameworkPlugin#getReadableName()
	 */
	@Override
	public String getReadableName() {
		// Reads the title from the jar manifest; when there is none, for example when the classes
		// do not run from a packaged jar, the fixed name is used.
		if (getClass().getPackage().getImplementationTitle()!=null)
			return getClass().getPackage().getImplementationTitle();
		else
			return "Coriolis PDF Writer";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RPGFrameworkPlugin#getRules()
	 */
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.CORIOLIS;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RPGFrameworkPlugin#getRequiredPlugins()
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
	private ConfigOption<String>         OPTION_PATH;
	private ConfigOption<Boolean>        OPTION_EMPTY_DOCUMENT;
	private ConfigOption<ColorSchemeOption>     OPTION_COLOR_SCHEME;
	private ConfigOption<Boolean>        OPTION_GRIMOIRE;
	private ConfigOption<Boolean>        OPTION_HISTORY;
	/**
	 * Shared single instances: fromString returns these same objects that setOptions lists, so a
	 * value read from the preferences matches one of the choices.
	 */
	private final static ColorSchemeOption OPTION_FULL  = new ColorSchemeOption(CharacterPrintUtil.ColorScheme.FULL);
	private final static ColorSchemeOption OPTION_GREY  = new ColorSchemeOption(CharacterPrintUtil.ColorScheme.GREY);
	private final static ColorSchemeOption OPTION_WITHOUT  = new ColorSchemeOption(CharacterPrintUtil.ColorScheme.WITHOUT);

	//-------------------------------------------------------------------
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
		// The coriolis node must already exist below addBelow; if it is missing, the error is
		// logged and every option stays null.
		ConfigContainer cfgCoriolis = (ConfigContainer) addBelow.getChild("coriolis");
		if (cfgCoriolis==null) {
			logger.error("Expected coriolis node below "+addBelow.getPathID());
			return;
		}
		ConfigContainer cfgPDF = cfgCoriolis.createContainer("pdf");
		cfgPDF.changePreferences(usr);
		// The cast works for a bundle loaded from a .properties file, which ResourceBundle returns
		// as a PropertyResourceBundle.
		cfgPDF.setResourceBundle( (PropertyResourceBundle) ResourceBundle.getBundle("i18n/coriolis_print") );
		// Defaults the output directory to the user's home directory.
		OPTION_PATH = cfgPDF.createOption("path", ConfigOption.Type.DIRECTORY, System.getProperty("user.home"));
		OPTION_EMPTY_DOCUMENT = cfgPDF.createOption("empty_document", ConfigOption.Type.BOOLEAN, Boolean.FALSE);
		OPTION_COLOR_SCHEME   = cfgPDF.createOption("color-scheme", ConfigOption.Type.CHOICE, OPTION_FULL);
		OPTION_COLOR_SCHEME.setOptions(new ColorSchemeOption[] { OPTION_FULL, OPTION_GREY, OPTION_WITHOUT });
		// Stores the choice as the enum name and maps it back to the shared instance.
		OPTION_COLOR_SCHEME.setValueConverter(new StringConverter<ColorSchemeOption>() {
			
			//-------------------------------------------------------------------
			@Override
			public String toString(ColorSchemeOption value) {
				return value.getColor().name();
			}

			//-------------------------------------------------------------------
			@Override
			public ColorSchemeOption fromString(String value) {
				// For example, a stored "GREY" fails the FULL and WITHOUT checks and returns
				// OPTION_GREY.
				if (CharacterPrintUtil.ColorScheme.FULL.name().equals(value))
					return OPTION_FULL;
				if (CharacterPrintUtil.ColorScheme.WITHOUT.name().equals(value))
					return OPTION_WITHOUT;
				if (CharacterPrintUtil.ColorScheme.GREY.name().equals(value))
					return OPTION_GREY;
				// Reached for any unknown string, and also for null, because equals(null) is
				// false.
				return null;
			}
		});
		OPTION_GRIMOIRE   = cfgPDF.createOption("grimoire", ConfigOption.Type.BOOLEAN, Boolean.TRUE);
		OPTION_HISTORY    = cfgPDF.createOption("history", ConfigOption.Type.BOOLEAN, Boolean.TRUE);

	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RulePlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		// Returns an empty list; the options reach callers through the PRINT_GET_OPTIONS command
		// instead.
		return Arrays.asList();
	}

	//-------------------------------------------------------------------
	private final static List<PrintType> TYPES = new ArrayList<>();
	private Map<String,PDFPrintElement> elementMap;
	private static List<RulePluginFeatures> FEATURES = new ArrayList<>();
	static {
		// Fills the static lists once when the class loads: printing is the only feature and PDF
		// the only type.
		FEATURES.add(RulePluginFeatures.PRINT);
		TYPES.add(PrintType.PDF);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.CommandBusListener#willProcessCommand(java.lang.Object, de.rpgframework.core.CommandType, java.lang.Object[])
	 */
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		switch (type) {
		case PRINT_GET_OPTIONS:
			// Claims the command only when the first value is the Coriolis system.
			if (values[0]!=RoleplayingSystem.CORIOLIS) return false;
			return true;
		case PRINT:
			// PRINT needs the system followed by a CoriolisCharacter; fewer values or another type
			// leave the command to other listeners.
			if (values.length<2) return false;
			if (values[0]!=RoleplayingSystem.CORIOLIS) return false;
			if (!(values[1] instanceof CoriolisCharacter)) return false;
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
		logger.debug("handleCommand "+type+"  "+Arrays.toString(values));
		switch (type) {
		case PRINT_GET_OPTIONS:
			// The payload is the list of print types followed by the list of options, in this
			// order.
			return new CommandResult(type, new Object[] { TYPES, Arrays.asList(new ConfigOption[] { OPTION_PATH, OPTION_COLOR_SCHEME, OPTION_GRIMOIRE, OPTION_HISTORY, OPTION_EMPTY_DOCUMENT }) });

		case PRINT:
			CoriolisCharacter model = (CoriolisCharacter) values[1];
			Boolean printEmpty = OPTION_EMPTY_DOCUMENT.getValue();
			// The flag given to PrintScheme is the inverse of the empty_document option.
			PrintScheme scheme = new PrintScheme(!printEmpty);
			try {
				// Any exception from printing becomes a failed CommandResult carrying the
				// exception text instead of leaving this method.
				Path resultFile = printCharacter(model,scheme);
				return new CommandResult(type, resultFile);
			} catch (Exception e) {
				logger.error("Failed printing", e);
				return new CommandResult(type, false, e.toString());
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
		// Without this registration the bus never calls willProcessCommand or handleCommand.
		CommandBus.registerBusCommandListener(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RPGFrameworkPlugin#getAboutHTML()
	 */
	@Override
	public InputStream getAboutHTML() {
		return ClassLoader.getSystemResourceAsStream("i18n/coriolis/print.html");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.RPGFrameworkPlugin#getLanguages()
	 */
	@Override
	public List<String> getLanguages() {
		return Arrays.asList(Locale.ENGLISH.getLanguage(), Locale.GERMAN.getLanguage());
	}

	//-------------------------------------------------------------------
	/**
	 * Print a character
	 * @param character Character to print
	 */
	public Path printCharacter(CoriolisCharacter character, PrintScheme printScheme) throws PrintException {
		// For example, directory D and character name "Kira" give D/Kira.pdf.
		Path printToFile = new File(new File(OPTION_PATH.getStringValue()), character.getName()+".pdf").toPath();
		// Unwraps the selected choice to the enum that the sheet uses for coloring.
		CharacterPrintUtil.ColorScheme scheme = OPTION_COLOR_SCHEME.getValue().getColor();

		logger.info("Print character to "+printToFile);
		logger.info("  character = "+character);
		try {
			CoriolisCharacterSheet sheet = new CoriolisCharacterSheet();
			// The grimoire and history options are passed through as flags to the sheet.
			sheet.createPdf(printToFile.toString(), character, printScheme, scheme, OPTION_GRIMOIRE.getValue(), OPTION_HISTORY.getValue());
			return printToFile; 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new PrintException(PrintType.PDF, "Drucken nicht möglich.\nFalls geöffnet, bitte den PDF-Betrachter mit\ndem Charakterdokument schließen.\n"+e.getMessage(), e);
		} catch (Exception e) {
			logger.error("Failed printing",e);
			throw new PrintException(PrintType.PDF, "Drucken fehlgeschlagen\n"+e.toString(), e);
		}
	}

}

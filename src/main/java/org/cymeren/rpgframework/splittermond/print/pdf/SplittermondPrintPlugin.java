/*
 * Holds the PDF print options and writes a character sheet file. attachConfigurationTree must run
 * first: it creates a pdf container below the node it receives, binds it to a user preferences
 * node and a resource bundle, and creates every option with its default, with converters that turn
 * the choice options into stored strings and back. printCharacter reads the options on each call
 * and has CharacterPrinter draw either the fixed sheet or a template filled from an element map.
 * getConfiguration lists the options in display order.
 */
package org.cymeren.rpgframework.splittermond.print.pdf;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.ConfigOption.Type;
import de.rpgframework.StringConverter;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PrintException;
import de.rpgframework.print.PrintTemplate;
import de.rpgframework.print.PrintType;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil.ColorScheme;
import org.cymeren.splimo.print.CharacterPrintUtil.SpellNameComparator;
import org.cymeren.splimo.print.CharacterPrintUtil.SpellSchoolComparator;
import org.cymeren.splimo.print.CharacterPrinter;

//-------------------------------------------------------------------
public class SplittermondPrintPlugin {
	
	/**
	 * Shared choice values; the converters below return these same instances instead of creating
	 * new ones.
	 */
	private final static ColorSchemeOption OPTION_PINK = new ColorSchemeOption(ColorScheme.PINK);
	private final static ColorSchemeOption OPTION_GREY = new ColorSchemeOption(ColorScheme.GREY);
	private final static ColorSchemeOption OPTION_BLUE = new ColorSchemeOption(ColorScheme.BLUE);
	private final static SpellSortOption OPTION_SPELLS_BY_NAME = new SpellSortOption(new SpellNameComparator());
	private final static SpellSortOption OPTION_SPELLS_BY_SCHOOL = new SpellSortOption(new SpellSchoolComparator());

	private final static Logger logger = Logger.getLogger("splittermond.print");

	/**
	 * Per-user Java preferences node, handed to the pdf container in attachConfigurationTree.
	 */
	private static Preferences usr = Preferences.userRoot().node("/org/cymeren/splittermond/print");

	/**
	 * Package-private so SplittermondPrint can read the scheme and the template option; all option
	 * fields stay null until attachConfigurationTree runs.
	 */
	ConfigOption<ColorSchemeOption> OPTION_COLOR_SCHEME;
	ConfigOption<SpellSortOption> OPTION_SPELL_SORTING;
	ConfigOption<SpellSortOption> OPTION_SPELL_SORTING_GRIMOIRE;
	private ConfigOption<String> OPTION_PATH;
	ConfigOption<String> OPTION_TEMPLATE;
	private ConfigOption<Boolean> OPTION_GRIMOIRE;
	private ConfigOption<Boolean> OPTION_MASTERSHIPS;
	private ConfigOption<Boolean> OPTION_HISTORY;
	private ConfigOption<Boolean> OPTION_MASTERSHIPS_EXT;
	private ConfigOption<Boolean> OPTION_FEATURES_ON_MASTERSHIP_EXT;
	private ConfigOption<Boolean> OPTION_SPEC_EQ;
	private ConfigOption<Boolean> OPTION_CREATURES;
	private ConfigOption<Boolean> OPTION_CREATURES_EXTENDED;
	
	/**
	 * Holds only PDF; getPrintTypes returns this list itself.
	 */
	private static final List<PrintType> TYPES = new ArrayList<>();
	static {
		TYPES.add(PrintType.PDF);
	}

	//-------------------------------------------------------------------
	public Collection<PrintType> getPrintTypes() {
		return TYPES;
	}
	
	//-------------------------------------------------------------------
	public RoleplayingSystem getRuleSystem() {
		return RoleplayingSystem.SPLITTERMOND;
	}

	//-------------------------------------------------------------------
	public void attachConfigurationTree(ConfigContainer addBelow) {
		// SplittermondPrint passes its splittermond container here, so every option sits under
		// that node's child "pdf".
		ConfigContainer cfgPDF  = addBelow.createContainer("pdf");
		cfgPDF.changePreferences(usr);
		// Option labels come from the i18n/splittermond-print bundle.
		cfgPDF.setResourceBundle((PropertyResourceBundle)ResourceBundle.getBundle("i18n/splittermond-print"));		
		// Output folder, which defaults to the user's home directory.
		OPTION_PATH = cfgPDF.createOption("path", Type.DIRECTORY, System.getProperty("user.home"));
		// There are no choices here. The choices are filled on each PRINT_GET_ELEMENTS
		// command. It starts at "default", the fixed sheet.
		OPTION_TEMPLATE = cfgPDF.createOption("template", Type.CHOICE, "default");
		OPTION_COLOR_SCHEME = cfgPDF.createOption("color-scheme", Type.CHOICE, OPTION_BLUE);
		OPTION_COLOR_SCHEME.setOptions(new ColorSchemeOption[]{
				OPTION_BLUE,OPTION_PINK,OPTION_GREY
		});
		// Stores the enum name, for example PINK, and maps it back to the shared instance; an
		// unknown string gives null.
		OPTION_COLOR_SCHEME.setValueConverter(new StringConverter<ColorSchemeOption>() {
			public String toString(ColorSchemeOption value) { return value.getColor().name(); }
			public ColorSchemeOption fromString(String value) {
				if (ColorScheme.BLUE.name().equals(value)) return OPTION_BLUE;
				if (ColorScheme.PINK.name().equals(value)) return OPTION_PINK;
				if (ColorScheme.GREY.name().equals(value)) return OPTION_GREY;
				return null;
			}
		});
		// Spell lists are sorted by name unless the user picks school.
		OPTION_SPELL_SORTING = cfgPDF.createOption("spell-sorting-list", Type.CHOICE, OPTION_SPELLS_BY_NAME);
		OPTION_SPELL_SORTING.setOptions(new SpellSortOption[]{
				OPTION_SPELLS_BY_NAME,OPTION_SPELLS_BY_SCHOOL
		});
		// Parses "name" and "school" into the two shared options; any other string gives null.
		OPTION_SPELL_SORTING.setValueConverter(new StringConverter<SpellSortOption>() {
			public String toString(SpellSortOption spellSortOption) { return spellSortOption.toString(); }
			public SpellSortOption fromString(String s) {
				if ("name".equals(s)) return OPTION_SPELLS_BY_NAME;
				if ("school".equals(s)) return OPTION_SPELLS_BY_SCHOOL;
				return null;
			}
		});
		OPTION_GRIMOIRE = cfgPDF.createOption("grimoire", Type.BOOLEAN, Boolean.TRUE);
		// Grimoire sorting is a separate setting with the same two choices and the same default as
		// list sorting.
		OPTION_SPELL_SORTING_GRIMOIRE = cfgPDF.createOption("spell-sorting-grimoire", Type.CHOICE, OPTION_SPELLS_BY_NAME);
		OPTION_SPELL_SORTING_GRIMOIRE.setOptions(new SpellSortOption[]{
				OPTION_SPELLS_BY_NAME,OPTION_SPELLS_BY_SCHOOL
		});
		// Same string mapping as the list sorting converter.
		OPTION_SPELL_SORTING_GRIMOIRE.setValueConverter(new StringConverter<SpellSortOption>() {
			public String toString(SpellSortOption spellSortOption) { return spellSortOption.toString(); }
			public SpellSortOption fromString(String s) {
				if ("name".equals(s)) return OPTION_SPELLS_BY_NAME;
				if ("school".equals(s)) return OPTION_SPELLS_BY_SCHOOL;
				return null;
			}
		});
		// Each of these flags is passed to CharacterPrinter in printCharacter, and all of them
		// default to true.
		OPTION_MASTERSHIPS = cfgPDF.createOption("masterships", Type.BOOLEAN, Boolean.TRUE);
		OPTION_HISTORY = cfgPDF.createOption("history", Type.BOOLEAN, Boolean.TRUE);
		OPTION_MASTERSHIPS_EXT = cfgPDF.createOption("masterships_ext", Type.BOOLEAN, Boolean.TRUE);
		OPTION_FEATURES_ON_MASTERSHIP_EXT = cfgPDF.createOption("features_on_masterships_ext", Type.BOOLEAN, Boolean.TRUE);
		OPTION_SPEC_EQ = cfgPDF.createOption("special_eq", Type.BOOLEAN, Boolean.TRUE);
		OPTION_CREATURES = cfgPDF.createOption("creatures", Type.BOOLEAN, Boolean.TRUE);
		OPTION_CREATURES_EXTENDED = cfgPDF.createOption("creatures_ext", Type.BOOLEAN, Boolean.TRUE);
	}

    //-------------------------------------------------------------------
    public Path printCharacter(SpliMoCharacter charac, PrintType type, PrintTemplate dynamicTemplate, Map<String, PDFPrintElement> elementMap) throws PrintException {
    	// The file is named after the character inside the chosen folder; folder /home/u and the
    	// name Ayla give /home/u/Ayla.pdf.
    	Path printToFile = (new File(new File(OPTION_PATH.getStringValue()), charac.getName()+".pdf")).toPath();
        
        logger.warn("Scheme = "+OPTION_COLOR_SCHEME.getValue());
        // Read from the option again, so a change made since the elements were built is used for
        // the sheet.
        ColorScheme scheme = OPTION_COLOR_SCHEME.getValue().getColor();
        logger.info("Print character to "+printToFile+" using '"+scheme+"' template");
        
		try {
			// The flags go in a fixed order that differs from the declaration order: special
			// equipment comes before history, and the mastership features flag comes last, before
			// the two comparators. Both calls must stay in step when a flag is added. The template
			// branch adds only the template and the element map.
			if (dynamicTemplate==null)
				CharacterPrinter.createCharacterSheet(charac, printToFile
						.toString(), scheme,
						OPTION_GRIMOIRE.getValue(), OPTION_MASTERSHIPS.getValue(),
						OPTION_MASTERSHIPS_EXT.getValue(), OPTION_SPEC_EQ.getValue(), OPTION_HISTORY.getValue(), 
						OPTION_CREATURES.getValue(), OPTION_CREATURES_EXTENDED.getValue(),
						OPTION_FEATURES_ON_MASTERSHIP_EXT.getValue(),
						OPTION_SPELL_SORTING.getValue().getComparator(), OPTION_SPELL_SORTING_GRIMOIRE.getValue().getComparator());
			else 
				CharacterPrinter.createCharacterSheet(charac, printToFile
						.toString(), scheme,
						OPTION_GRIMOIRE.getValue(), OPTION_MASTERSHIPS.getValue(),
						OPTION_MASTERSHIPS_EXT.getValue(), OPTION_SPEC_EQ.getValue(), OPTION_HISTORY.getValue(), 
						OPTION_CREATURES.getValue(), OPTION_CREATURES_EXTENDED.getValue(),
						OPTION_FEATURES_ON_MASTERSHIP_EXT.getValue(),
						OPTION_SPELL_SORTING.getValue().getComparator(), OPTION_SPELL_SORTING_GRIMOIRE.getValue().getComparator(),
						dynamicTemplate, elementMap);
		} catch (FileNotFoundException e) {
			// A FileNotFoundException gets a message asking the user to close a PDF viewer that
			// may have the file open, followed by the original message.
			throw new PrintException(PrintType.PDF,"Drucken nicht möglich.\nFalls geöffnet, bitte den PDF-Betrachter mit\ndem Charakterdokument schließen.\n"+e.getMessage(),e);
		} catch (Throwable e) {
			logger.error("Print failed",e);
			throw new PrintException(PrintType.PDF, "Drucken fehlgeschlagen\n"+e.toString(),e);
		}
		// Reached only after CharacterPrinter returned without throwing.
		return printToFile;
    }

    //-------------------------------------------------------------------
    public List<ConfigOption<?>> getConfiguration() {
        // The list order is the order the caller shows the options in, with each sorting choice
        // placed after the setting it belongs to; Arrays.asList gives a fixed-size list.
        return Arrays.asList(
                OPTION_COLOR_SCHEME,
                OPTION_PATH,
                OPTION_TEMPLATE,
                OPTION_SPELL_SORTING,
                OPTION_GRIMOIRE,
                OPTION_SPELL_SORTING_GRIMOIRE,
                OPTION_MASTERSHIPS,
                OPTION_MASTERSHIPS_EXT,
        		OPTION_FEATURES_ON_MASTERSHIP_EXT,
                OPTION_HISTORY,
                OPTION_SPEC_EQ,
                OPTION_CREATURES,
                OPTION_CREATURES_EXTENDED
        );
    }

}

/*
 * Holds the PDF print settings and writes a character sheet to a file. attachConfigurationTree
 * must run first: it creates the pdf configuration container, backed by user preferences, and the
 * two options (output directory and empty-sheet flag) that printCharacter and getConfiguration
 * read. printCharacter picks the file name, builds a Space1889CharacterPrintSheet with a
 * PrintScheme, returns the written path and turns any failure into a PrintException.
 */
package org.cymeren.space1889.print.plugin;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PrintException;
import de.rpgframework.print.PrintType;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintSheet;

public class Space1889PrintPlugin {
	
	private final static Logger logger = Logger.getLogger("space1889.print");
	
	/**
	 * Passed to the pdf container in attachConfigurationTree, so option values are stored under
	 * this per-user preferences node.
	 */
	private static Preferences usr = Preferences.userRoot().node("/org/cymeren/space1889/print");

	/**
	 * Stays null until attachConfigurationTree creates it.
	 */
	private ConfigOption<String> OPTION_PATH;
	private ConfigOption<Boolean> OPTION_EMPTY_DOCUMENT;

	/**
	 * PDF is the only print type offered.
	 */
	private final static  List<PrintType> TYPES = new ArrayList<>();
	static {
		TYPES.add(PrintType.PDF);
	}
	

	//------------------------------------------------------------------
	public Collection<PrintType> getPrintTypes() {
		return TYPES;
	}

	//------------------------------------------------------------------
	public RoleplayingSystem getRuleSystem() {
		return RoleplayingSystem.SPACE1889;
	}

	//------------------------------------------------------------------
	public Path printCharacter(Space1889Character charac, PrintType type) throws PrintException  {
		Path printToFile;
		// The Boolean is unboxed at the if below, so it must not be null; the option is created
		// with a default of FALSE.
		Boolean printEmpty = OPTION_EMPTY_DOCUMENT.getValue();
		String name;
		// A blank sheet uses a fixed file name. Otherwise the character's name is used, so a
		// character named Hero with the directory option set to /home/u is written to
		// /home/u/Hero.pdf.
		if (printEmpty) {
			name = "Space1889_Charakterbogen_leer";
		} else {
			name = charac.getName();
		}
		printToFile = new File(new File(OPTION_PATH.getStringValue()), name+".pdf").toPath();
		logger.info("Print character to "+printToFile);
		logger.info("  charac = "+charac);
		try {
			Space1889CharacterPrintSheet sheet=new Space1889CharacterPrintSheet();
			// PrintScheme receives the negated flag, so it gets false when an empty sheet is
			// requested.
			sheet.createPdf(printToFile.toString(), charac, new PrintScheme(!printEmpty));
			return printToFile;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new PrintException(PrintType.PDF,
					"Drucken nicht möglich.\nFalls geöffnet, bitte den PDF-Betrachter mit\ndem Charakterdokument schließen.\n" + e.getMessage(), e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PrintException(PrintType.PDF, "Drucken fehlgeschlagen\n" + e.toString(), e);
		} 
	}

	//-------------------------------------------------------------------
	public List<ConfigOption<?>> getConfiguration() {
		logger.debug("getConfiguration() called");
		// Lists the path option, then the empty-document option; both are null if
		// attachConfigurationTree has not run.
		return Arrays.asList(
				OPTION_PATH,
				OPTION_EMPTY_DOCUMENT
				);
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public void attachConfigurationTree(ConfigContainer addBelow) {
		// The options are created in a new pdf child container, and its values are switched to the
		// usr preferences node.
		ConfigContainer cfgPDF = addBelow.createContainer("pdf");
		cfgPDF.changePreferences(usr);

		cfgPDF.setResourceBundle((PropertyResourceBundle)ResourceBundle.getBundle("i18n/space1889_print"));
		// The output directory defaults to the user.home system property, and the empty-document
		// flag defaults to false.
		OPTION_PATH = cfgPDF.createOption("path", ConfigOption.Type.DIRECTORY, System.getProperty("user.home"));
		OPTION_EMPTY_DOCUMENT = cfgPDF.createOption("empty_document", ConfigOption.Type.BOOLEAN, Boolean.FALSE);

	}

}

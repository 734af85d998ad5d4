/*
 * The character is decoded once, and PRINT_GET_OPTIONS is fired once to get the print types and
 * the option list. Each test sets those options and fires PRINT. The options are static and
 * shared, so print() sets all five before every call and no test inherits a value from another.
 * The resulting PDFs are checked by page count, images and extracted text; the ship sheet is
 * created by calling its class directly.
 */
package org.cymeren.coriolis.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.ConfigOption;
import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PrintType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.cymeren.coriolis.CoriolisCharacter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Coriolis print plugin after a framework boot: PRINT_GET_OPTIONS, then PRINT, as the main
 * screen fires them; the PDFs read back with PDFBox.
 */
class CoriolisPrintTest {

	static CoriolisCharacter model;
	static List<ConfigOption<Object>> options; // path, color-scheme, grimoire, history, empty_document
	/**
	 * A new temporary folder for each test method.
	 */
	@TempDir Path dir;

	@SuppressWarnings("unchecked")
	@BeforeAll
	static void boot() throws IOException {
		FrameworkTestSupport.boot();
		byte[] data = CoriolisPrintTest.class.getResourceAsStream("/coriolis/testchar.xml").readAllBytes();
		model = (CoriolisCharacter) CommandBus.fireCommand(CoriolisPrintTest.class, CommandType.DECODE, RoleplayingSystem.CORIOLIS, data).getReturnValue();
		CommandResult result = CommandBus.fireCommand(CoriolisPrintTest.class, CommandType.PRINT_GET_OPTIONS, RoleplayingSystem.CORIOLIS, model);
		Object[] ret = (Object[]) result.getReturnValue();
		// Element 0 of the returned array lists the print types, and element 1 holds the options.
		assertEquals(List.of(PrintType.PDF), ret[0]);
		options = (List<ConfigOption<Object>>) ret[1];
	}

	CommandResult print(String path, String scheme, boolean empty) {
		options.get(0).set(path);
		// The scheme name is turned into the option's value type by the option's own converter;
		// grimoire and history are always switched on.
		options.get(1).set(options.get(1).getValueConverter().fromString(scheme));
		options.get(2).set(true);
		options.get(3).set(true);
		options.get(4).set(empty);
		return CommandBus.fireCommand(this, CommandType.PRINT, RoleplayingSystem.CORIOLIS, model, null, null, PrintType.PDF, null);
	}

	static String text(PDDocument doc) throws IOException {
		// Runs of whitespace become single spaces, so expected phrases still match when the PDF
		// breaks lines between words.
		return new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
	}

	static boolean hasImage(PDPage page) throws IOException {
		// Checks only the page's own image XObjects; images inside form XObjects are not looked
		// at.
		for (COSName name : page.getResources().getXObjectNames())
			if (page.getResources().isImageXObject(name)) return true;
		return false;
	}

	@Test
	void printsTheStoredValuesInEachColourSchemeWithHistory() throws IOException {
		// All three schemes write the same file name into the same folder, so each pass reads its
		// own freshly written PDF.
		for (String scheme : new String[] {"FULL", "GREY", "WITHOUT"}) {
			CommandResult result = print(dir.toString(), scheme, false);
			assertTrue(result.wasSuccessful(), result.toString());
			assertEquals(dir.resolve("Tala Veyn.pdf"), result.getReturnValue());
			try (PDDocument doc = PDDocument.load(dir.resolve("Tala Veyn.pdf").toFile())) {
				// page 3 is the history; the grimoire stays out (the licence check refuses)
				assertEquals(3, doc.getNumberOfPages(), scheme);
				// FULL and GREY put an image on the first page; WITHOUT does not.
				assertEquals(!scheme.equals("WITHOUT"), hasImage(doc.getPage(0)), scheme);
				String text = text(doc);
				for (String expected : new String[] {"Name Tala Veyn", "Strength 3", "Agility 5", "Wits 3", "Empathy 4",
						"Stealth AGI 3 8", "Ranged combat AGI 3 8", "Tough", "Ardo owes me a favour x", "Mira rival",
						"Knife 1 2 0 2 2 N", "Vest 2", "Crate", "Birr 420", "First job", "5 XP Stealth 3", "page 3 of 3"})
					assertTrue(text.contains(expected), scheme+": "+expected+" in "+text);
				assertFalse(text.contains("Grimoire"), text);
			}
		}
	}

	@Test
	void emptySheetHasTheFormWithoutValues() throws IOException {
		CommandResult result = print(dir.toString(), "WITHOUT", true);
		assertTrue(result.wasSuccessful(), result.toString());
		try (PDDocument doc = PDDocument.load(((Path)result.getReturnValue()).toFile())) {
			// The empty sheet has 2 pages, without the history page.
			assertEquals(2, doc.getNumberOfPages());
			String text = text(doc);
			assertTrue(text.contains("Strength Agility Wits Empathy"), text);
			assertTrue(text.contains("Relationships Buddy Appearance Face Clothing"), text);
			// None of the character's values may appear on the empty form.
			for (String value : new String[] {"Tala Veyn", "Ardo", "Knife", "Tough", "420", "Scarred"})
				assertFalse(text.contains(value), value+" in "+text);
		}
	}

	@Test
	void missingOutputFolderFailsReadably() {
		CommandResult result = print(dir.resolve("nosuchdir").toString(), "FULL", false);
		assertFalse(result.wasSuccessful());
		// The message must contain the fixed error text and the missing folder's name.
		assertTrue(result.getMessage().contains("Drucken nicht möglich"), result.getMessage());
		assertTrue(result.getMessage().contains("nosuchdir"), result.getMessage());
		// Printing does not create the missing folder.
		assertFalse(new File(dir.toFile(), "nosuchdir").exists());
	}

	@Test
	void shipSheetIsTheBlankTwoPageForm() throws Exception {
		File file = dir.resolve("ship.pdf").toFile();
		// Created directly, not through the command bus; although the character is passed in, none
		// of its data may appear on the sheet.
		new CoriolisShipSheet().createPdf(file.toString(), model, new PrintScheme(false));
		try (PDDocument doc = PDDocument.load(file)) {
			assertEquals(2, doc.getNumberOfPages());
			String text = text(doc);
			for (String heading : new String[] {"Our wonderful nameless Spaceship", "Hull points", "Ship data", "Energy points",
					"Crew", "Weapons", "Modules", "Features", "Ship's log", "Cargo and gear"})
				assertTrue(text.contains(heading), heading+" in "+text);
			assertFalse(text.contains("Tala Veyn"), text);
		}
	}

}

/*
 * Boots the framework once, decodes the bundled test character through the command bus and fetches
 * the Splittermond print options; the character and the options are kept in static fields that all
 * tests share. Each test sets the options by position through print, fires a PRINT command that
 * writes a PDF into the per-test temporary directory, and reads the PDF back with PDFBox. It then
 * checks the page count, the strings that must or must not appear, and their order. Tests that
 * swap in a changed character decode the stored one again in finally, so the shared model is
 * restored for later tests.
 */
package org.cymeren.splimo.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.ConfigOption;
import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PrintManager;
import de.rpgframework.print.PrintTemplate;
import de.rpgframework.print.PrintType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.cymeren.splimo.SpliMoCharacter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Splittermond print plugin after a framework boot, fired through the command bus as the main
 * screen does; the PDFs read back with PDFBox.
 */
class SplittermondPrintTest {

	/**
	 * Shared by every test. Tests that replace it with a changed character restore the stored one
	 * afterwards.
	 */
	static SpliMoCharacter model;
	/** color-scheme, path, template, spell-sorting-list, grimoire, ... (the plugin's order) */
	static List<ConfigOption<Object>> options;
	/**
	 * JUnit injects a new directory for each test, and print points the output path option at it,
	 * so a file left by one test never shows up in another.
	 */
	@TempDir Path dir;

	/**
	 * Encodes the XML as UTF-8, fires DECODE and fails the test with the result's text when
	 * decoding does not succeed; otherwise it casts the return value to the character.
	 */
	static SpliMoCharacter decode(String xml) {
		CommandResult result = CommandBus.fireCommand(SplittermondPrintTest.class, CommandType.DECODE, RoleplayingSystem.SPLITTERMOND, xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		assertTrue(result.wasSuccessful(), result.toString());
		return (SpliMoCharacter) result.getReturnValue();
	}

	/**
	 * Reads the classpath resource fully as UTF-8. If the resource were missing,
	 * getResourceAsStream would return null and the call would throw a NullPointerException.
	 */
	static String testchar() throws IOException {
		return new String(SplittermondPrintTest.class.getResourceAsStream("/splittermond/testchar.xml").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	/**
	 * The framework must be booted before the command bus can decode anything. PRINT_GET_OPTIONS
	 * returns an array whose first entry lists the supported print types, which must be exactly
	 * PDF, and whose second entry holds the options.
	 */
	@SuppressWarnings("unchecked")
	@BeforeAll
	static void boot() throws IOException {
		FrameworkTestSupport.boot();
		model = decode(testchar());
		CommandResult result = CommandBus.fireCommand(SplittermondPrintTest.class, CommandType.PRINT_GET_OPTIONS, RoleplayingSystem.SPLITTERMOND, model);
		Object[] ret = (Object[]) result.getReturnValue();
		assertEquals(List.of(PrintType.PDF), ret[0]);
		options = (List<ConfigOption<Object>>) ret[1];
	}

	/**
	 * The options are static and shared, so all four are set on every call and nothing is left
	 * over from an earlier test. The scheme and the sorting strings go through each option's own
	 * converter. The template object travels as the last command argument; the tests pass a null
	 * template name for the fixed sheet.
	 */
	CommandResult print(String scheme, String sorting, String templateName, PrintTemplate template) {
		options.get(0).set(options.get(0).getValueConverter().fromString(scheme));
		options.get(1).set(dir.toString());
		options.get(2).set(templateName);
		options.get(3).set(options.get(3).getValueConverter().fromString(sorting));
		return CommandBus.fireCommand(this, CommandType.PRINT, RoleplayingSystem.SPLITTERMOND, model, null, null, PrintType.PDF, template);
	}

	/**
	 * Puts the page count before the extracted text, for example "7 pages\n...", so callers can
	 * check it with startsWith. A failed result fails here with its message.
	 */
	static String text(CommandResult result) throws IOException {
		assertTrue(result.wasSuccessful(), result.getMessage());
		try (PDDocument doc = PDDocument.load(((Path)result.getReturnValue()).toFile())) {
			return doc.getNumberOfPages()+" pages\n"+new PDFTextStripper().getText(doc);
		}
	}

	@Test
	void printStoredCharacterInEachScheme() throws IOException {
		// Each run pairs a color scheme with a spell sorting, and the order check below depends on
		// the sorting.
		for (String[] run : new String[][]{{"BLUE","name"},{"GREY","school"},{"PINK","name"}}) {
			CommandResult result = print(run[0], run[1], null, null);
			// The PDF is named after the character and placed in the configured directory.
			assertEquals(dir.resolve("Alrik Probe.pdf"), result.getReturnValue());
			String text = text(result);
			// general, fight, magic, equipment, special equipment, masterships, history; no
			// grimoire, mastership cards or companion details (no licence)
			assertTrue(text.startsWith("7 pages"), text);
			for (String expect : new String[]{"Alrik Probe", "Beweglichkeit BEW 2 3", "Verteidigung VTD 17", "Wahrnehmung 9 5 INT/WIL Kräuter",
					"Langschwert 10 Klingen BEW/STÄ 1W8+2", "Kurzbogen 7 Bögen BEW/INT 1W6+2", "Schneller Schnitt 1 Klingen", "Tempel am Hafen",
					"2x Seil", "Großvaters Dolch Griff aus Horn", "Der verlorene Anker 15", "Summe 35", "Name Bello Art Hund"})
				assertTrue(text.contains(expect), run[0]+" lacks "+expect);
			assertFalse(text.contains("Schulen:"));
			// With sorting by name, "Ruhe" must come before "Schimmer". With sorting by school,
			// the Feuermagie spell must come before the Geistmagie one.
			int ruhe = text.indexOf("Ruhe Geistmagie"), schimmer = text.indexOf("Schimmer Feuermagie");
			assertTrue(run[1].equals("name") ? ruhe<schimmer : schimmer<ruhe, run[1]);
		}
	}

	@Test
	void printThroughTemplateFile() throws IOException {
		// PrintManager lists the templates it finds in this directory. Only one file is written,
		// so get(0) is that template.
		Path templates = Files.createDirectories(dir.resolve("templates"));
		Files.writeString(templates.resolve("short.xml"), "<template system=\"SPLITTERMOND\" name=\"Kurz\">"
				+ "<page><line><element id=\"characterbackground\"/><element id=\"attributes\"/></line>"
				+ "<line><multirow columns=\"3\"><element id=\"derivedvalues\"/><element id=\"notes\"/></multirow><element id=\"defense\"/></line></page>"
				+ "<page><line><element id=\"weapons\" verticalGrowth=\"-3\"/></line><line><element id=\"spells\"/></line></page></template>");
		PrintTemplate template = new PrintManager(templates).getAvailableTemplates(RoleplayingSystem.SPLITTERMOND).get(0);
		String text = text(print("BLUE", "name", null, template));
		// two template pages, then special equipment, masterships and history
		assertTrue(text.startsWith("5 pages"), text);
		// The footer "Seite 1 von" closes the first page, so the text up to it is page one; the
		// next footer bounds page two.
		String page1 = text.substring(0, text.indexOf("Seite 1 von"));
		for (String expect : new String[]{"Alrik Probe", "Abgeleitete Werte", "Schuldet dem Hafenmeister", "Widerstände"})
			assertTrue(page1.contains(expect), expect);
		String page2 = text.substring(text.indexOf("Seite 1 von"), text.indexOf("Seite 2 von"));
		assertTrue(page2.contains("Langschwert 10") && page2.contains("Schutzhauch Schutzmagie"), page2);
		// Checks that a heading outside the template's elements is not printed at all.
		assertFalse(text.contains("Kampf-Fertigkeit"));
	}

	@SuppressWarnings("unchecked")
	@Test
	void everyElementRendersPreview() throws IOException {
		// The first entry of the returned array is the list of elements. The second is an option
		// whose first choice is "default".
		Object[] ret = (Object[]) CommandBus.fireCommand(this, CommandType.PRINT_GET_ELEMENTS, RoleplayingSystem.SPLITTERMOND, model).getReturnValue();
		List<PDFPrintElement> elements = (List<PDFPrintElement>) ret[0];
		assertEquals(35, elements.size());
		assertEquals("default", ((ConfigOption<String>)ret[1]).getChoiceOptions()[0]);
		for (PDFPrintElement elem : elements) {
			// ImageIO.read returns null for bytes it cannot decode, so assertNotNull proves that
			// each element's standalone preview is a readable image.
			byte[] png = elem.render(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
			assertNotNull(ImageIO.read(new ByteArrayInputStream(png)), elem.getId());
		}
		// The number of distinct ids equals the list size, so no two elements share an id.
		assertEquals(35, elements.stream().map(PDFPrintElement::getId).distinct().count());
	}

	@Test
	void printWithoutMoonsign() throws IOException {
		// the moonsign is optional: the sheet and every element print without it
		model = decode(testchar().replace(" moonsign=\"FLAME\"", ""));
		try {
			assertTrue(text(print("BLUE", "name", null, null)).startsWith("7 pages"));
			// Runs the preview test directly against the changed model before finally restores the
			// stored one.
			everyElementRendersPreview();
		} finally {
			model = decode(testchar());
		}
	}

	@Test
	void templateNameNoFileHolds() throws IOException {
		// An unknown template name makes the command fail with a message, and no PDF is written.
		CommandResult result = print("BLUE", "name", "Gibtsnicht", null);
		assertFalse(result.wasSuccessful());
		assertTrue(result.getMessage().contains("Keine Druckvorlage 'Gibtsnicht'"), result.getMessage());
		assertFalse(Files.exists(dir.resolve("Alrik Probe.pdf")));
		// "default" is the fixed sheet
		assertTrue(text(print("BLUE", "name", "default", null)).startsWith("7 pages"));
	}

	@Test
	void notesOverflowToOwnPage() throws IOException {
		// Nine lines joined with newlines, which is more than the notes area holds, so the sheet
		// grows from 7 to 8 pages.
		String notes = String.join("\n", Arrays.asList("eins","zwei","drei","vier","fünf","sechs","sieben","acht","neun Zeilen"));
		model = decode(testchar().replace("Schuldet dem Hafenmeister 5 Lunare.", notes));
		try {
			String text = text(print("GREY", "name", null, null));
			assertTrue(text.startsWith("8 pages"), text);
			// The last note line must come after the footer of page six, that is, on a later page.
			assertTrue(text.indexOf("neun Zeilen") > text.indexOf("Seite 6 von"));
		} finally {
			model = decode(testchar());
		}
	}

}

/*
 * Drives the Shadowrun print plugin through the command bus after a framework boot. It reads the
 * print options once, prints the two sample characters to PDF in a temporary folder, prints
 * through a template file, and renders every print element as a preview image. The PDFs are read
 * back with PDFBox and checked by page count and text fragments. The option list is static and
 * shared, so a test that changes an option sets it back in a finally block. print() sets the
 * output path before each PRINT, because each test gets its own temporary folder.
 */
package org.cymeren.shadowrun.print;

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
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Shadowrun print plugin after a framework boot, fired through the command bus as the main
 * screen does; the PDFs read back with PDFBox.
 */
class ShadowrunPrintTest {

	/**
	 * Decoded once in boot and only read by the tests.
	 */
	static ShadowrunCharacter mundane, magician;
	/** path, grimoire, resonance, history (the plugin's order) */
	static List<ConfigOption<Object>> options;
	/**
	 * JUnit makes a new folder for each test method; print() points the path option at it.
	 */
	@TempDir Path dir;

	static ShadowrunCharacter decode(String name) throws IOException {
		// Reads from /shadowrun/ on the test classpath, like the DECODE helper of the rules tests.
		byte[] data = ShadowrunPrintTest.class.getResourceAsStream("/shadowrun/"+name).readAllBytes();
		CommandResult result = CommandBus.fireCommand(ShadowrunPrintTest.class, CommandType.DECODE, RoleplayingSystem.SHADOWRUN, data);
		assertTrue(result.wasSuccessful(), result.toString());
		return (ShadowrunCharacter) result.getReturnValue();
	}

	@SuppressWarnings("unchecked")
	@BeforeAll
	static void boot() throws IOException {
		FrameworkTestSupport.boot();
		mundane  = decode("mundane.xml");
		magician = decode("magician.xml");
		// PRINT_GET_OPTIONS returns an array: index 0 holds the supported print types, here only
		// PDF, and index 1 holds the options in the order noted on the field.
		Object[] ret = (Object[]) CommandBus.fireCommand(ShadowrunPrintTest.class, CommandType.PRINT_GET_OPTIONS, RoleplayingSystem.SHADOWRUN, mundane).getReturnValue();
		assertEquals(List.of(PrintType.PDF), ret[0]);
		options = (List<ConfigOption<Object>>) ret[1];
	}

	CommandResult print(ShadowrunCharacter model, PrintTemplate template) {
		// The path option is set before each PRINT, so the PDF lands in the folder of the running
		// test. A null template leaves the choice to the plugin's template option.
		options.get(0).set(dir.toString());
		return CommandBus.fireCommand(this, CommandType.PRINT, RoleplayingSystem.SHADOWRUN, model, null, null, PrintType.PDF, template);
	}

	/** @return the page count, then the text */
	static String text(CommandResult result) throws IOException {
		// Fails with the plugin's message before the file is opened; on success the return value
		// is the Path of the written PDF.
		assertTrue(result.wasSuccessful(), result.getMessage());
		try (PDDocument doc = PDDocument.load(((Path)result.getReturnValue()).toFile())) {
			// The page count comes first, so callers check it with startsWith, such as "7 pages".
			return doc.getNumberOfPages()+" pages\n"+new PDFTextStripper().getText(doc);
		}
	}

	static void assertContains(String text, String... expected) {
		// Each fragment is checked on its own, so the message names the fragment that is missing.
		for (String expect : expected)
			assertTrue(text.contains(expect), "lacks "+expect);
	}

	@Test
	void printStoredCharacters() throws IOException {
		CommandResult result = print(mundane, null);
		// The file is named after the character, with .pdf appended.
		assertEquals(dir.resolve("Kira Stahl.pdf"), result.getReturnValue());
		String text = text(result);
		// general, second, equipment, weapons, vehicles, connections, history
		assertTrue(text.startsWith("7 pages"), text);
		// Fragments follow the text order PDFBox extracts: a row's cells run together with spaces,
		// and a specialization follows on its own indented line.
		assertContains(text, "Name Kira Stahl Echter Name Kira Stahlberg", "Konstitution 5 5", "Körperlicher Schaden 11",
				"-1 -1 -1 -2 -2 -2 -3 -3 -3", "Geistiger Schaden 10", "Pistols GES 4 10\n   Semiautomatics 12", "Quick Reflexes Bad Luck",
				"Heavy Pistol 8P 6 -1 SA", "Armor Jacket 12", "Medkit 3 1", "Mama Lu Fixer 4 3", "Karla Stein 4", "Hafenwohnung Low 3 6000 Nuyen",
				"Rigger Console", "Search", "Scout Drone 4 2 3 3 2 2 3", "Heavy Pistol 8P 6 -1 SA 0 12(c) Laser Sight", "Regular Ammo 50",
				"Combat Knife 0 3P 6 -3", "Familienkombi", "Kennt jeden im Hafen", "DER HAFENRUN");

		text = text(print(magician, null));
		// general, second, equipment, history: no weapons, vehicles or described contacts
		assertTrue(text.startsWith("4 pages"), text);
		assertContains(text, "Nox", "Magie 6 6", "Spellcasting MAG 5 11\n   Combat 13", "Spirit Affinity", "Stun Spark", "Alchemistische Zauber",
				"Cyberdeck", "Angriff 5 Schleicher 4", "Shield Breaker", "Signal Booster", "Power Focus 2", "Air 4 2", "Middle Middle 1 5000 Nuyen");
		// the grimoire, qualities and bodytech pages stand behind the licence
		for (String gated : new String[]{"Grimoire von", "Gaben und Handicaps von", "Adeptenkräfte von"})
			assertFalse(text.contains(gated), gated);

		// without history the rewards page is left out
		options.get(3).set(false);
		// Index 3 is the history option; the finally puts it back to true for any test that runs
		// after this one.
		try {
			assertTrue(text(print(mundane, null)).startsWith("6 pages"));
		} finally {
			options.get(3).set(true);
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	void printThroughTemplateFile() throws IOException {
		// The folder holds only this one template, so get(0) below is the template written here.
		Path templates = Files.createDirectories(dir.resolve("templates"));
		// Two pages: personal data, portrait, condition monitors and a three-column block first,
		// then skills, cyberdeck and lifestyles.
		Files.writeString(templates.resolve("short.xml"), "<template system=\"SHADOWRUN\" name=\"Kurz\">"
				+ "<page><line><element id=\"personaldata\" orientation=\"LEFT\"/><element id=\"portrait\"/></line>"
				+ "<line><element id=\"condition\"/><multirow columns=\"3\"><element id=\"edgenuyen\"/><element id=\"connections\"/></multirow></line></page>"
				+ "<page><line><element id=\"skills\"/></line><line><element id=\"cyberdeck\"/><element id=\"lifestylesextended\"/></line></page></template>");
		PrintTemplate template = new PrintManager(templates).getAvailableTemplates(RoleplayingSystem.SHADOWRUN).get(0);
		String text = text(print(magician, template));
		// two template pages, then the history page
		assertTrue(text.startsWith("3 pages"), text);
		// Pages are told apart by their "Seite n von" text: page 1 is the text before "Seite 1
		// von", and page 2 runs from there to "Seite 2 von".
		String page1 = text.substring(0, text.indexOf("Seite 1 von"));
		assertContains(page1, "Name Nox", "Körperlicher Schaden 9", "Glück 2", "Nuyen 820");
		String page2 = text.substring(text.indexOf("Seite 1 von"), text.indexOf("Seite 2 von"));
		assertContains(page2, "Summoning MAG 4 10", "Shield Breaker", "Kosten im Monat 5000 Nuyen");

		// PRINT without a template uses the one the template option names
		ConfigOption<Object> option = (ConfigOption<Object>) ((Object[]) CommandBus.fireCommand(this, CommandType.PRINT_GET_ELEMENTS, RoleplayingSystem.SHADOWRUN, magician).getReturnValue())[1];
		// No template has this name, so PRINT must fail with a message naming it; the finally
		// restores "default".
		option.set("Gibtsnicht");
		try {
			CommandResult result = print(magician, null);
			assertFalse(result.wasSuccessful());
			assertTrue(result.getMessage().contains("Keine Druckvorlage 'Gibtsnicht'"), result.getMessage());
		} finally {
			option.set("default");
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	void everyElementRendersPreview() throws IOException {
		Object[] ret = (Object[]) CommandBus.fireCommand(this, CommandType.PRINT_GET_ELEMENTS, RoleplayingSystem.SHADOWRUN, mundane).getReturnValue();
		List<PDFPrintElement> elements = (List<PDFPrintElement>) ret[0];
		// 34 elements, each with its own id, since the distinct count equals the size.
		assertEquals(34, elements.size());
		assertEquals(34, elements.stream().map(PDFPrintElement::getId).distinct().count());
		// "default" is the first choice of the template option.
		assertEquals("default", ((ConfigOption<String>)ret[1]).getChoiceOptions()[0]);
		for (PDFPrintElement elem : elements) {
			// Each element is rendered on its own. ImageIO.read returns null for bytes it cannot
			// decode, so an empty or broken render fails with the element's id.
			byte[] png = elem.render(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
			assertNotNull(ImageIO.read(new ByteArrayInputStream(png)), elem.getId());
		}
	}

}

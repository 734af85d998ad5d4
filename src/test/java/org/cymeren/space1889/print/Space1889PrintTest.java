/*
 * Checks the print plugin for the SPACE1889 system through the CommandBus. One framework boot
 * decodes the bundled test character and fetches the print types and config options with
 * PRINT_GET_OPTIONS. Each test sets the output directory and the empty-document flag, fires PRINT,
 * checks the returned path, and reads the PDF back with PDFBox to compare its page count and text.
 * model and options are static and shared, so every print sets both options again rather than
 * relying on an earlier test.
 */
package org.cymeren.space1889.print;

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

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Space 1889 print plugin after a framework boot: PRINT_GET_OPTIONS, then PRINT, as the main
 * screen fires them; the PDFs read back with PDFBox.
 */
class Space1889PrintTest {

	/**
	 * Shared by all tests; seventeenthItemOpensTheRightColumn swaps it and restores it in a
	 * finally block.
	 */
	static Object model;
	static List<ConfigOption<Object>> options; // path, empty_document
	@TempDir Path dir;

	@SuppressWarnings("unchecked")
	@BeforeAll
	static void boot() throws IOException {
		FrameworkTestSupport.boot();
		byte[] data = Space1889PrintTest.class.getResourceAsStream("/space1889/testchar.xml").readAllBytes();
		model = CommandBus.fireCommand(Space1889PrintTest.class, CommandType.DECODE, RoleplayingSystem.SPACE1889, data).getReturnValue();
		Object[] ret = (Object[]) CommandBus.fireCommand(Space1889PrintTest.class, CommandType.PRINT_GET_OPTIONS, RoleplayingSystem.SPACE1889, model).getReturnValue();
		// The returned array holds the offered print types at index 0 and the option list at index
		// 1; only PDF may be offered.
		assertEquals(List.of(PrintType.PDF), ret[0]);
		options = (List<ConfigOption<Object>>) ret[1];
	}

	String print(boolean empty, String file, int pages) throws IOException {
		options.get(0).set(dir.toString());
		options.get(1).set(empty);
		CommandResult result = CommandBus.fireCommand(this, CommandType.PRINT, RoleplayingSystem.SPACE1889, model, null, null, PrintType.PDF, null);
		assertTrue(result.wasSuccessful(), result.toString());
		// PRINT returns the Path of the written file, named after the character or, for the empty
		// sheet, a fixed blank-form name.
		assertEquals(dir.resolve(file), result.getReturnValue());
		try (PDDocument doc = PDDocument.load(dir.resolve(file).toFile())) {
			assertEquals(pages, doc.getNumberOfPages());
			// Collapsing every whitespace run to one space lets the expected phrases match across
			// line breaks and columns in the extracted text.
			return new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
		}
	}

	@Test
	void printsTheStoredValues() throws IOException {
		String text = print(false, "Erika Muster.pdf", 4);
		for (String expected : new String[] {"Name Erika Muster", "Archetyp Reporter", "EP gesamt 10 frei 4", "Intelligenz 4",
				"Verteidigung 6", "Einfluss 6", "Verstand 8", "Diplomatie CH 2 5 2+ Verhandeln 1 6 3", "Zäh 2", "Neugierig",
				"Revolver 3T 8 11T 5+ 20 6 1 D 1.2 kg", "Schlag 0N 2N 1", "Ledermantel + 1", "Seil 2.0 kg", "Kontakte 2 2 Redaktion",
				"Haut hell", "Placeholder notes.", "6 EP Nachforschung 3", "Seite 4 von 4"})
			assertTrue(text.contains(expected), expected+" in "+text);
	}

	@Test
	void seventeenthItemOpensTheRightColumn() throws IOException {
		// sixteen lanterns fill the left column of the equipment
		Object stored = model;
		// Inserts 16 lantern items in front of the rope item by plain text replacement, so the
		// rope becomes the seventeenth entry. The sheet must still print it and still have 4
		// pages.
		String xml = new String(Space1889PrintTest.class.getResourceAsStream("/space1889/testchar.xml").readAllBytes(), StandardCharsets.UTF_8);
		model = CommandBus.fireCommand(this, CommandType.DECODE, RoleplayingSystem.SPACE1889,
				xml.replace("<item idref=\"rope\"", "<item idref=\"lantern\" count=\"1\" loc=\"BAGGAGE\"/>".repeat(16)+"<item idref=\"rope\"").getBytes(StandardCharsets.UTF_8)).getReturnValue();
		try {
			assertTrue(print(false, "Erika Muster.pdf", 4).contains("Seil 2.0 kg"));
		} finally {
			model = stored;
		}
	}

	@Test
	void emptySheetIsTheBlankForm() throws IOException {
		// The blank form has one page fewer than a filled sheet, and none of the character's
		// values may appear on it.
		String text = print(true, "Space1889_Charakterbogen_leer.pdf", 3);
		assertTrue(text.contains("Name Archetyp Motivation EP gesamt frei Primäre Attribute Konstitution Charisma"), text);
		for (String value : new String[] {"Reporter", "Diplomatie", "Revolver", "Redaktion", "First adventure"})
			assertFalse(text.contains(value), value+" in "+text);
	}

}

/*
 * Loads two stored characters, keyed by player name, and renders the game master sheet for them
 * twice: once with their values and once as a blank fill-in sheet. Each run's text is extracted
 * with PDFBox. The filled sheet must show the names, races, attributes and weapons, and the blank
 * sheet must keep the headings but none of those values.
 */
package org.cymeren.splittermond.gamemaster.print;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The GM sheet for two of the example's characters, with values and as a blank fill-in sheet.
 */
class GMSheetTest {

	@TempDir Path dir;

	/**
	 * The file is named after the flag, so both runs can share the temporary directory.
	 * PrintScheme(values) chooses between the filled sheet and the blank one.
	 */
	String print(Map<String,SpliMoCharacter> characters, boolean values) throws Exception {
		String file = dir.resolve(values+".pdf").toString();
		new GMSheet().createPdf(file, characters, new PrintScheme(values), CharacterPrintUtil.ColorScheme.BLUE);
		try (PDDocument doc = PDDocument.load(Paths.get(file).toFile())) {
			return new PDFTextStripper().getText(doc);
		}
	}

	@Test
	void sheetForTwoCharacters() throws Exception {
		FrameworkTestSupport.boot();
		// LinkedHashMap keeps the insertion order, so Anna is printed before Bert.
		Map<String,SpliMoCharacter> characters = new LinkedHashMap<>();
		characters.put("Anna", SplitterMondCore.load(Paths.get("testdata/Greta.xml")));
		characters.put("Bert", SplitterMondCore.load(Paths.get("testdata/Lenkan Todsucher.xml")));

		String text = print(characters, true);
		for (String expect : new String[]{"Anna", "Greta", "Kleines Volk, Gelehrter", "AUS 2 INT 3", "Dolch 7 6T 1W6+1", "Kurzsichtig", "Bert", "Lenkan Todsucher", "Keule 12 7T 1W6+3"})
			assertTrue(text.contains(expect), expect+" in "+text);

		// The blank run keeps the headings "Spieler", "VTD" and "Fertigkeiten" but must leave out
		// every value that the filled run showed.
		text = print(characters, false);
		assertTrue(text.contains("Spieler") && text.contains("VTD") && text.contains("Fertigkeiten"), text);
		for (String value : new String[]{"Anna", "Greta", "Gelehrter", "INT 3", "Dolch", "1W6", "Kurzsichtig"})
			assertFalse(text.contains(value), value);
	}

}

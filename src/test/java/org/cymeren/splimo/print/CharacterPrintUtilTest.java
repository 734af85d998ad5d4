/*
 * Checks the CharacterPrintUtil helpers the sheets rely on, using the test character from
 * SplittermondPrintTest. Variants are made by text replacement in its XML, swapping the notes or
 * the invested experience, and each variant is decoded fresh. The helpers are checked for spell
 * ordering, overflow of notes onto their own page, damage strings, and the experience and skill
 * caps per hero level.
 */
package org.cymeren.splimo.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The print rules the sheets rest on: spell orders, when notes need a page of their own, damage
 * texts and the experience of the hero levels.
 */
class CharacterPrintUtilTest {

	static String xml;

	@BeforeAll
	static void boot() throws IOException {
		FrameworkTestSupport.boot();
		xml = SplittermondPrintTest.testchar();
	}

	/**
	 * The notes are inserted into the XML as raw text, so markup such as &#13; becomes a carriage
	 * return when decoded.
	 */
	static SpliMoCharacter withNotes(String notes) {
		return SplittermondPrintTest.decode(xml.replace("Schuldet dem Hafenmeister 5 Lunare.", notes));
	}

	static String line(int length) {
		return "x".repeat(length);
	}

	@Test
	void spellOrders() {
		List<SpellValue> spells = new ArrayList<>(SplittermondPrintTest.decode(xml).getSpells());
		// Plain alphabetical order by spell name.
		spells.sort(new CharacterPrintUtil.SpellNameComparator());
		assertEquals("[Funkenwurf, Ruhe, Schimmer, Schutzhauch]", spells.stream().map(s -> s.getSpell().getName()).collect(Collectors.toList()).toString());
		// school, then level, then name
		spells.sort(new CharacterPrintUtil.SpellSchoolComparator());
		assertEquals("[Funkenwurf, Schimmer, Ruhe, Schutzhauch]", spells.stream().map(s -> s.getSpell().getName()).collect(Collectors.toList()).toString());
	}

	@Test
	void notesOverflow() {
		assertFalse(CharacterPrintUtil.needsStandaloneNotesPage(withNotes("")));
		// Eight lines fit in the notes box; nine need a page of their own.
		assertFalse(CharacterPrintUtil.needsStandaloneNotesPage(withNotes(String.join("\n", "1","2","3","4","5","6","7","8"))));
		assertTrue(CharacterPrintUtil.needsStandaloneNotesPage(withNotes(String.join("\n", "1","2","3","4","5","6","7","8","9"))));
		// a CR+LF pair is one line break
		assertFalse(CharacterPrintUtil.needsStandaloneNotesPage(withNotes(String.join("&#13;\n", "1","2","3","4","5","6","7","8"))));
		// One line of 737 characters at 92 per printed line needs 9 lines, since 8 × 92 = 736, so
		// it overflows.
		assertTrue(CharacterPrintUtil.needsStandaloneNotesPage(withNotes(line(737))));
		// a line of 93 to 184 characters wraps once, of 185 twice
		assertFalse(CharacterPrintUtil.needsStandaloneNotesPage(withNotes(String.join("\n", "1","2","3","4","5","6",line(184)))));
		assertTrue(CharacterPrintUtil.needsStandaloneNotesPage(withNotes(String.join("\n", "1","2","3","4","5","6",line(185)))));
	}

	@Test
	void weaponDamage() {
		assertEquals("1W6", CharacterPrintUtil.getWeaponDamageString(10600));
		assertEquals("1W8+2", CharacterPrintUtil.getWeaponDamageString(10802));
		// The same code layout as the converter: 20999 = 20000 + 1000 - 1, which is 2W10-1.
		assertEquals("2W10-1", CharacterPrintUtil.getWeaponDamageString(20999));
	}

	@Test
	void heroLevels() {
		// Each row holds the invested experience, the experience shown for the next hero level
		// (empty at the highest), and the maximum skill value. 299 still shows the level-2 target
		// of 300.
		String[][] expected = {{"0","100","6"},{"100","300","9"},{"299","300","9"},{"300","600","12"},{"600","","15"}};
		for (String[] exp : expected) {
			// Replaces the stored invested experience of 150 in the XML; the row's first value is
			// passed as the message, so a failure shows which row broke.
			SpliMoCharacter model = SplittermondPrintTest.decode(xml.replace("expInv=\"150\"", "expInv=\""+exp[0]+"\""));
			assertEquals(exp[1], CharacterPrintUtil.getErfahrungBisNaechsterHeldengrad(model), exp[0]);
			assertEquals(exp[2], CharacterPrintUtil.getMaxFertigkeitsWert(model), exp[0]);
		}
	}

}

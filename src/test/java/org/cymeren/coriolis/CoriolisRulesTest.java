/*
 * Runs the Coriolis plugin through the command bus after a framework boot. DECODE turns the test
 * character file into a character, and ENCODE turns it back into bytes. Decoding those bytes and
 * saving the result directly must give the same text. A file with an unknown skill ID must fail
 * with a message that names the ID and the element, and later decoding must still work.
 */
package org.cymeren.coriolis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.cymeren.yearzeroengine.CharacterRelation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Coriolis rules plugin after a framework boot: characters through DECODE and ENCODE.
 */
class CoriolisRulesTest {

	static byte[] testchar() throws IOException {
		// The test character file is also used by CoriolisModelTest.
		return CoriolisRulesTest.class.getResourceAsStream("/coriolis/testchar.xml").readAllBytes();
	}

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
	}

	static CoriolisCharacter decode(byte[] data) {
		// The arguments are the system first and then the raw bytes. On success, the return value
		// is the character.
		CommandResult result = CommandBus.fireCommand(CoriolisRulesTest.class, CommandType.DECODE, RoleplayingSystem.CORIOLIS, data);
		assertTrue(result.wasSuccessful(), result.toString());
		return (CoriolisCharacter) result.getReturnValue();
	}

	@Test
	void decodeAndEncodeThroughTheCommandBus() throws Exception {
		CoriolisCharacter model = decode(testchar());
		assertEquals("Tala Veyn", model.getName());
		assertEquals("scout", model.getCharacterClass().getId());
		assertEquals("fieldwork", model.getSubconcept().getId());
		assertEquals(Origin.SETTLER, model.getOrigin());
		assertEquals(5, model.getAttribute(AttributeCoriolis.AGILITY).getModifiedValue());
		assertEquals(3, model.getSkillValue(model.getRuleset().getSkill("stealth")).getPoints());
		CharacterRelation ardo = model.getRelations().get(0);
		assertTrue(ardo.isBuddy());
		assertEquals(4, model.getItems().size());
		assertEquals(80, model.getItems(ItemType.EVERYDAY).get(0).getCost());

		// ENCODE takes the system and the character and returns the XML as bytes.
		CommandResult encoded = CommandBus.fireCommand(this, CommandType.ENCODE, RoleplayingSystem.CORIOLIS, model);
		assertTrue(encoded.wasSuccessful(), encoded.toString());
		byte[] xml = (byte[]) encoded.getReturnValue();
		CoriolisCharacter again = decode(xml);
		// The bus output must equal CoriolisCore.save of the character decoded from it. This shows
		// that encoding is stable across a decode and that both ways of writing agree.
		assertEquals(new String(xml, StandardCharsets.UTF_8), new String(CoriolisCore.save(again), StandardCharsets.UTF_8));
		assertEquals("scout", again.getCharacterClass().getId());
		assertEquals(4, again.getAttribute(AttributeCoriolis.EMPATHY).getPoints());
	}

	@Test
	void unknownSkillFailsReadably() throws IOException {
		// String.replace changes every occurrence of id="stealth", not just the first.
		String xml = new String(testchar(), StandardCharsets.UTF_8).replace("id=\"stealth\"", "id=\"nosuchskill\"");
		CommandResult result = CommandBus.fireCommand(this, CommandType.DECODE, RoleplayingSystem.CORIOLIS, xml.getBytes(StandardCharsets.UTF_8));
		assertFalse(result.wasSuccessful());
		assertTrue(result.getMessage().contains("Unknown skill ID 'nosuchskill"), result.getMessage());
		// The message must name both the bad ID and the element skillval, so the spot can be found
		// in the file.
		assertTrue(result.getMessage().contains("<skillval>"), result.getMessage());
		// ... and the next character is read as before
		assertEquals("Tala Veyn", decode(testchar()).getName());
	}

}

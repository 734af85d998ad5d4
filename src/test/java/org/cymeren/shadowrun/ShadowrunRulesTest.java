/*
 * Drives the Shadowrun plugin through the framework's command bus after one boot. It decodes the
 * sample character, encodes it and decodes it again, looks up Streetgrimoire data in the rules,
 * and fails a DECODE on an unknown skill reference. decode() fires DECODE and fails the test
 * unless the result was successful, so the tests get a ShadowrunCharacter directly. resource() is
 * also used by ShadowrunCharacterTest to load its samples.
 */
package org.cymeren.shadowrun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.cymeren.shadowrun.items.ItemType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Shadowrun CORE plugin after a framework boot: characters through DECODE/ENCODE, the
 * Streetgrimoire data in the rules, and the failure on an unknown reference.
 */
class ShadowrunRulesTest {

	static byte[] resource(String name) throws IOException {
		// A missing file makes getResourceAsStream return null, so the test fails here with a
		// NullPointerException.
		return ShadowrunRulesTest.class.getResourceAsStream("/shadowrun/"+name).readAllBytes();
	}

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
	}

	static ShadowrunCharacter decode(byte[] data) {
		// The test class is the sender, as a static method has no this.
		CommandResult result = CommandBus.fireCommand(ShadowrunRulesTest.class, CommandType.DECODE, RoleplayingSystem.SHADOWRUN, data);
		// The result's toString becomes the failure message, so the report shows why the decode
		// failed.
		assertTrue(result.wasSuccessful(), result.toString());
		return (ShadowrunCharacter) result.getReturnValue();
	}

	@Test
	void decodeAndEncodeThroughTheCommandBus() throws Exception {
		ShadowrunCharacter model = decode(resource("mundane.xml"));
		assertEquals("Kira Stahl", model.getName());
		assertEquals("human", model.getMetatype().getKey());
		assertEquals(5, model.getAttribute(Attribute.BODY).getFixedPoints());
		assertEquals("semiautomatics", model.getSkillValue(ShadowrunCore.getSkill("pistols")).getSpecializations().get(0).getSpecial().getId());
		assertEquals(2, model.getSkillGroupValues().get(0).getPoints());
		assertEquals(Quality.QualityType.NEGATIVE, model.getQualities().get(1).getModifyable().getType());
		assertEquals(2, model.getItems(true, ItemType.WEAPON).size());
		assertEquals("Familienkombi", model.getItems(true, ItemType.VEHICLES).get(0).getName());
		assertEquals("Kennt jeden im Hafen", model.getConnections().get(0).getDescription());
		assertEquals(-1, model.getSINs().get(1).getQualityValue());
		assertEquals(4, model.getLicenses().get(0).getRating().getValue());
		assertEquals(6000, model.getLifestyle().get(0).getCost());

		// ENCODE returns the character as XML bytes in the result's return value.
		CommandResult encoded = CommandBus.fireCommand(this, CommandType.ENCODE, RoleplayingSystem.SHADOWRUN, model);
		assertTrue(encoded.wasSuccessful(), encoded.toString());
		byte[] xml = (byte[]) encoded.getReturnValue();
		ShadowrunCharacter again = decode(xml);
		// Decoded again, it encodes to the same XML
		assertEquals(new String(xml, StandardCharsets.UTF_8), new String(ShadowrunCore.save(again), StandardCharsets.UTF_8));
		// Counts nested items as well, so items embedded in slots survive the round trip too.
		assertEquals(model.getItemsRecursive(true).size(), again.getItemsRecursive(true).size());
		assertEquals(model.getHistory().size(), again.getHistory().size());
	}

	@Test
	void streetGrimoireDataJoinsTheRules() throws Exception {
		// The plugin id shows the spell came from the Streetgrimoire data and not from the core
		// data.
		assertEquals("STREETGRIMOIRE", ShadowrunCore.getSpell("shadow_lance").getPlugin().getID());
		assertNotNull(ShadowrunCore.getRitualFeature("blood_price"));
		assertNotNull(ShadowrunCore.getQuality("spirit_affinity"));
		assertNotNull(ShadowrunCore.getAdeptPower("iron_stance"));
		assertEquals("Shadow Lance", ShadowrunCore.getSpell("shadow_lance").getName());
		// The short product name comes from the same plugin data.
		assertEquals("SG", ShadowrunCore.getSpell("shadow_lance").getProductNameShort());

		// The magician sample uses a Streetgrimoire spell and a tradition with a second drain
		// attribute, so decoding it needs the joined data.
		ShadowrunCharacter model = decode(resource("magician.xml"));
		assertEquals("shadow_lance", model.getSpells().get(1).getModifyable().getId());
		assertEquals(Attribute.CHARISMA, model.getTradition().getDrainAttribute2());
		assertEquals(1, model.getTradition().getModifications().size());
	}

	@Test
	void unknownSkillFailsWithTheReferenceMessage() {
		// No skill with the id juggling exists in the rules.
		byte[] xml = ("<shadowrunchar name=\"X\" metatype=\"human\"><skills><skillval id=\"juggling\" val=\"2\"/></skills></shadowrunchar>")
				.getBytes(StandardCharsets.UTF_8);
		CommandResult result = CommandBus.fireCommand(this, CommandType.DECODE, RoleplayingSystem.SHADOWRUN, xml);
		// The bus reports the failure in the result instead of letting the exception escape.
		assertFalse(result.wasSuccessful());
		// The message keeps the kind of reference and the unknown id, so a user can find the bad
		// entry.
		assertTrue(result.getMessage().contains("Invalid reference to SKILL 'juggling'"), result.getMessage());
	}

}

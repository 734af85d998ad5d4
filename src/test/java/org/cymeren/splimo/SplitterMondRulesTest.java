/*
 * Checks the SPLITTERMOND core plugin through the CommandBus after one framework boot. The bundled
 * test character is decoded field by field, encoded, and decoded again to show the XML is stable.
 * Entries from supplement data are looked up with SplitterMondCore.getByType, and decoding a
 * character that names an unknown spell must fail with a readable message. testchar is also read
 * by SplitterToolsTest.
 */
package org.cymeren.splimo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.cymeren.splimo.creature.Creature;
import org.cymeren.splimo.items.FeatureType;
import org.cymeren.splimo.items.ItemLocationType;
import org.cymeren.splimo.items.ItemTemplate;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.items.Material;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Splittermond core plugin after a framework boot: characters through DECODE/ENCODE, the
 * supplements' data in the rules, and a character naming unknown data.
 */
class SplitterMondRulesTest {

	static byte[] testchar() throws IOException {
		return SplitterMondRulesTest.class.getResourceAsStream("/splittermond/testchar.xml").readAllBytes();
	}

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
	}

	/**
	 * Returns the raw result so a failing decode can be inspected; the byte[] variant below
	 * asserts success instead.
	 */
	private static CommandResult decode(String xml) {
		return CommandBus.fireCommand(SplitterMondRulesTest.class, CommandType.DECODE, RoleplayingSystem.SPLITTERMOND, xml.getBytes(StandardCharsets.UTF_8));
	}

	private static SpliMoCharacter decode(byte[] data) {
		CommandResult result = CommandBus.fireCommand(SplitterMondRulesTest.class, CommandType.DECODE, RoleplayingSystem.SPLITTERMOND, data);
		assertTrue(result.wasSuccessful(), result.toString());
		return (SpliMoCharacter) result.getReturnValue();
	}

	@Test
	void decodeAndEncodeThroughTheCommandBus() throws Exception {
		SpliMoCharacter model = decode(testchar());
		assertEquals("Alrik Probe", model.getName());
		assertEquals("Mensch", model.getRace().getName());
		assertEquals(Moonsign.FLAME, model.getSplinter());
		assertEquals(3, model.getAttribute(Attribute.AGILITY).getValue());
		// The attribute keeps its start value of 2 apart from its current value of 3.
		assertEquals(2, model.getAttribute(Attribute.AGILITY).getStart());
		SkillValue endurance = model.getSkillValue(SplitterMondCore.getSkill("endurance"));
		assertEquals(2, endurance.getValue());
		assertEquals("armour1", endurance.getMasterships().get(0).getMastership().getKey());
		// perception's first reference holds a specialization of level 2 instead of a mastership.
		MastershipReference spec = model.getSkillValue(SplitterMondCore.getSkill("perception")).getMasterships().get(0);
		assertNull(spec.getMastership());
		assertEquals(2, spec.getSpecialization().getLevel());
		assertEquals("Schimmer", model.getSpells().get(1).getSpell().getName());
		assertEquals(2, model.getPowers().get(0).getCount());
		assertEquals("Tempel am Hafen", model.getResources().get(0).getDescription());
		assertEquals("Neugierig", model.getWeaknesses().get(0));
		assertEquals("Alte Zunge", model.getLanguages().get(1).getLanguage().getName());
		assertEquals("Küstenland", model.getCultureLores().get(0).getCultureLore().getName());
		// Item 3 is stored inside a container rather than carried on the body.
		assertEquals(ItemLocationType.CONTAINER, model.getItems().get(3).getLocation());
		assertEquals("Großvaters Dolch", model.getItems().get(5).getName());
		assertTrue(model.getItems().get(5).isRelic());
		assertEquals("Bello", model.getCreatures().get(0).getName());
		assertEquals("Biss", model.getCreatures().get(0).getCreatureWeapons().get(0).getName());
		assertEquals("Schuldet dem Hafenmeister 5 Lunare.", model.getNotes());

		CommandResult encoded = CommandBus.fireCommand(this, CommandType.ENCODE, RoleplayingSystem.SPLITTERMOND, model);
		assertTrue(encoded.wasSuccessful(), encoded.toString());
		byte[] xml = (byte[]) encoded.getReturnValue();
		SpliMoCharacter again = decode(xml);
		// Decoded again, it encodes to the same XML
		assertEquals(new String(xml, StandardCharsets.UTF_8), new String(SplitterMondCore.save(again), StandardCharsets.UTF_8));
		assertEquals(model.getItems().size(), again.getItems().size());
		// The companion's two trainings must survive the round trip.
		assertEquals(2, again.getCreatures().get(0).getTrainings().size());
	}

	@Test
	void supplementDataJoinsTheRules() {
		// JDG
		assertEquals("JDG", SplitterMondCore.getByType(Power.class, "farwalker").getPlugin().getID());
		assertEquals("Pfadfinder", SplitterMondCore.getByType(Mastership.class, "pathfinder").getName());
		assertEquals("Fernblick", SplitterMondCore.getByType(Spell.class, "farsight").getName());
		// Sadu
		assertNotNull(SplitterMondCore.getByType(Culture.class, "steppe"));
		// A non-null result means the template carries data for the long-range weapon type.
		assertNotNull(SplitterMondCore.getByType(ItemTemplate.class, "hornbow").getType(ItemType.LONG_RANGE_WEAPON));
		assertNotNull(SplitterMondCore.getByType(Education.class, "rider"));
		assertEquals(3, SplitterMondCore.getByType(NameTable.class, "steppe").getNames().size());
		// Selenia
		assertNotNull(SplitterMondCore.getByType(Mastership.class, "moonwatch"));
		assertNotNull(SplitterMondCore.getByType(ItemTemplate.class, "silverdagger"));
		assertNotNull(SplitterMondCore.getByType(Education.class, "stargazer"));
		assertNotNull(SplitterMondCore.getByType(NameTable.class, "moonlands"));
		assertEquals("Versilbert", SplitterMondCore.getByType(FeatureType.class, "silvered").getName());
		// Unreich
		assertNotNull(SplitterMondCore.getByType(CultureLore.class, "marshland"));
		assertNotNull(SplitterMondCore.getByType(Culture.class, "marshland"));
		assertNotNull(SplitterMondCore.getByType(ItemTemplate.class, "healingdraught"));
		assertEquals("Raseneisen", SplitterMondCore.getByType(Material.class, "bogiron").getName());
		assertEquals("Unreich", SplitterMondCore.getByType(Education.class, "alchemist").getPlugin().getID());
		// Core data is there too
		assertNotNull(SplitterMondCore.getByType(Creature.class, "dog"));

		// A character using supplement data decodes
		CommandResult result = decode("<splimochar name='X' culture='steppe'><spells><spellval spell='farsight'/></spells>"
				+"<items><item ref='curvedsword'/></items></splimochar>");
		assertTrue(result.wasSuccessful(), result.toString());
		SpliMoCharacter model = (SpliMoCharacter) result.getReturnValue();
		// The spell level of 2 is not written in the XML, so it comes from the looked-up spell
		// data.
		assertEquals(2, model.getSpells().get(0).getSpellLevel());
		assertEquals("Krummsäbel", model.getItems().get(0).getName());
	}

	@Test
	void unknownSpellFailsWithReadableMessage() {
		CommandResult result = decode("<splimochar name='X'><spells><spellval spell='nosuchspell'/></spells></splimochar>");
		// wasProcessed shows a handler took the command even though the decode failed, and the
		// message names the missing id.
		assertTrue(result.wasProcessed());
		assertFalse(result.wasSuccessful());
		assertTrue(result.getMessage().contains("Unknown spell 'nosuchspell'"), result.getMessage());
	}

}

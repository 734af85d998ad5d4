/*
 * Drives the Space 1889 plugin through the command bus after one framework boot. It decodes the
 * test character, round-trips it through ENCODE, finds the Luna and Venus supplement data in the
 * Ubiquity ruleset beside the core data, and fails a DECODE on an unknown talent. testchar() reads
 * the sample from the classpath, and decode() fails the test on an unsuccessful result.
 */
package org.cymeren.space1889;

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

import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Space 1889 rules plugin after a framework boot: characters through DECODE/ENCODE, and the
 * supplements' data in the ruleset.
 */
class Space1889RulesTest {

	static byte[] testchar() throws IOException {
		// Read anew on each call, so one test can change the text without affecting the others.
		return Space1889RulesTest.class.getResourceAsStream("/space1889/testchar.xml").readAllBytes();
	}

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
	}

	private static Space1889Character decode(byte[] data) {
		CommandResult result = CommandBus.fireCommand(Space1889RulesTest.class, CommandType.DECODE, RoleplayingSystem.SPACE1889, data);
		assertTrue(result.wasSuccessful(), result.toString());
		return (Space1889Character) result.getReturnValue();
	}

	@Test
	void decodeAndEncodeThroughTheCommandBus() throws IOException {
		Space1889Character model = decode(testchar());
		assertEquals("Erika Muster", model.getName());
		assertEquals("reporter", model.getArchetype().getId());
		assertEquals(4, model.getAttribute(Attribute.INTELLIGENCE).getPoints());
		assertEquals(3, model.getSkill("investigation").getPoints());
		// A specialization resolves to its own id within the skill it belongs to.
		assertEquals("negotiation", model.getSkill("diplomacy").getSpecializations().get(0).getSpecialization().getId());
		// The first talent is one taken with a chosen skill option, firearms here.
		assertEquals("firearms", model.getTalents().get(0).getSkillOption().getId());
		// The second talent carries a level.
		assertEquals(2, model.getTalents().get(1).getLevel());
		assertEquals("curious", model.getFlaws().get(0).getFlaw().getId());
		assertEquals("Redaktion", model.getResources().get(0).getComment());
		assertEquals("revolver", model.getItems().get(0).getItem().getId());
		assertEquals(1, model.getHistory().size());

		CommandResult encoded = CommandBus.fireCommand(this, CommandType.ENCODE, RoleplayingSystem.SPACE1889, model);
		assertTrue(encoded.wasSuccessful(), encoded.toString());
		byte[] xml = (byte[]) encoded.getReturnValue();
		Space1889Character again = decode(xml);
		// Decoded again, it encodes to the same XML
		assertEquals(new String(xml, StandardCharsets.UTF_8), new String(Space1889Core.save(again), StandardCharsets.UTF_8));
		// Sizes are compared as well, so no skill or item is lost between the two decodes.
		assertEquals(model.getSkills().size(), again.getSkills().size());
		assertEquals(model.getItems().size(), again.getItems().size());
	}

	@Test
	void supplementDataJoinsTheRuleset() {
		// The boot has filled the ruleset for SPACE1889 with the core and supplement data.
		UbiquityRuleset rules = UbiquityCore.getRuleset(RoleplayingSystem.SPACE1889);
		// Luna
		assertNotNull(rules.getTalent("lowgravity"));
		assertNotNull(rules.getItemTemplate("moonsuit"));
		// Venus
		assertNotNull(rules.getMotivation("exploration"));
		// A supplement archetype refers to a supplement motivation, so references between
		// supplement entries resolve.
		assertEquals("exploration", rules.getArchetype("jungleguide").getMotivations().get(0).getId());
		assertNotNull(rules.getTalent("junglesense"));
		assertNotNull(rules.getFlaw("feverprone"));
		// Each missing template fails with its own id as the message.
		for (String item : new String[]{"venusbow", "scalearmor", "machete", "blastingpowder", "swamprifle", "cartridges"})
			assertNotNull(rules.getItemTemplate(item), item);
		// ... beside the core data
		assertNotNull(rules.getTalent("skillmaster"));
	}

	@Test
	void unknownTalentFailsReadably() throws IOException {
		// Only the tough talent's idref changes; the rest of the sample stays valid, so the
		// failure can only come from the talent lookup.
		String xml = new String(testchar(), StandardCharsets.UTF_8).replace("idref=\"tough\"", "idref=\"nosuchtalent\"");
		CommandResult result = CommandBus.fireCommand(this, CommandType.DECODE, RoleplayingSystem.SPACE1889, xml.getBytes(StandardCharsets.UTF_8));
		assertFalse(result.wasSuccessful());
		assertTrue(result.getMessage().contains("Unknown talent ID 'nosuchtalent"), result.getMessage());
		// The message also names the element, talentval, where the bad reference stands.
		assertTrue(result.getMessage().contains("<talentval>"), result.getMessage());
	}

}

/*
 * Initializes the Space 1889 rules with a dummy plugin and sets up one Persister whose constructor
 * parameter "rules" is SPACE1889. Each test reads hand-written XML through that persister, writes
 * the object back and requires the exact same text. It then checks that ids such as skills and
 * resources were resolved against the ruleset. Because the comparison is textual, attribute order,
 * indentation, the XML declaration and the trailing newline must all match what the writer
 * produces.
 */
package org.cymeren.ubiquity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.rpgframework.core.RoleplayingSystem;

import java.nio.charset.StandardCharsets;

import org.cymeren.simplepersist.Persister;
import org.cymeren.space1889.Space1889Core;
import org.cymeren.ubiquity.modifications.AttributeModification;
import org.cymeren.ubiquity.modifications.ResourceModification;
import org.cymeren.ubiquity.modifications.SkillModification;
import org.cymeren.ubiquity.persist.WeaponDamageConverter;
import org.cymeren.ubiquity.requirements.AttributeRequirement;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Ubiquity rule data read from hand-written XML through the converters of the persist package
 * and written back to the same XML.
 */
class UbiquityPersistTest {

	/**
	 * Configured once in loadRules and shared by all tests.
	 */
	static Persister persister;

	/**
	 * The core must be initialized first, because reading resolves ids like "melee" and "contacts"
	 * against the SPACE1889 ruleset.
	 */
	@BeforeAll
	static void loadRules() {
		Space1889Core.initialize(new DummyRulePlugin<Space1889Core>(RoleplayingSystem.SPACE1889, "CORE"));
		persister = new Persister();
		persister.setConstructorParameter("rules", RoleplayingSystem.SPACE1889);
	}

	/**
	 * Compares the whole written string with the input, so a single spacing or attribute-order
	 * difference fails the round trip.
	 */
	private static <T> T roundTrip(Class<T> type, String xml) throws Exception {
		T value = persister.read(type, xml.getBytes(StandardCharsets.UTF_8));
		assertEquals(xml, new String(persister.write(value), StandardCharsets.UTF_8));
		return value;
	}

	@Test
	void talent() throws Exception {
		Talent talent = roundTrip(Talent.class, """
				<?xml version="1.0" encoding="UTF-8"?>
				<talent id="aptitude" level="2" gen="true">
					<modifications>
						<skillmodification exp="0" skill="CHOSEN" val="2"/>
						<attributemodification exp="0" attr="HEALTH" val="1" conditional="false"/>
					</modifications>
					<requires>
						<attributerequirement attr="BODY" val="2"/>
					</requires>
					<skillOptions>
						<skillref skill="firearms"/>
						<skillref skill="melee"/>
					</skillOptions>
				</talent>
				""");
		// CHOSEN is resolved to the Skill constant itself, not to an equal copy, as assertSame
		// requires.
		assertSame(Skill.CHOSEN, ((SkillModification)talent.getModifications().get(0)).getSkill());
		assertEquals(Attribute.HEALTH, ((AttributeModification)talent.getModifications().get(1)).getAttribute());
		assertEquals(Attribute.BODY, ((AttributeRequirement)talent.getRequirements().get(0)).getAttr());
		// The skill references resolve to the very Skill instances held by the ruleset, in
		// document order.
		assertSame(UbiquityCore.getRuleset(RoleplayingSystem.SPACE1889).getSkill("melee"), talent.getSkillOptions().get(1));
	}

	@Test
	void resourceModification() throws Exception {
		ResourceModification mod = roundTrip(ResourceModification.class, """
				<?xml version="1.0" encoding="UTF-8"?>
				<resourcemodification date="2024-03-02T10:00:00Z" exp="5" type="ABSOLUT" idref="contacts" val="3">
					<comment>Placeholder &amp; comment</comment>
				</resourcemodification>
				""");
		// The idref is resolved to the same resource object that the ruleset holds.
		assertSame(UbiquityCore.getRuleset(RoleplayingSystem.SPACE1889).getResource("contacts"), mod.getResource());
		// The &amp; entity is decoded to "&" on reading and has to be escaped again on writing for
		// the round trip to match.
		assertEquals("Placeholder & comment", mod.getComment());
		assertEquals(5, mod.getExpCost());
	}

	@Test
	void weaponDamageReadsWhatItWrites() throws Exception {
		// a negative damage is written as a lone "*"
		WeaponDamageConverter converter = new WeaponDamageConverter();
		// Both the lone "*" form and a number with a suffix must survive a read followed by a
		// write unchanged.
		assertEquals("*", converter.write(converter.read("*")));
		assertEquals("3L", converter.write(converter.read("3L")));
	}

}

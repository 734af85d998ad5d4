/*
 * Reads hand-written XML for several Coriolis rule data types and checks that writing the result
 * back gives exactly the same text. It then checks a few of the values read. References such as
 * feature, talent and patron IDs resolve against the ruleset handed to the persister, so the
 * framework must be booted before the persister is made.
 */
package org.cymeren.coriolis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.rpgframework.FrameworkTestSupport;

import java.nio.charset.StandardCharsets;

import org.cymeren.simplepersist.Persister;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.modifications.TalentModification;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Coriolis rule data read from hand-written XML through the converters of the persist packages
 * and written back to the same XML.
 */
class CoriolisPersistTest {

	static Persister persister;

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
		persister = YearZeroEngineCore.createPersister(CoriolisCore.getRuleset());
	}

	private static <T> T roundTrip(Class<T> type, String xml) throws Exception {
		T value = persister.read(type, xml.getBytes(StandardCharsets.UTF_8));
		// The strings are compared as a whole, so attribute order, indentation, the XML
		// declaration and the final newline of the text block must all match what the writer
		// produces.
		assertEquals(xml, new String(persister.write(value), StandardCharsets.UTF_8));
		return value;
	}

	@Test
	void itemTemplate() throws Exception {
		CoriolisItemTemplate item = roundTrip(CoriolisItemTemplate.class, """
				<?xml version="1.0" encoding="UTF-8"?>
				<coriolisitemtemplate id="rifle" cost="600-900" bonus="2" weight="LIGHT-HEAVY" tier="MEDIUM,HIGH" restricted="true" type="WEAPON_RANGE">
					<weapon init="-1" damage="3" crit="2" blast="0" range="FAR">
						<feature ref="piercing" level="1"/>
					</weapon>
				</coriolisitemtemplate>
				""");
		// cost="600-900" must read as a range with maximum 900. weight="LIGHT-HEAVY" must give
		// three weights, and the tier list must hold HIGH second.
		assertEquals(900, item.getCost().getMax());
		assertEquals(3, item.getWeight().getWeights().size());
		assertEquals(TechTier.HIGH, item.getTier().get(1));
		// assertSame requires the ruleset's own Feature object, not an equal copy.
		assertSame(CoriolisCore.getRuleset().getByType(Feature.class, "piercing"), item.getWeaponData().getFeatures().get(0).getType());
	}

	@Test
	void armorData() throws Exception {
		ArmorData armor = roundTrip(ArmorData.class, """
				<?xml version="1.0" encoding="UTF-8"?>
				<armordata rating="3" extra="1">
					<feature ref="bulky" level="2"/>
					<feature ref="stun" level="1"/>
				</armordata>
				""");
		assertEquals(3, armor.getRating());
		assertEquals("stun", armor.getFeatures().get(1).getType().getId());
	}

	@Test
	void groupConcept() throws Exception {
		// The element name is the lower-case class name, as ModificationList expects. The type
		// attribute can only be set this way, and exp is written even when it is 0.
		GroupConcept concept = roundTrip(GroupConcept.class, """
				<?xml version="1.0" encoding="UTF-8"?>
				<groupconcept id="crew">
					<modifications>
						<talentmodification exp="0" ref="group_talent_b" type="GROUP"/>
						<currencymodification exp="0" value="100"/>
					</modifications>
					<patrons>
						<patron id="patron_a"/>
						<patron id="patron_b"/>
					</patrons>
				</groupconcept>
				""");
		assertEquals("group_talent_b", ((TalentModification)concept.getModifications().get(0)).getTalent().getId());
		// Both patron elements are expected in getPatronsAndNemesises.
		assertEquals(2, concept.getPatronsAndNemesises().size());
	}

}

/*
 * Checks the values the Shadowrun model derives for a character: attributes with their
 * modifications, essence, skill pools, item values and slots, matrix items and the grouped
 * history. One framework boot in boot() comes before any loading. The sample character it loads is
 * shared by all tests, which only read it. Other tests build small characters from XML fragments
 * through character(). assertValue compares fixed points and modified value in one string, so a
 * failure shows both numbers at once.
 */
package org.cymeren.shadowrun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.rpgframework.FrameworkTestSupport;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.cymeren.shadowrun.items.AvailableSlot;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.items.ItemType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The values the model computes for the character sheets, on the sample characters.
 */
class ShadowrunCharacterTest {

	/**
	 * Loaded once from mundane.xml and only read by the tests, so their expectations rest on the
	 * same file.
	 */
	static ShadowrunCharacter mundane;

	@BeforeAll
	static void boot() throws Exception {
		FrameworkTestSupport.boot();
		// ShadowrunRulesTest.resource reads the file from the /shadowrun/ folder on the test
		// classpath; the boot above runs first.
		mundane = ShadowrunCore.load(ShadowrunRulesTest.resource("mundane.xml"));
	}

	static ShadowrunCharacter character(String body) throws Exception {
		// Wraps the fragment in a shadowrunchar root named X with metatype ork. The body must
		// carry the rest of the opening tag's attributes and the '>' that closes it, then the
		// child elements. For example, character("magic=\"ADEPT\"><attributes>…</attributes>")
		// becomes a complete document.
		return ShadowrunCore.load(("<shadowrunchar name=\"X\" metatype=\"ork\" "+body+"</shadowrunchar>").getBytes(StandardCharsets.UTF_8));
	}

	static void assertValue(int points, int modified, AttributeValue value) {
		// Both sides become "points/modified" strings, such as "5/6", and the attribute's name is
		// the failure message, so a mismatch shows which attribute and both numbers.
		assertEquals(points+"/"+modified, value.getFixedPoints()+"/"+value.getModifiedValue(), value.getAttribute().name());
	}

	@Test
	void attributesWithModificationsAndDerivedValues() {
		// Muscle tone +1; quick reflexes and boosted reflexes +1 each
		assertValue(5, 6, mundane.getAttribute(Attribute.AGILITY));
		// Reaction gains 2, one each from quick reflexes and boosted reflexes.
		assertValue(4, 6, mundane.getAttribute(Attribute.REACTION));
		// Physical initiative follows reaction: 8 fixed, 10 modified, the same +2.
		assertValue(8, 10, mundane.getAttribute(Attribute.INITIATIVE_PHYSICAL));
		// One extra initiative die on top of the one fixed die.
		assertValue(1, 2, mundane.getAttribute(Attribute.INITIATIVE_DICE_PHYSICAL));
		assertValue(10, 12, mundane.getAttribute(Attribute.MOVEMENT));
		// Essence 6 - 1.5 - 0.2 - 2*0.2; the lost essence lowers the social limit
		assertEquals(3.9f, mundane.getUnusedEssence(), 0.0001f);
		// The attribute holds whole numbers: 6 fixed and 3 modified, while the exact 3.9 is read
		// through getUnusedEssence.
		assertValue(6, 3, mundane.getAttribute(Attribute.ESSENCE));
		assertValue(5, 4, mundane.getAttribute(Attribute.LIMIT_ASTRAL));
		assertValue(2, 2, mundane.getAttribute(Attribute.STREET_CRED));
		// With body 5 and willpower 3 this is 8 plus half of each, rounded up: 8+3 = 11 physical
		// and 8+2 = 10 stun, as the condition monitor print test traces it.
		assertEquals(11, mundane.getPhysicalConditionMonitor());
		assertEquals(10, mundane.getStunConditionMonitor());
	}

	@Test
	void adeptPowersCountPerLevelAndEssenceLossLowersMagic() throws Exception {
		// An adept with magic 6, two powers with levels, and boosted reflexes as an item, whose
		// essence cost is what lowers magic.
		ShadowrunCharacter adept = character("magic=\"ADEPT\"><attributes><attr id=\"MAGIC\" points=\"6\"/><attr id=\"REACTION\" points=\"3\"/>"
				+"<attr id=\"INTUITION\" points=\"3\"/></attributes><skills><skillval id=\"perception\" val=\"1\"/></skills>"
				+"<adeptpowers><adeptpower ref=\"fast_reflexes\" level=\"2\"/><adeptpower ref=\"keen_senses\" level=\"3\"/></adeptpowers>"
				+"<items><item ref=\"boosted_reflexes\" rating=\"1\"/></items>");
		// Magic falls from 6 to 4 through the essence the boosted reflexes item costs.
		assertValue(6, 4, adept.getAttribute(Attribute.MAGIC));
		// The powers and the item together raise reaction from 3 to 6.
		assertValue(3, 6, adept.getAttribute(Attribute.REACTION));
		assertValue(1, 4, adept.getAttribute(Attribute.INITIATIVE_DICE_PHYSICAL));
		// The level joins the name, and the cost of 3.0 covers both levels of fast reflexes
		// together.
		assertEquals("Fast Reflexes 2", adept.getAdeptPowers().get(0).getName());
		assertEquals(3.0f, adept.getAdeptPowers().get(0).getCost());
		SkillValue perception = adept.getSkillValues().get(0);
		// Perception 1 plus keen senses level 3 gives 4.
		assertEquals(4, perception.getModifiedValue());
		// Pool 7 = modified skill 4 + intuition 3.
		assertEquals(7, adept.getSkillPool(perception));
	}

	@Test
	void skillPoolsIncludeTheSkillsOfGroups() {
		List<SkillValue> skills = mundane.getSkillValues();
		// The list holds running as well, which the character has only through a skill group.
		assertEquals("[blades = 3, gymnastics = 2, perception = 2, pilot_ground = 3, pistols = 4, running = 2]", skills.toString());
		// Pistols pool 10 = skill 4 + modified agility 6.
		assertEquals(10, mundane.getSkillPool(skills.get(4)));
		// Running comes from the athletics group at 2, plus strength 4
		assertEquals(6, mundane.getSkillPool(skills.get(5)));
	}

	@Test
	void itemValuesSlotsAndSelection() {
		// The first weapon is the heavy pistol that carries the laser sight.
		CarriedItem pistol = mundane.getItems(true, ItemType.WEAPON).get(0);
		// The laser sight adds 1
		assertEquals(6, pistol.getAsValue(ItemAttribute.ACCURACY).getModifiedValue());
		assertEquals("SA", pistol.getAsObject(ItemAttribute.MODE));
		CarriedItem car = mundane.getItems(false, ItemType.VEHICLES).get(0);
		// Handling comes back as an object, here the string "4/3", not as a number value.
		assertEquals("4/3", car.getAsObject(ItemAttribute.HANDLING));
		AvailableSlot electronics = car.getSlots().iterator().next();
		assertEquals("VEHICLE_ELECTRONICS (2/4)", electronics.toString());
		assertEquals("Sensor Pack", electronics.getAllEmbeddedItems().get(0).getName());
		// The same item list counted three ways: 4 items of any gear type, 3 items of GEAR counted
		// recursively, 13 items without a type filter.
		assertEquals(4, mundane.getItems(true, ItemType.gearTypes()).size());
		assertEquals(3, mundane.getItemsRecursive(true, ItemType.GEAR).size());
		assertEquals(13, mundane.getItems(true).size());
	}

	@Test
	void matrixItemsAndTheLivingPersona() throws Exception {
		// Only the commlink and the rigger console count as matrix items of this character.
		assertEquals("[Commlink, Rigger Console]", ShadowrunTools.getMatrixItems(mundane).toString());
		// A technomancer without devices still gets a matrix item, the living persona.
		ShadowrunCharacter techno = character("magic=\"TECHNOMANCER\"><attributes><attr id=\"RESONANCE\" points=\"5\"/>"
				+"<attr id=\"CHARISMA\" points=\"4\"/><attr id=\"LOGIC\" points=\"3\"/></attributes>");
		CarriedItem persona = ShadowrunTools.getMatrixItems(techno).get(0);
		assertEquals(ItemSubType.LIVING_PERSONA, persona.getSubType());
		// Resonance 5, charisma 4 and logic 3 are chosen distinct, so each persona value shows
		// which attribute it comes from.
		assertEquals(5, persona.getAsValue(ItemAttribute.DEVICE_RATING).getModifiedValue());
		assertEquals(4, persona.getAsValue(ItemAttribute.ATTACK).getModifiedValue());
		assertEquals(3, persona.getAsValue(ItemAttribute.DATA_PROCESSING).getModifiedValue());
	}

	@Test
	void historyGroupsKarmaSpentUnderTheRewardBefore() {
		// Each reward's toString counts its gained and spent entries, so the list shows both
		// rewards with the karma spent after each of them.
		List<HistoryElementImpl> history = ShadowrunTools.convertToHistoryElementList(mundane, true);
		assertEquals("[Ein leichter Job (1 gained, 1 spent), Der Hafenrun (1 gained, 1 spent)]", history.toString());
		// The modification string names the attribute in German with its new value.
		assertEquals("Konstitution 5", ShadowrunTools.getModificationString(history.get(0).getSpent().get(0)));
		assertEquals("Pistols 4", ShadowrunTools.getModificationString(history.get(1).getSpent().get(0)));
	}

}

package org.cymeren.ubiquity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.Space1889Core;
import org.cymeren.ubiquity.items.CarriedItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The values the model derives for the sample character (Body 2, Dexterity 3, Strength 2,
 * Intelligence 4, Willpower 2; talent "aptitude" on firearms, "tough" at level 2).
 */
class UbiquityCalculationsTest {

	static Space1889Character model;

	@BeforeAll
	static void load() throws IOException {
		Space1889Core.initialize(new DummyRulePlugin<Space1889Core>(RoleplayingSystem.SPACE1889, "CORE"));
		model = Space1889Core.load(UbiquityCalculationsTest.class.getResourceAsStream("/space1889/testchar.xml").readAllBytes());
	}

	private static int value(Attribute key) {
		return model.getAttribute(key).getValue();
	}

	@Test
	void secondaryAttributesWithTalentModifications() {
		assertEquals(5, value(Attribute.MOVE));        // Str + Dex
		assertEquals(6, value(Attribute.PERCEPTION));  // Int + Will
		assertEquals(7, value(Attribute.INITIATIVE));  // Dex + Int
		assertEquals(5, value(Attribute.DEFENSE));     // Body + Dex - Size
		assertEquals(2, value(Attribute.STUN));        // Body
		assertEquals(6, value(Attribute.HEALTH));      // Body + Will + Size, +1 per level of "tough"

		// Taking the modifications back leaves the plain values
		List<de.rpgframework.genericrpg.modification.Modification> mods = List.copyOf(model.getAttribute(Attribute.HEALTH).getModifications());
		model.getRuleset().getUtilities().unapplyToCharacter(model, mods);
		assertEquals(4, value(Attribute.HEALTH));
		model.getRuleset().getUtilities().applyToCharacter(model, mods);
		assertEquals(6, value(Attribute.HEALTH));
	}

	@Test
	void skillRatingsWithSpecializationsAndModifications() {
		UbiquityRuleset rules = model.getRuleset();
		// "aptitude" gives its +2 to the skill chosen for it
		SkillValue firearms = model.getSkill("firearms");
		assertEquals(2, firearms.getPoints());
		assertEquals(4, firearms.getModifiedValue());
		assertEquals(7, model.getSkillDicePool(rules.getSkill("firearms")));   // Dex 3 + 4
		assertEquals(2, model.getSkillDicePool(rules.getSkill("brawl")));      // not learned: Str alone
		// The revolver adds the pistol specialization
		CarriedItem revolver = model.getItems().get(0);
		assertEquals(8, UbiquityUtils.getWeaponModifier(model, revolver));
		// The leather coat adds to defense
		assertEquals(1, UbiquityUtils.getTotalDefenseModifier(model));
		CarriedItem sabre = new CarriedItem(rules.getItemTemplate("sabre"));
		assertEquals(2, UbiquityUtils.getWeaponModifier(model, sabre));         // Str 2, melee not learned, requirement Str 2 met
		model.getAttribute(Attribute.STRENGTH).setPoints(1);
		try {
			assertEquals(1-2, UbiquityUtils.getWeaponModifier(model, sabre));   // one point short costs 2
		} finally {
			model.getAttribute(Attribute.STRENGTH).setPoints(2);
		}
	}

	@Test
	void historyStartsWithTheReward() {
		List<HistoryElementImpl> history = model.getRuleset().getUtilities().convertToHistoryElementList(model, model.getRuleset().getRoleplayingSystem());
		assertEquals(1, history.size());
		assertEquals("First adventure", history.get(0).getName());
		assertEquals(1, history.get(0).getGained().size());
		assertEquals(6, history.get(0).getSpent().get(0).getExpCost());
	}

}

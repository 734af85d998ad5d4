/*
 * Loads the bundled test character once with SplitterMondCore.load and checks values computed from
 * it: derived attributes, level thresholds and their scaling by configuration, skill values,
 * armour sums, weapon values, damage codes, companions and game-master lists. The model is shared
 * and only read. Only the configuration test changes state, and it restores the experience factor
 * in a finally block.
 */
package org.cymeren.splimo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.FrameworkTestSupport;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.persist.WeaponDamageConverter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Values computed from the test character: AGI 3, STR 3, INT 2, CON 3, MYS 1, WIL 2, MIND 2,
 * CHA 2, a human (size 5); on the body a long sword, a short bow, chain mail and a wooden
 * shield, the leather armor in a container.
 */
class SplitterToolsTest {

	private static SpliMoCharacter model;

	@BeforeAll
	static void load() throws Exception {
		FrameworkTestSupport.boot();
		// Reads the same XML as SplitterMondRulesTest but loads it directly instead of through the
		// CommandBus.
		model = SplitterMondCore.load(SplitterMondRulesTest.testchar());
	}

	/**
	 * Returns the first carried item built from the template with that id; get throws if there is
	 * none.
	 */
	private static CarriedItem item(String id) {
		return model.getItems().stream().filter(i -> i.getItem().getId().equals(id)).findFirst().get();
	}

	@Test
	void derivedValuesFromAttributes() {
		assertEquals(5, model.getAttribute(Attribute.SIZE).getValue());
		assertEquals(8, model.getAttribute(Attribute.SPEED).getValue());
		assertEquals(8, model.getAttribute(Attribute.INITIATIVE).getValue());
		assertEquals(8, model.getAttribute(Attribute.LIFE).getValue());
		assertEquals(6, model.getAttribute(Attribute.FOCUS).getValue());
		// 10 + AGI + STR, plus the stored modifier 1
		assertEquals(17, model.getAttribute(Attribute.DEFENSE).getValue());
		assertEquals(1, model.getAttribute(Attribute.DEFENSE).getModifier());
		assertEquals(14, model.getAttribute(Attribute.MINDRESIST).getValue());
		assertEquals(15, model.getAttribute(Attribute.BODYRESIST).getValue());
		// 150 experience invested: level 2
		assertEquals(2, model.getLevel());
		assertEquals(4, model.getAttribute(Attribute.SPLINTER).getValue());
	}

	@Test
	void levelThresholds() {
		// Level 2 starts exactly at 100 invested and level 3 at 300; 99 is still level 1.
		assertEquals(1, SplitterTools.getLevel(99));
		assertEquals(2, SplitterTools.getLevel(100));
		assertEquals(3, SplitterTools.getLevel(300));
		assertEquals(4, SplitterTools.getLevel(5000));
	}

	@Test
	@SuppressWarnings("unchecked")
	void experienceFactorOfTheConfigurationScalesLevels() {
		// boot returns the loader, whose configuration holds the child container with the
		// experience factor.
		ConfigContainer cfg = (ConfigContainer) FrameworkTestSupport.boot().getConfiguration().getChild("splittermond");
		ConfigOption<Double> factor = cfg.getOption("exp_factor");
		try {
			factor.set(2.0);
			// Firing the change after set lets the new factor take effect. With factor 2, the
			// level-2 threshold of 100 becomes 200, so 150 is level 1 and 200 is level 2.
			cfg.fireConfigChange();
			assertEquals(1, SplitterTools.getLevel(150));
			assertEquals(2, SplitterTools.getLevel(200));
		} finally {
			// Putting the factor back to 1.0 keeps the default thresholds for the other tests in
			// the same JVM.
			factor.set(1.0);
			cfg.fireConfigChange();
		}
	}

	@Test
	void skillValuesFromPointsAndAttributes() {
		// getSkills lists every skill of the type, a fresh list each time
		List<SkillValue> combat = model.getSkills(Skill.SkillType.COMBAT);
		assertEquals(SplitterMondCore.getSkills().stream().filter(s -> s.getType()==Skill.SkillType.COMBAT).count(), combat.size());
		combat.clear();
		// A fresh call after clear still returns 4 entries, so clearing the returned list left the
		// model untouched.
		assertEquals(4, model.getSkills(Skill.SkillType.COMBAT).size());
		assertEquals(0, model.getSkillValue(SplitterMondCore.getSkill("stealth")).getValue());
		// melee 3 + modifier 1 + AGI 3 + STR 3
		assertEquals(4, model.getSkillValue(SplitterMondCore.getSkill("melee")).getModifiedValue());
		// The melee value adds AGI and STR to the modified 4: 4 + 3 + 3 = 10.
		assertEquals(10, model.getMeleeValue());
		// the shield is used with melee
		assertEquals("melee", model.getShieldSkillValue().getSkill().getId());
		// melee and blades total 10, perception 5 + INT 2 + WIL 2 = 9
		assertEquals(List.of("melee", "blades", "perception"),
				SplitterTools.getHighestSkills(model).stream().map(v -> v.getSkill().getId()).collect(Collectors.toList()));
	}

	@Test
	void armorSumsCountOnlyItemsOnTheBody() {
		// chain mail: defense 2, SR 2, handicap 2, tick 1; shield: defense 1, handicap 1, tick 1
		assertEquals(2, SplitterTools.getDefenseSum(model, false));
		// With the shield: 2 + 1 = 3. The handicap and tick sums below follow the same pattern, 2
		// and 3, then 1 and 2.
		assertEquals(3, SplitterTools.getDefenseSum(model, true));
		assertEquals(2, SplitterTools.getHandicapSum(model, false));
		assertEquals(3, SplitterTools.getHandicapSum(model, true));
		assertEquals(1, SplitterTools.getTickMalusSum(model, false));
		assertEquals(2, SplitterTools.getTickMalusSum(model, true));
		// Only the chain mail carries damage reduction, so the sum is its 2.
		assertEquals(2, SplitterTools.getDamageReductionSum(model));
	}

	@Test
	void weaponValuesSpeedsAndDamage() {
		CarriedItem sword = item("longsword");
		// blades 4 + AGI 3 + STR 3; speed 8 + tick malus 2
		assertEquals(10, SplitterTools.getWeaponValueFor(model, sword, ItemType.WEAPON));
		assertEquals(10, SplitterTools.getWeaponSpeedFor(model, sword, ItemType.WEAPON));
		// The damage is held as a number code and turned back into dice text for display.
		assertEquals("1W8+2", SplitterTools.getWeaponDamageString(sword.getDamage(ItemType.WEAPON)));
		CarriedItem bow = item("shortbow");
		// bows 2 + AGI 3 + INT 2; speed 7 + 2
		assertEquals(7, SplitterTools.getWeaponValueFor(model, bow, ItemType.LONG_RANGE_WEAPON));
		assertEquals(9, SplitterTools.getWeaponSpeedFor(model, bow, ItemType.LONG_RANGE_WEAPON));
		assertEquals("1W6", SplitterTools.getWeaponDamageString(10600));
	}

	@Test
	void damageCodes() throws Exception {
		// The codes read as dice × 10000 + sides × 100 + modifier. 2W10+3 gives 20000 + 1000 + 3 =
		// 21003, and 1W6-1 gives 10600 - 1 = 10599. read accepts a lower-case w, and write gives
		// back an upper-case W.
		WeaponDamageConverter conv = new WeaponDamageConverter();
		assertEquals(10600, conv.read("1W6"));
		assertEquals(21003, conv.read("2w10+3"));
		assertEquals(10599, conv.read("1W6-1"));
		assertEquals("1W6-1", conv.write(10599));
		assertEquals("2W10+3", conv.write(21003));
	}

	@Test
	void companionsAndGameMasterLists() {
		CreatureReference dog = model.getCreatures().get(0);
		// dog 2 + the character's creature resource 1; trainings guard 1 + attack 2
		assertEquals(3, SplitterTools.getCreaturePotential(model, dog));
		assertEquals(3, SplitterTools.getUsedCreaturePotential(dog));
		// Both lists come back as display strings; a power carries its level as a suffix.
		assertEquals(List.of("Zäh 2", "Nachtsicht"), SplitterTools.getGMRelevantPowers(model));
		assertEquals(List.of("Großvaters Dolch"), SplitterTools.getGMRelevantItems(model));
	}

}

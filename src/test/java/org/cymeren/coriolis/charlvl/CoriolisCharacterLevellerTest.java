/*
 * The tests load a stored character from a resource file and wrap it in a
 * CoriolisCharacterLeveller, so each test starts from the same experience, birr and values.
 * Controller calls change the loaded model directly. The tests read free and invested experience,
 * the history list and birr back from it, and add rewards through CoriolisTools. Increases,
 * refunds and purchases are traced against the starting numbers noted in load().
 */
package org.cymeren.coriolis.charlvl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;

import java.util.Date;
import java.util.List;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.CoriolisTools;
import org.cymeren.coriolis.Selection;
import org.cymeren.yearzeroengine.HistoryElementImpl;
import org.cymeren.yearzeroengine.ItemLocation;
import org.cymeren.yearzeroengine.RewardImpl;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.charctrl.SkillController;
import org.cymeren.yearzeroengine.charctrl.TalentController;
import org.cymeren.yearzeroengine.modifications.SkillModification;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rules of levelling a Coriolis character: experience costs and refunds, talent types, gear.
 */
class CoriolisCharacterLevellerTest {

	static YearZeroEngineRuleset rules;
	CoriolisCharacter model;
	CoriolisCharacterLeveller ctrl;

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
		rules = CoriolisCore.getRuleset();
	}

	@BeforeEach
	void load() throws Exception {
		// Tala Veyn: 12 XP free, 10 invested, stealth 3 (start 2), 420 birr, STR 3
		model = CoriolisCore.load(getClass().getResourceAsStream("/coriolis/testchar.xml").readAllBytes());
		// A fresh model and leveller for every test keep changes to experience, history and items
		// from leaking between tests.
		ctrl = new CoriolisCharacterLeveller(model);
	}

	private SkillValue skill(String id) {
		return model.getSkillValue(rules.getSkill(id));
	}

	@Test
	void skillStepsCostFiveExperienceAndAreRefunded() {
		SkillController skills = ctrl.getSkillController();
		// The 10 XP reward raises free experience from 12 to 22; the stealth step from 3 to 4 then
		// costs 5, leaving 17 free and 10 + 5 = 15 invested.
		CoriolisTools.reward(model, new RewardImpl("Second job", 10, new Date()));
		assertTrue(skills.increase(skill("stealth")));
		assertEquals(4, skill("stealth").getPoints());
		assertEquals(17, model.getExpFree());
		assertEquals(15, model.getExpInvested());
		// the step shows under the reward that paid for it
		List<HistoryElementImpl> hist = CoriolisTools.convertToHistoryElementList(model, false);
		assertEquals("Second job", hist.get(1).getName());
		assertEquals(new SkillModification(rules.getSkill("stealth"), 4), hist.get(1).getSpent().get(0));

		// Undoing step 4 refunds 5 (17 to 22) and removes that step's history entry.
		assertTrue(skills.decrease(skill("stealth")));
		assertEquals(22, model.getExpFree());
		assertEquals(3, model.getHistory().size(), "the entry of step 4 is gone");
		// Undoing step 3 refunds another 5 (22 to 27); stealth is now back at its start value of
		// 2.
		assertTrue(skills.decrease(skill("stealth")));
		assertFalse(skills.canBeDecreased(skill("stealth")), "not below the start value");
		assertEquals(27, model.getExpFree());

		// Three steps take stealth from 2 to 5 at 5 XP each, 27 - 15 = 12 free.
		skills.increase(skill("stealth"));
		skills.increase(skill("stealth"));
		assertTrue(skills.increase(skill("stealth")));
		assertFalse(skills.canBeIncreased(skill("stealth")), "5 at most");
		// With 4 XP free, any skill step is refused, because each step costs 5.
		model.setExpFree(4);
		assertFalse(skills.canBeIncreased(skill("lore")), "a step needs 5 XP");
	}

	@Test
	void talentsCostFiveExperienceByType() {
		TalentController talents = ctrl.getTalentController();
		Talent quick = rules.getByType(Talent.class, "quick");
		assertTrue(talents.getAvailableTalents().contains(quick));
		// Group, icon, humanite and mystic talents are all refused while levelling this character.
		for (String id : new String[] {"group_talent_a", "icon_talent_b", "humanite_a", "mystic_a"})
			assertFalse(talents.canBeSelected(rules.getByType(Talent.class, id)), id);
		// Quick costs 5 (12 to 7) and then drops out of the available list.
		assertTrue(talents.select(quick));
		assertEquals(7, model.getExpFree());
		assertFalse(talents.getAvailableTalents().contains(quick));
		// cyber_a costs another 5 (7 to 2), which is too little for lucky.
		assertTrue(talents.select(rules.getByType(Talent.class, "cyber_a")));
		assertFalse(talents.canBeSelected(rules.getByType(Talent.class, "lucky")), "2 XP left, 5 needed");
		// Removing quick refunds its 5, so free experience is back at 2 + 5 = 7.
		assertTrue(talents.deselect(model.getTalentValue(quick)));
		assertEquals(7, model.getExpFree());
		assertEquals(4, model.getHistory().size());
		// tough gives +2 hit points: STR 3 + AGI 5 + 2
		assertEquals(10, model.getAttribute(AttributeCoriolis.HIT_POINTS).getModifiedValue());
	}

	@Test
	void gearCostsBirrAndWeighsOnTheBody() {
		// 2x STR 3 = 6, minus knife 0.5, pistol 0.5, vest 1
		assertEquals(4f, ctrl.getGearController().getEncumbrancePointsLeft());
		CoriolisItemTemplate rifle = rules.getByType(CoriolisItemTemplate.class, "rifle");
		// select() returns null when birr does not cover the price, and the birr stays unchanged.
		assertNull(((CoriolisGearLeveller)ctrl.getGearController()).select(rifle, ItemLocation.BODY, new Selection[0]), "420 birr, 600 needed");
		assertEquals(420, model.getBirr());
		// Exactly the 600 price, so the purchase leaves 0.
		model.setBirr(600);
		((CoriolisGearLeveller)ctrl.getGearController()).select(rifle, ItemLocation.BODY, new Selection[0]);
		assertEquals(0, model.getBirr());
		// The rifle weighs 1, so 4 becomes 3.
		assertEquals(3f, ctrl.getGearController().getEncumbrancePointsLeft());
		assertFalse(ctrl.getGearController().canBeSelected(rifle), "no birr left");
		// In levelling, removing an item gives no birr back, unlike deselection during generation.
		ctrl.getGearController().deselect(model.getItems().stream().filter(i -> i.getItem()==rifle).findFirst().get());
		assertEquals(0, model.getBirr(), "no refund");
	}

}

/*
 * Checks what the Coriolis character model computes: attribute values with modifications, talent
 * effects applied by a processing step, the skill list and icon talents, and the experience
 * history. Every test builds its characters on the one ruleset taken after the framework boot. The
 * history test starts from the test character file of CoriolisRulesTest.
 */
package org.cymeren.coriolis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.genericrpg.modification.Modification;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.HistoryElementImpl;
import org.cymeren.yearzeroengine.RewardImpl;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.charproc.ApplyTalentModifications;
import org.cymeren.yearzeroengine.modifications.AttributeModification;
import org.cymeren.yearzeroengine.modifications.CurrencyModification;
import org.cymeren.yearzeroengine.modifications.SkillModification;
import org.cymeren.yearzeroengine.modifications.TalentModification;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What the Coriolis model computes: attribute and skill values, talents, experience and history.
 */
class CoriolisModelTest {

	static YearZeroEngineRuleset rules;

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
		// The ruleset is read only after the framework has booted.
		rules = CoriolisCore.getRuleset();
	}

	private static CoriolisCharacter newCharacter() {
		CoriolisCharacter model = new CoriolisCharacter();
		model.setRuleset(rules);
		return model;
	}

	/**
	 * Returns the same modification, so it can be dated inline inside addToHistory calls.
	 */
	private static <T extends Modification> T dated(T mod, String date) {
		mod.setDate(Date.from(Instant.parse(date)));
		return mod;
	}

	@Test
	void attributeValuesAddTheirModifications() {
		// Expected: bought 2 with points 4; modifier +2-1=1; modified value 4+1=5. After
		// clearModifications, only the 4 points remain.
		AttributeValue val = new AttributeValue(AttributeCoriolis.STRENGTH, 2);
		val.setPoints(4);
		val.addModification(new AttributeModification(AttributeCoriolis.STRENGTH, 2));
		val.addModification(new AttributeModification(AttributeCoriolis.STRENGTH, -1));
		assertEquals(2, val.getBought());
		assertEquals(1, val.getModifier());
		assertEquals(5, val.getModifiedValue());
		val.clearModifications();
		assertEquals(4, val.getModifiedValue());
	}

	@Test
	void talentModificationsApplyOncePerRun() {
		CoriolisCharacter model = newCharacter();
		// Tough is expected to add 2 to the hit points: 6 becomes 8.
		model.getAttribute(AttributeCoriolis.HIT_POINTS).setPoints(6);
		Talent tough = rules.getByType(Talent.class, "tough");
		model.addTalent(new TalentValue(tough, 0));
		ApplyTalentModifications proc = new ApplyTalentModifications();
		proc.process(model, new ArrayList<>());
		// A second run on the same model still gives 8, so the effect must not stack.
		proc.process(model, new ArrayList<>());
		assertEquals(8, model.getAttribute(AttributeCoriolis.HIT_POINTS).getModifiedValue());
		model.removeTalent(model.getTalentValue(tough));
		// Once the talent is removed, a new run must drop its effect again, back to 6.
		proc.process(model, new ArrayList<>());
		assertEquals(6, model.getAttribute(AttributeCoriolis.HIT_POINTS).getModifiedValue());
	}

	@Test
	void everySkillAndTheIconsTalentsCount() {
		CoriolisCharacter model = newCharacter();
		Skill lore = rules.getSkill("lore");
		model.getSkillValue(lore).setPoints(2);
		List<SkillValue> skills = model.getSkills();
		// 16 skills in all, 8 of them in the GENERAL category.
		assertEquals(16, skills.size());
		assertEquals(8, skills.stream().filter(v -> v.getSkill().getCategory()==CoriolisSkillCategory.GENERAL).count());
		// The model's list follows the ruleset's skill order, so the ruleset index of lore finds
		// lore's value in the model.
		assertEquals(2, skills.get(rules.getSkills().indexOf(lore)).getModifiedValue());
		// The list entry and the lookup return the same object, so a change made through either
		// shows in the other.
		assertSame(skills.get(0), model.getSkillValue(rules.getSkills().get(0)));

		model.setIcon(rules.getByType(Icon.class, "icon_second"));
		// Setting an icon is expected to put the icon's talent first in the talent list.
		assertEquals("icon_talent_b", model.getTalents().get(0).getTalent().getId());
	}

	@Test
	void rewardsAndSpentExperienceFormTheHistory() throws Exception {
		CoriolisCharacter model = CoriolisCore.load(CoriolisRulesTest.testchar());
		RewardImpl reward = new RewardImpl("Second job", 10, Date.from(Instant.parse("2024-04-01T18:00:00Z")));
		reward.getModifications().add(new CurrencyModification(50));
		// With the reward's 10 XP and 50 birr, the expected results are 22 free XP, 32 XP in total
		// and 470 birr.
		CoriolisTools.reward(model, reward);
		assertEquals(22, model.getExpFree());
		assertEquals(32, model.getExpFree()+model.getExpInvested());
		assertEquals(470, model.getBirr());

		Skill lore = rules.getSkill("lore");
		Talent tough = rules.getByType(Talent.class, "tough");
		model.addToHistory(dated(new SkillModification(lore, 1, 5), "2024-04-02T10:00:00Z"));
		model.addToHistory(dated(new SkillModification(lore, 2, 5), "2024-04-03T10:00:00Z"));
		model.addToHistory(dated(new TalentModification(tough, 5), "2024-04-04T10:00:00Z"));
		List<HistoryElementImpl> history = CoriolisTools.convertToHistoryElementList(model, true);
		// The three dated spends are expected to fall into the second of two history entries.
		assertEquals(2, history.size());
		assertEquals(2, history.get(0).getSpent().size());
		// Two steps of one skill make one entry: lore 2 for 10 XP
		assertEquals(2, history.get(1).getSpent().size());
		SkillModification steps = (SkillModification) history.get(1).getSpent().get(0);
		assertEquals(2, steps.getValue());
		assertEquals(10, steps.getExpCost());

		// Of two equal entries, the latest goes
		CoriolisTools.removeFromHistory(model, new TalentModification(tough, 5));
		List<Modification> left = model.getHistory();
		assertEquals(6, left.size());
		assertEquals(Date.from(Instant.parse("2024-03-02T10:05:00Z")), left.get(2).getDate());
	}

}

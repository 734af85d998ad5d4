/*
 * Each test builds a leveller over a new character with Body 2 and 100 free experience. Its
 * controllers charge experience for every purchase, and assertExp checks free and invested
 * experience together. Purchases can be refunded until updateHistory records them; after that,
 * decreases and deselection are refused, and trashing a resource keeps its cost spent.
 */
package org.cymeren.ubiquity.levelling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.charctrl.AttributeController;
import org.cymeren.ubiquity.charctrl.ResourceController;
import org.cymeren.ubiquity.charctrl.SkillController;
import org.cymeren.ubiquity.modifications.SkillModification;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Experience costs: attribute to n = 5n, skill to n = 2n, specialization 3, talent 15, resource
 * level n = 3n; purchases can be taken back until the history is updated.
 */
class CharacterLevellerTest {

	private UbiquityRuleset rules;
	private UbiquityCharacter model;
	private CharacterLeveller lev;

	@BeforeEach
	void setUp() {
		FrameworkTestSupport.boot();
		rules = UbiquityCore.getRuleset(RoleplayingSystem.SPACE1889);
		model = new UbiquityCharacter();
		// With Body at 2, the first raise goes to 3 and costs 5 × 3 = 15.
		model.getAttribute(Attribute.BODY).setPoints(2);
		model.setExperienceFree(100);
		lev = new CharacterLeveller(rules, model);
	}

	/**
	 * Checks free and invested together, because each purchase or refund must move both by the
	 * same amount.
	 */
	private void assertExp(int free, int invested) {
		assertEquals(free, model.getExperienceFree(), "free");
		assertEquals(invested, model.getExperienceInvested(), "invested");
	}

	@Test
	void purchasesCostExperienceAndCanBeTakenBackUntilTheHistoryUpdate() {
		AttributeController attr = lev.getAttributeController();
		SkillController skills = lev.getSkillController();
		Skill athletics = rules.getSkill("athletics");
		assertTrue(attr.increase(Attribute.BODY));
		assertExp(85, 15);
		assertTrue(skills.increase(athletics) && skills.increase(athletics));
		// Athletics to 1 and then to 2 costs 2 + 4 = 6, so 79 experience is free and 21 invested.
		assertExp(85-2-4, 21);
		skills.selectSpecialization(athletics.getSpecializations().get(0));
		TalentValue talent = lev.getTalentController().select(rules.getTalent("quickreflexes"));
		// The specialization costs 3 and the talent 15, leaving 61 free and 39 invested.
		assertExp(79-3-15, 39);
		assertNull(lev.getTalentController().select(rules.getTalent("aptitude")), "only for the generation");

		// The latest raise first, paid back
		assertTrue(skills.decrease(athletics));
		assertEquals(1, model.getSkill(athletics).getPoints());
		assertTrue(lev.getTalentController().deselect(talent));
		assertExp(61+4+15, 20);

		lev.updateHistory();
		assertFalse(attr.canBeDecreased(Attribute.BODY));
		assertFalse(skills.canBeDecreased(athletics));
		// Three purchases remain recorded: the Body raise, athletics to 1 and the specialization.
		// The skill entry cost 2 for value 1.
		assertEquals(3, model.getHistory().size());
		SkillModification mod = (SkillModification)model.getHistory().get(1);
		assertEquals(2, mod.getExpCost());
		assertEquals(1, mod.getValue());

		// Body to 4 costs 5 × 4 = 20, so 19 free experience is not enough.
		model.setExperienceFree(19);
		assertFalse(attr.canBeIncreased(Attribute.BODY), "4 costs 20");
		model.setExperienceFree(20);
		assertTrue(attr.increase(Attribute.BODY));
		// The raise spent all 20 points, so nothing can be bought any more.
		assertFalse(attr.canBeIncreased(Attribute.CHARISMA), "nothing left");
	}

	@Test
	void resourceLevels() {
		ResourceController res = lev.getResourceController();
		ResourceValue wealth = res.select(rules.getResource("wealth"));
		while (res.increase(wealth));
		assertEquals(5, wealth.getPoints());
		// Levels 1 to 5 cost 3 × (1+2+3+4+5) = 45, which leaves 55 free.
		assertExp(100-3*(1+2+3+4+5), 45);
		assertTrue(res.decrease(wealth));
		assertFalse(res.canBeDecreased(new ResourceValue(rules.getResource("wealth"), 4)));
		assertTrue(res.canBeDeSelected(wealth));
		// Deselecting before the history update refunds everything, bringing the character back to
		// 100 free and 0 invested.
		assertTrue(res.deselect(wealth));
		assertExp(100, 0);

		ResourceValue contacts = res.select(rules.getResource("contacts"));
		lev.updateHistory();
		// Once recorded, contacts cannot be deselected, but it can be trashed. Trashing removes it
		// without a refund, so 97 stays free and 3 stays invested.
		assertFalse(res.canBeDeSelected(contacts), "bought before");
		assertTrue(((ResourceLeveller)res).canBeTrashed(contacts));
		assertTrue(res.trash(contacts));
		assertTrue(model.getResources().isEmpty());
		assertExp(97, 3);
	}

}

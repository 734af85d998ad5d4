/*
 * Each test boots the framework and builds a new SPACE1889 ruleset lookup, an empty character and
 * a generator, which starts on the standard template. The generator hands out controllers for
 * attributes, skills, talents and resources, and these spend its point pools. The tests drive the
 * controllers and check the points left, the per-value limits and whether generation can be
 * finished, including after switching templates part way through.
 */
package org.cymeren.ubiquity.chargen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.GenerationTemplate;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.charctrl.AttributeController;
import org.cymeren.ubiquity.charctrl.ResourceController;
import org.cymeren.ubiquity.charctrl.SkillController;
import org.cymeren.ubiquity.charctrl.TalentController;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The point budgets of the generation templates (standard: 15 attribute points up to 5 each,
 * 15 skill points up to 5, 2 talent points; veteran: 18/6, 20/6, 3 and 15 experience).
 */
class CharacterGeneratorTest {

	/**
	 * Rebuilt before every test, so points spent in one test never carry over to another.
	 */
	private UbiquityRuleset rules;
	private CharacterGenerator gen;
	private UbiquityCharacter model;

	@BeforeEach
	void setUp() {
		FrameworkTestSupport.boot();
		rules = UbiquityCore.getRuleset(RoleplayingSystem.SPACE1889);
		model = new UbiquityCharacter();
		gen   = new CharacterGenerator(rules, model);
	}

	/**
	 * Finds a template by id. Optional.get throws NoSuchElementException if no template has that
	 * id.
	 */
	private GenerationTemplate template(String id) {
		return rules.getTemplates().stream().filter(t -> t.getId().equals(id)).findFirst().get();
	}

	/**
	 * Stops at the first increase the controller refuses and returns how many succeeded. For
	 * example, asking for 9 raises on firearms returns 5, because the standard template caps
	 * skills at 5.
	 */
	private static int raise(SkillController ctrl, Skill skill, int times) {
		int done = 0;
		while (done<times && ctrl.increase(skill))
			done++;
		return done;
	}

	@Test
	void attributesAndSkillsStayWithinTheTemplate() {
		assertEquals("standard", gen.getTemplate().getId());
		AttributeController attr = gen.getAttributeController();
		// Body starts at 1. The expected 15-6 = 9 points left reflects the starting values that
		// are already counted against the budget.
		assertEquals(1, model.getAttribute(Attribute.BODY).getPoints());
		assertEquals(15-6, gen.getAttributePointsLeft());
		assertFalse(attr.canBeDecreased(Attribute.BODY), "not below 1");
		// Four raises take Dexterity from 1 to 5, the standard maximum.
		for (int i=0; i<4; i++)
			assertTrue(attr.increase(Attribute.DEXTERITY));
		assertFalse(attr.increase(Attribute.DEXTERITY), "at most 5");
		assertFalse(attr.canBeIncreased(Attribute.MOVE), "secondary");
		// Move is Strength plus Dexterity, so 1 + 5 = 6.
		assertEquals(5+1, model.getAttribute(Attribute.MOVE).getValue(), "secondary follows");

		SkillController skills = gen.getSkillController();
		Skill firearms = rules.getSkill("firearms");
		assertEquals(5, raise(skills, firearms, 9), "at most 5");
		assertTrue(skills.selectSpecialization(firearms.getSpecializations().get(0))!=null);
		// 15 points minus 5 for firearms minus 1 for the specialization leaves 9.
		assertEquals(15-5-1, gen.getSkillPointsLeft(), "a specialization costs a point");
		assertFalse(skills.canBeIncreased(rules.getSkill("science")), "groups get no points");
		// The remaining 9 points go to melee (5, the maximum) and then brawl (4) before the pool
		// is empty.
		assertEquals(9, raise(skills, rules.getSkill("melee"), 5)+raise(skills, rules.getSkill("brawl"), 5));
		assertEquals(0, gen.getSkillPointsLeft());
		assertFalse(skills.canBeIncreased(rules.getSkill("acrobatics")), "no points left");
		assertTrue(gen.canBeFinished());

		// Switching templates keeps what was spent. The veteran template grants 20 skill points,
		// so 20 - 15 = 5 are left, and firearms may now reach 6.
		gen.setTemplate(template("veteran"));
		assertEquals(15, model.getExperienceFree());
		assertEquals(5, gen.getSkillPointsLeft());
		assertTrue(skills.increase(firearms), "veteran allows 6");
	}

	@Test
	void aSmallerTemplateLeavesTooMuchSpent() {
		gen.setTemplate(template("veteran"));
		SkillController skills = gen.getSkillController();
		// Three skills at 6 each cost 18 of the veteran's 20 points, leaving 2.
		raise(skills, rules.getSkill("investigation"), 6);
		raise(skills, rules.getSkill("diplomacy"), 6);
		raise(skills, rules.getSkill("melee"), 6);
		assertEquals(2, gen.getSkillPointsLeft());
		// Under the standard template the same 18 points leave 15 - 18 = -3, and the skills also
		// sit above its maximum of 5.
		gen.setTemplate(template("standard"));
		assertEquals(-3, gen.getSkillPointsLeft());
		assertFalse(gen.canBeFinished());
		assertFalse(skills.canBeIncreased(rules.getSkill("brawl")));
		// Down to the maximum of 5 and within the budget again
		for (String id : new String[]{"investigation", "diplomacy", "melee"})
			assertTrue(skills.decrease(rules.getSkill(id)));
		assertTrue(gen.canBeFinished());
		assertEquals(0, gen.getSkillPointsLeft());
	}

	@Test
	void talentsAndResourcesShareTheTalentPoints() {
		TalentController talents = gen.getTalentController();
		ResourceController resources = gen.getResourceController();
		// Tough requires Body 2, and Body starts at 1.
		assertFalse(talents.canBeSelected(rules.getTalent("tough")), "needs Body 2");
		gen.getAttributeController().increase(Attribute.BODY);
		TalentValue tough = talents.select(rules.getTalent("tough"));
		assertNotNull(tough);
		// Health is Body 2 plus Willpower 1, which is 3, and tough adds 1.
		assertEquals(3+1, model.getAttribute(Attribute.HEALTH).getValue(), "Body 2 + Willpower 1, +1 for the talent");
		ResourceValue contacts = resources.select(rules.getResource("contacts"));
		// Tough and contacts together use both of the standard template's 2 talent points.
		assertEquals(0, gen.getTalentAndResourcePointsLeft());
		assertNull(talents.select(rules.getTalent("quickreflexes")), "no points left");
		assertFalse(resources.canBeIncreased(contacts));

		assertTrue(talents.deselect(tough));
		assertEquals(3, model.getAttribute(Attribute.HEALTH).getValue());
		// Deselecting tough frees a point, which lets contacts rise to 2.
		assertTrue(resources.increase(contacts));
		assertEquals(2, contacts.getPoints());
		assertTrue(resources.decrease(contacts) && resources.decrease(contacts));
		assertEquals(0, contacts.getPoints());
		assertFalse(resources.canBeDecreased(contacts));
		// After contacts drops to 0 points, it is no longer offered among the available resources.
		assertFalse(resources.getAvailableResources().contains(rules.getResource("contacts")));

		// A talent with skill options is taken once per skill and raises that skill
		TalentValue first = talents.select(rules.getTalent("aptitude"));
		// The first selection takes the first skill option, firearms, and gives it +2. The second
		// selection, with null, moves on to melee.
		assertEquals("firearms", first.getSkillOption().getId());
		assertEquals(2, model.getSkill(rules.getSkill("firearms")).getModifiedValue());
		assertEquals("melee", talents.select(rules.getTalent("aptitude"), null).getSkillOption().getId());
		assertTrue(talents.deselect(first));
		// Firearms had no points of its own, so removing the talent removes the skill entry
		// entirely.
		assertNull(model.getSkill(rules.getSkill("firearms")), "the bonus was all it had");
	}

}

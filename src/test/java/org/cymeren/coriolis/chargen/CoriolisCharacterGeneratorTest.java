/*
 * Each test builds a fresh CoriolisCharacterGenerator, sets the common upbringing and the scout
 * concept, and then calls the generator's controllers. The model is taken from the generator once
 * in common(), and the tests read attributes, skills, birr and talents back from it, so they see
 * every controller change through that one shared object. stoppers() reduces the generator's to-do
 * list to the texts of its STOPPER entries, which is how the tests check that open choices still
 * block completion. The ruleset is fetched once after the framework boot and is only read by the
 * tests.
 */
package org.cymeren.coriolis.chargen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.genericrpg.ToDoElement;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.HumanType;
import org.cymeren.coriolis.Selection;
import org.cymeren.coriolis.SubConcept;
import org.cymeren.coriolis.Upbringing;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.ItemLocation;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.charctrl.AttributeController;
import org.cymeren.yearzeroengine.charctrl.SkillController;
import org.cymeren.yearzeroengine.charctrl.TalentController;
import org.cymeren.yearzeroengine.modifications.FreePointsModification;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rules of Coriolis character generation: point pools and limits, what the background and
 * concept grant, prerequisites of mystical talents.
 */
class CoriolisCharacterGeneratorTest {

	/**
	 * Filled once in boot(), after FrameworkTestSupport.boot(), and shared by every test.
	 */
	static YearZeroEngineRuleset rules;
	CoriolisCharacterGenerator gen;
	CoriolisCharacter model;

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
		rules = CoriolisCore.getRuleset();
	}

	@BeforeEach
	void common() {
		// A new generator for each test, so pools spent in one test do not carry into the next.
		gen = new CoriolisCharacterGenerator();
		model = gen.getCharacter();
		// Pool and birr numbers in the tests start from this upbringing and concept, for example
		// reputation 3 for the common upbringing.
		gen.getUpbringingController().setUpbringing(rules.getByType(Upbringing.class, "common"));
		gen.getCharacterClassController().setSelected(rules.getCharacterClass("scout"));
	}

	/**
	 * Only STOPPER entries count, and they are compared by toString(), so the assertions must
	 * match the exact message text, including the number in it.
	 */
	private List<String> stoppers() {
		return gen.getToDos().stream().filter(t -> t.getSeverity()==ToDoElement.Severity.STOPPER).map(ToDoElement::toString).collect(Collectors.toList());
	}

	private SkillValue skill(String id) {
		return model.getSkillValue(rules.getSkill(id));
	}

	@Test
	void attributePointsAndLimits() {
		AttributeController attr = gen.getAttributeController();
		AttributeValue agi = model.getAttribute(AttributeCoriolis.AGILITY);
		AttributeValue str = model.getAttribute(AttributeCoriolis.STRENGTH);
		// 15 points, 4x2 spent at start
		assertEquals(7, attr.getPointsToSpend());
		assertTrue(stoppers().contains("7 attribute points left to spend"));
		// Three steps take agility from 2 to 5 and leave 7 - 3 = 4 points.
		for (int i=0; i<3; i++) assertTrue(attr.increase(agi));
		assertFalse(attr.canBeIncreased(agi), "key attribute stops at 5");
		assertEquals(5, agi.getPoints());
		// Strength goes from 2 to 4 and leaves 2 points; the third step is refused at the limit,
		// not for lack of points.
		assertTrue(attr.increase(str));
		assertTrue(attr.increase(str));
		assertFalse(attr.increase(str), "others stop at 4");
		// Wits from 2 to 4 spends the last 2 points.
		assertTrue(attr.increase(model.getAttribute(AttributeCoriolis.WITS)));
		assertTrue(attr.increase(model.getAttribute(AttributeCoriolis.WITS)));
		assertEquals(0, attr.getPointsToSpend());
		assertFalse(attr.canBeIncreased(model.getAttribute(AttributeCoriolis.EMPATHY)), "no points left");
		assertFalse(attr.canBeIncreased(model.getAttribute(AttributeCoriolis.RADIATION)), "only primaries are bought");
		// Empathy can go from its start of 2 down to 1, but no lower.
		assertTrue(attr.decrease(model.getAttribute(AttributeCoriolis.EMPATHY)));
		assertFalse(attr.decrease(model.getAttribute(AttributeCoriolis.EMPATHY)), "never below 1");
		// derived values and reputation from the upbringing, not accumulating over runs
		assertEquals(9, model.getAttribute(AttributeCoriolis.HIT_POINTS).getPoints());
		assertEquals(3, model.getAttribute(AttributeCoriolis.REPUTATION).getModifiedValue());
		// With STR 4 that is 2 x 4 = 8, minus 0.5 for the knife, giving 7.5.
		assertEquals(7.5f, gen.getGearController().getEncumbrancePointsLeft(), "2xSTR minus the free knife");
	}

	@Test
	void skillPointsAndLimits() {
		SkillController skills = gen.getSkillController();
		assertEquals(10, skills.getPointsToSpend());
		assertTrue(skills.isConceptSkill(rules.getSkill("stealth")));
		// Stealth is a scout concept skill, so three steps are allowed, taking it from 0 to 3 and
		// the pool from 10 to 7; one step of lore leaves 6.
		for (int i=0; i<3; i++) assertTrue(skills.increase(skill("stealth")));
		assertFalse(skills.canBeIncreased(skill("stealth")), "concept skills stop at 3");
		assertTrue(skills.increase(skill("lore")));
		assertFalse(skills.canBeIncreased(skill("lore")), "other skills stop at 1");
		assertEquals(6, skills.getPointsToSpend());
		assertTrue(stoppers().contains("6 skill points left to spend"));
		// a concept change cuts the former concept skill back
		gen.getCharacterClassController().setSelected(rules.getCharacterClass("trader"));
		assertEquals(1, skill("stealth").getPoints());
		assertTrue(skills.decrease(skill("stealth")));
		// After one decrease the second is refused.
		assertFalse(skills.decrease(skill("stealth")));
	}

	@Test
	void backgroundConceptAndGear() {
		// With only the upbringing and concept set, these four choices are still open and each
		// blocks completion.
		assertTrue(stoppers().contains("Choose an origin"));
		assertTrue(stoppers().contains("Choose a sub-concept"));
		assertTrue(stoppers().contains("Choose an icon"));
		assertTrue(stoppers().contains("The character needs a name"));
		gen.getUpbringingController().setUpbringing(rules.getByType(Upbringing.class, "privileged"));
		// The privileged upbringing offers just the human type, and its own controller lists the
		// open choice.
		assertEquals(List.of(rules.getByType(HumanType.class, "human")), gen.getUpbringingController().getAvailableHumanTypes());
		assertTrue(gen.getUpbringingController().getToDos().stream().anyMatch(t -> t.toString().equals("Choose a human type")));
		// only the recommended sub-concept unless unusual ones are allowed
		CoriolisCharacterClassGenerator concept = (CoriolisCharacterClassGenerator) gen.getCharacterClassController();
		assertEquals(List.of("fieldwork"), concept.getAvailableSubConcepts().stream().map(SubConcept::getId).collect(Collectors.toList()));
		concept.setAllowUnusualConcepts(true);
		// Allowing unusual sub-concepts widens the scout's list from 1 to 3.
		assertEquals(3, concept.getAvailableSubConcepts().size());

		// birr: privileged 1000 + scout 500; the scout's knife is free and stays
		assertEquals(1500, model.getBirr());
		// The knife is the first carried item; it comes with the concept and cannot be removed.
		CoriolisCarriedItem knife = model.getItems().get(0);
		assertEquals("knife", knife.getItem().getId());
		assertFalse(gen.getGearController().canBeDeselected(knife));
		// select() returns the carried item; the pistol costs 1500 - 1200 = 300 birr.
		CoriolisCarriedItem pistol = ((CoriolisGearGenerator)gen.getGearController()).select(rules.getByType(CoriolisItemTemplate.class, "pistol"), ItemLocation.BODY, new Selection[0]);
		assertNotNull(pistol);
		assertEquals(1200, model.getBirr());
		// During generation, deselecting gives the full price back.
		gen.getGearController().deselect(pistol);
		assertEquals(1500, model.getBirr());

		// After stop() the reputation is held as plain points, 5 with the privileged upbringing,
		// rather than only as a modified value.
		gen.stop();
		assertEquals(5, model.getAttribute(AttributeCoriolis.REPUTATION).getPoints());
	}

	@Test
	void mysticalTalentsNeedPowersSubConceptAndPoints() {
		TalentController talents = gen.getTalentController();
		Talent mystic = rules.getByType(Talent.class, "mystic_a");
		gen.getCharacterClassController().setSelected(rules.getCharacterClass("scholar"));
		((CoriolisCharacterClassGenerator)gen.getCharacterClassController()).setSelectedSubConcept(rules.getByType(SubConcept.class, "mystic"));
		// This test-only modification supplies the single talent point that the later assertions
		// count.
		gen.addUnitTestModification(new FreePointsModification(FreePointsModification.Type.TALENTS, 1));
		assertFalse(talents.canBeSelected(mystic), "no mystic powers yet");
		// One step of mystic powers satisfies the skill prerequisite of mystic_a.
		gen.getSkillController().increase(skill("mystic_powers"));
		assertTrue(talents.canBeSelected(mystic));
		// The point is still free, yet tough is refused because it is not a mystical talent.
		assertFalse(talents.canBeSelected(rules.getByType(Talent.class, "tough")), "only mystical talents");
		assertTrue(stoppers().contains("1 talent points left to spend"));
		// Selecting the talent spends the only point, so the talent-point stopper disappears.
		assertTrue(talents.select(mystic));
		assertEquals(0, talents.getPointsToSpend());
		assertFalse(talents.canBeSelected(rules.getByType(Talent.class, "mystic_b")), "no points left");
		assertFalse(stoppers().stream().anyMatch(s -> s.contains("talent points")));
		((CoriolisCharacterClassGenerator)gen.getCharacterClassController()).setSelectedSubConcept(rules.getByType(SubConcept.class, "fieldwork"));
		assertTrue(talents.deselect(model.getTalentValue(mystic)));
		assertFalse(talents.canBeSelected(mystic), "not a mystic");
	}

}

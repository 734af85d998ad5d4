/*
 * Manages concept and sub-concept choice during generation. The setters store the choice on the
 * character and rerun the whole processor chain through the parent. process rebuilds the
 * recommendation lists on each run by consuming the RecommendationModifications returned by the
 * superclass; isRecommended and getAvailableSubConcepts read these lists between runs, so they
 * reflect the last run. The chosen sub-concept's modifications are passed on, or a stopper to-do
 * is added when none is chosen.
 */
package org.cymeren.coriolis.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisCharacterRelation;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.SubConcept;
import org.cymeren.coriolis.charctrl.CoriolisCharacterClassController;
import org.cymeren.yearzeroengine.CharacterClass;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.chargen.CharacterClassGenerator;
import org.cymeren.yearzeroengine.modifications.RecommendationModification;

/**
 * Concept (character class) and sub-concept. Recommendations come as RecommendationModifications:
 * type "characterclass" from earlier processors (e.g. the group concept), type "subconcept" from
 * the chosen concept. Unless unusual concepts are allowed, only recommended sub-concepts are offered.
 */
public class CoriolisCharacterClassGenerator extends CharacterClassGenerator<CoriolisCharacter> implements CoriolisCharacterClassController {

	private static final Logger logger = Logger.getLogger("coriolis.chargen");

	/**
	 * Kept on this generator, not on the character, and false until set.
	 */
	private boolean allowUnusual;
	private List<String> recommendedClasses = new ArrayList<>();
	private List<String> recommendedSubConcepts = new ArrayList<>();

	//-------------------------------------------------------------------
	public CoriolisCharacterClassGenerator(CoriolisCharacterGenerator parent) {
		// Takes the ruleset from CoriolisCore, so initialize must have run.
		super(parent, CoriolisCore.getRuleset(), parent.geti18nResources());
	}

	//-------------------------------------------------------------------
	@Override
	public void setAllowUnusualConcepts(boolean allow) {
		allowUnusual = allow;
		// Reruns the chain so everything depending on the choice is recomputed.
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	@Override
	public List<SubConcept> getAvailableSubConcepts() {
		// With unusual concepts off and no "subconcept" recommendations from the last run, the
		// list is empty.
		return ruleset.getListByType(SubConcept.class).stream()
				.filter(sub -> allowUnusual || isRecommended(sub))
				.collect(Collectors.toList());
	}

	//-------------------------------------------------------------------
	@Override
	public boolean isRecommended(CharacterClass cls) {
		// Compared by id, so any class with a recommended id matches.
		return recommendedClasses.contains(cls.getId());
	}

	//-------------------------------------------------------------------
	@Override
	public boolean isRecommended(SubConcept concept) {
		return recommendedSubConcepts.contains(concept.getId());
	}

	//-------------------------------------------------------------------
	@Override
	public SubConcept getSelectedSubConcept() {
		return parent.getCharacter().getSubconcept();
	}

	//-------------------------------------------------------------------
	@Override
	public void setSelectedSubConcept(SubConcept value) {
		logger.info("Select sub-concept "+value);
		parent.getCharacter().setSubconcept(value);
		// Rerunning passes the new sub-concept's modifications through the chain and drops the
		// stopper to-do.
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * One relation with a random kind to every other player character without one.
	 */
	@Override
	public void rollRandomRelations(YearZeroEngineCharacter model) {
		for (String name : parent.getGroupController().getPCNames()) {
			// A kind is rolled for every name, even one that already has a relation; a null roll
			// adds nothing.
			String kind = roll(RELATIONS);
			// An existing relation to that name is kept and no second one is added.
			if (kind!=null && model.getRelations().stream().noneMatch(rel -> name.equals(rel.getTo())))
				model.getRelations().add(new CoriolisCharacterRelation(name, kind));
		}
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		// Cleared so recommendations of an earlier concept do not linger.
		recommendedClasses.clear();
		recommendedSubConcepts.clear();
		List<Modification> unprocessed = new ArrayList<>();
		for (Modification tmp : super.process(model, previous)) {
			if (tmp instanceof RecommendationModification) {
				RecommendationModification mod = (RecommendationModification)tmp;
				if ("characterclass".equals(mod.getType()))
					recommendedClasses.add(mod.getReferencedId());
				else if ("subconcept".equals(mod.getType()))
					recommendedSubConcepts.add(mod.getReferencedId());
				// Every recommendation is consumed here and not passed on, including those of
				// other types.
				continue;
			}
			unprocessed.add(tmp);
		}

		SubConcept sub = ((CoriolisCharacter)model).getSubconcept();
		if (sub==null) {
			// The stopper blocks finishing generation until a sub-concept is chosen.
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, i18n.getString("todo.no_subconcept_selected")));
		} else {
			// Appended to the returned list, so later processors apply them.
			unprocessed.addAll(sub.getModifications());
		}
		return unprocessed;
	}

}

/*
 * Edits the descriptive data of an existing character through the parent leveller, calling
 * parent.runProcessors after each change so that derived state is recomputed.
 */
package org.cymeren.yearzeroengine.charlvl;

import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.CharacterRelation;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.FluffController;

/**
 * Changes name, problem, looks and relations of an existing character; each change reruns the
 * processors.
 *
 * @param <T> The class of the character to edit
 */
public class FluffLeveller<T extends YearZeroEngineCharacter> implements FluffController {

	private final static Logger logger = Logger.getLogger("yearzero.charlvl");

	protected CommonCharacterLeveller<T> parent;

	//-------------------------------------------------------------------
	public FluffLeveller(CommonCharacterLeveller<T> parent) {
		this.parent = parent;
	}

	//-------------------------------------------------------------------
	private T model() {
		return parent.getCharacter();
	}

	@Override
	public void setName(String value) {
		logger.info("Set name: "+value);
		model().setName(value);
		parent.runProcessors();
	}

	@Override
	public void setPersonalProblem(String value) {
		model().setProblem(value);
		parent.runProcessors();
	}

	@Override
	public void setFace(String value) {
		model().setFace(value);
		parent.runProcessors();
	}

	@Override
	public void setClothing(String value) {
		model().setClothing(value);
		parent.runProcessors();
	}

	@Override
	public void addRelation(CharacterRelation rel) {
		// Duplicates are not checked here, so the relation is added even if an equal one is
		// already present.
		model().getRelations().add(rel);
		parent.runProcessors();
	}

	@Override
	public void removeRelation(CharacterRelation rel) {
		// Processors rerun only when the relation was in the list; List.remove finds it with
		// equals.
		if (model().getRelations().remove(rel))
			parent.runProcessors();
	}

	@Override
	public List<CharacterRelation> getRelations() {
		// Returns the character's list as it is; no copy is made here.
		return model().getRelations();
	}

}

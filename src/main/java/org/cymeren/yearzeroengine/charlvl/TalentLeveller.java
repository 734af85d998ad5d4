/*
 * Talent controller for levelling, where each talent is bought and dropped for 5 experience.
 * process rebuilds the list of ruleset talents the character does not yet hold. select and
 * deselect change the character, shift 5 experience between the free and invested pools, and rerun
 * the parent's processors so that list is refreshed.
 */
package org.cymeren.yearzeroengine.charlvl;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.TalentController;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class TalentLeveller<T extends YearZeroEngineCharacter> implements TalentController,  CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.charlvl");

	protected CommonCharacterLeveller<T> parent;

	protected List<ToDoElement> toDos;
	/**
	 * Rebuilt on every process run; between runs it can lag behind the character's talents.
	 */
	protected List<Talent> available;

	//--------------------------------------------------------------------
	public TalentLeveller(CommonCharacterLeveller<T> parent) {
		this.parent = parent;
		toDos = new ArrayList<>();
		available = new ArrayList<>();
	}

	//--------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process "+previous);
		List<Modification> unprocessed = new ArrayList<Modification>();
		toDos.clear();
		available.clear();
		try {
			// Filters the ruleset's talents through canBeSelected, so a talent the character
			// already holds is left out.
			available.addAll(
					model.getRuleset().getListByType(Talent.class).stream().filter(t -> canBeSelected(t)).collect(Collectors.toList()));
			logger.debug("List of avaiable talents is now "+available.size()+" elements");
		} finally {
			logger.trace("STOP : process");
		}
		// This is a fresh empty list, so every modification passed in is consumed here and
		// processors after this one receive none.
		return unprocessed;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.TalentController#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.TalentController#getAvailableTalents()
	 */
	@Override
	public List<Talent> getAvailableTalents() {
		return available;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.TalentController#getPointsToSpend()
	 */
	@Override
	public int getPointsToSpend() {
		return 0;
	}

	@Override
	public boolean canBeSelected(Talent key) {
		if (key==null)
			return false;

		// Compared by identity against the talent of each value the character holds.
		for (TalentValue val : parent.getCharacter().getTalents())
			if (val.getTalent()==key)
				return false;
		return true;
	}

	@Override
	public boolean canBeDeselected(TalentValue key) {
		if (key==null)
			return false;

		// Uses the character list's contains, which relies on TalentValue equality rather than
		// identity.
		return parent.getCharacter().getTalents().contains(key);
	}

	@Override
	public boolean select(Talent key) {
		// Besides being selectable, the talent needs at least 5 free experience; with 4 free the
		// call fails and nothing changes.
		if (!canBeSelected(key) || parent.getCharacter().getExpFree()<5) {
			logger.warn("Trying to select talent "+key+" which cannot be selected");
			return false;
		}

		YearZeroEngineCharacter model = parent.getCharacter();
		// New talents start at 0.
		TalentValue val = new TalentValue(key, 0);
		model.addTalent(val);
		logger.info("Selected talent "+key);
		model.setExpFree(model.getExpFree()-5);
		model.setExpInvested(model.getExpInvested()+5);

		// Reruns the chain so that available drops the talent just taken.
		parent.runProcessors();
		return true;
	}

	@Override
	public boolean deselect(TalentValue key) {
		if (!canBeDeselected(key)) {
			logger.warn("Trying to deselect talent "+key+" which cannot be deselected");
			return false;
		}

		YearZeroEngineCharacter model = parent.getCharacter();
		model.removeTalent(key);
		logger.info("Deselected talent "+key);
		// Refunds the 5 experience that a selection costs.
		model.setExpFree(model.getExpFree()+5);
		model.setExpInvested(model.getExpInvested()-5);

		parent.runProcessors();
		return true;
	}

}

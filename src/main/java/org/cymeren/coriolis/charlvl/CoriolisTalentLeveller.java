/*
 * Adds and removes talents while levelling a character, at a cost of 5 experience points each.
 * canBeSelected() requires the inherited check, at least 5 free experience and a type-based rule.
 * A mystical talent also requires mystic powers above zero. select() adds the talent, logs it in
 * history, moves 5 points from free to invested and re-runs the processors. deselect() undoes each
 * of those steps in reverse.
 */
package org.cymeren.coriolis.charlvl;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisTools;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charlvl.TalentLeveller;
import org.cymeren.yearzeroengine.modifications.TalentModification;

public class CoriolisTalentLeveller extends TalentLeveller<CoriolisCharacter> {

	private final static Logger logger = Logger.getLogger("coriolis.charlvl");

	//-------------------------------------------------------------------
	public CoriolisTalentLeveller(CoriolisCharacterLeveller parent) {
		super(parent);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charlvl.TalentLeveller#canBeSelected(org.cymeren.yearzeroengine.Talent)
	 */
	@Override
	public boolean canBeSelected(Talent key) {
		boolean generic = super.canBeSelected(key);
		if (!generic)
			return false;

		// The minimum matches the cost charged in select(); exactly 5 free points is enough.
		if (parent.getCharacter().getExpFree()<5)
			return false;

		// Group, icon and humanite talents are never bought here; types not listed fall to the
		// default and are allowed.
		switch (key.getType()) {
		case GROUP:
		case ICON:
		case HUMANITE:
			return false;
		case GENERAL:
		case CYBERNETIC:
		case BIONIC:
			return true;
		case MYSTICAL:
			// The mystic powers skill is found by id in the ruleset; zero or fewer points blocks
			// mystical talents.
			if ( parent.getCharacter().getSkillValue(parent.getRuleset().getSkill("mystic_powers")).getPoints()>0)
				return true;
			return false;
		default:
			return true;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charlvl.TalentLeveller#canBeDeselected(org.cymeren.yearzeroengine.TalentValue)
	 */
	@Override
	public boolean canBeDeselected(TalentValue key) {
		boolean generic = super.canBeDeselected(key);
		if (!generic)
			return false;

		// Only group, icon and humanite talents are locked; every other type, including unlisted
		// ones, can be removed.
		switch (key.getTalent().getType()) {
		case GROUP:
		case ICON:
		case HUMANITE:
			return false;
		case GENERAL:
		case CYBERNETIC:
		case BIONIC:
		case MYSTICAL:
			return true;
		default:
			return true;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Selecting a talent costs 5 experience points
	 */
	public boolean select(Talent key) {
		if (!canBeSelected(key)) {
			logger.warn("Trying to select talent "+key+" which cannot be selected");
			return false;
		}

		YearZeroEngineCharacter model = parent.getCharacter();
		// A newly bought talent starts with a value of 0.
		TalentValue val = new TalentValue(key, 0);
		model.addTalent(val);
		logger.info("Selected talent "+key);

		// Recorded with cost 5, the same shape deselect() rebuilds to find and remove the entry.
		parent.getCharacter().addToHistory(new TalentModification(val.getTalent(), 5));
		model.setExpFree(model.getExpFree()-5);
		model.setExpInvested(model.getExpInvested()+5);

		parent.runProcessors();
		return true;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charlvl.TalentLeveller#deselect(org.cymeren.yearzeroengine.TalentValue)
	 */
	@Override
	public boolean deselect(TalentValue key) {
		if (!canBeDeselected(key)) {
			logger.warn("Trying to deselect talent "+key+" which cannot be deselected");
			return false;
		}

		YearZeroEngineCharacter model = parent.getCharacter();
		// The history entry is matched by talent and cost 5 and removed before the talent itself.
		CoriolisTools.removeFromHistory(parent.getCharacter(), new TalentModification(key.getTalent(), 5));
		model.removeTalent(key);
		logger.info("Deselected talent "+key);

		// Refunds the 5 points select() charged, keeping free plus invested experience unchanged.
		model.setExpFree(model.getExpFree()+5);
		model.setExpInvested(model.getExpInvested()-5);

		parent.runProcessors();
		return true;
	}

}

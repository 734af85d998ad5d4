/*
 * Raises and lowers skills while levelling a character, paying in experience. Each step up costs 5
 * points, moved from free to invested experience, and is recorded in the character's history. Each
 * step down removes the matching history entry and refunds the 5 points. Both then re-run the
 * parent's processors. Whether a step is allowed is decided by the inherited canBeIncreased() and
 * canBeDecreased().
 */
package org.cymeren.coriolis.charlvl;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisTools;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.charlvl.SkillLeveller;
import org.cymeren.yearzeroengine.modifications.SkillModification;

public class CoriolisSkillLeveller extends SkillLeveller<CoriolisCharacter> {

	private final static Logger logger = Logger.getLogger("coriolis.charlvl");

	//-------------------------------------------------------------------
	public CoriolisSkillLeveller(CoriolisCharacterLeveller parent) {
		super(parent);
	}

	//-------------------------------------------------------------------
	/**
	 * Increasing a skill costs 5 experience points
	 */
	public boolean increase(SkillValue val) {
		if (!canBeIncreased(val)) {
			logger.warn("Trying to increase attribute "+val+" which cannot be increased");
			return false;
		}

		val.setPoints(val.getPoints()+1);
		logger.info("Increase "+val.getModifyable()+" to "+val.getPoints());

		// The history entry holds the level just reached; raising from 2 to 3 records the skill
		// with 3 points and cost 5.
		parent.getCharacter().addToHistory(new SkillModification(val.getModifyable(), val.getPoints(), 5));
		parent.getCharacter().setExpFree( parent.getCharacter().getExpFree()-5);
		parent.getCharacter().setExpInvested( parent.getCharacter().getExpInvested()+5);

		parent.runProcessors();
		return true;
	}

	//-------------------------------------------------------------------
	/**
	 * Decreasing a skill refunds 5 experience points
	 */
	public boolean decrease(SkillValue val) {
		if (!canBeDecreased(val)) {
			logger.warn("Trying to increase attribute "+val+" which cannot be increased");
			return false;
		}

		// The entry is built before the decrement so it carries the current level and matches the
		// one recorded when that level was reached; lowering from 3 looks for the entry with 3
		// points.
		CoriolisTools.removeFromHistory(parent.getCharacter(), new SkillModification(val.getModifyable(), val.getPoints(), 5));
		val.setPoints(val.getPoints()-1);
		logger.info("Decrease "+val.getModifyable()+" to "+val.getPoints());

		// Refunds exactly what increase() charged, keeping free plus invested experience
		// unchanged.
		parent.getCharacter().setExpFree( parent.getCharacter().getExpFree()+5);
		parent.getCharacter().setExpInvested( parent.getCharacter().getExpInvested()-5);

		parent.runProcessors();
		return true;
	}

}

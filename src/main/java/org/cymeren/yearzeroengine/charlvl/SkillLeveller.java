/*
 * Skill controller for levelling, where skill steps are paid in experience instead of points.
 * increase and decrease move one skill by a single step, shift 5 experience between the
 * character's free and invested pools, and then call the parent's runProcessors. process gathers
 * the key skills and attaches skill modifiers to the character's skill values, passing everything
 * else on.
 */
package org.cymeren.yearzeroengine.charlvl;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.SkillController;
import org.cymeren.yearzeroengine.chargen.SkillCostCalculator;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;
import org.cymeren.yearzeroengine.modifications.KeySkillModification;
import org.cymeren.yearzeroengine.modifications.SkillModification;

/**
 *
 * @param <T> The class of the character to edit
 */
public class SkillLeveller<T extends YearZeroEngineCharacter> implements SkillController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	/**
	 * The leveller whose character is edited and whose runProcessors is called after each change.
	 */
	protected CommonCharacterLeveller<T> parent;
	protected SkillCostCalculator cost;
	protected List<ToDoElement> toDos;
	/**
	 * Key skills from the last process run, rebuilt from scratch each time.
	 */
	protected List<Skill> conceptSkills;

	//--------------------------------------------------------------------
	public SkillLeveller(CommonCharacterLeveller<T> parent) {
		this.parent = parent;
		toDos = new ArrayList<>();
		conceptSkills = new ArrayList<>();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#canBeIncreased(org.cymeren.yearzeroengine.SkillValue)
	 */
	@Override
	public boolean canBeIncreased(SkillValue value) {
		// A step needs a skill below 5 and at least 5 free experience. For example, a skill at 4
		// with 5 free may rise, but the same skill with 4 free may not.
		if ((value.getPoints()<5) && (parent.getCharacter().getExpFree()>=5))
			return true;
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#canBeDecreased(org.cymeren.yearzeroengine.SkillValue)
	 */
	@Override
	public boolean canBeDecreased(SkillValue value) {
		// Points can only be removed down to the value from getStart. With a start of 2, a skill
		// at 3 may drop to 2 but not below.
		if ((value.getPoints()>0) && (value.getPoints()>value.getStart()))
			return true;
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#increase(org.cymeren.yearzeroengine.SkillValue)
	 */
	@Override
	public boolean increase(SkillValue val) {
		if (!canBeIncreased(val)) {
			logger.warn("Trying to increase attribute "+val+" which cannot be increased");
			return false;
		}

		// Each step costs 5 experience. Derived state is refreshed by the processor run that
		// follows.
		val.setPoints(val.getPoints()+1);
		logger.info("Increase "+val.getModifyable()+" to "+val.getPoints());
		// For example, a skill at 2 with 12 free experience becomes 3, free drops to 7 and
		// invested grows by 5, so the sum of free and invested stays the same.
		parent.getCharacter().setExpFree(parent.getCharacter().getExpFree()-5);
		parent.getCharacter().setExpInvested(parent.getCharacter().getExpInvested()+5);

		parent.runProcessors();
		return true;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#decrease(org.cymeren.yearzeroengine.SkillValue)
	 */
	@Override
	public boolean decrease(SkillValue val) {
		if (!canBeDecreased(val)) {
			logger.warn("Trying to increase attribute "+val+" which cannot be increased");
			return false;
		}

		val.setPoints(val.getPoints()-1);
		logger.info("Decrease "+val.getModifyable()+" to "+val.getPoints());
		// Refunds exactly what increase charged, so an increase followed by a decrease restores
		// both pools.
		parent.getCharacter().setExpFree(parent.getCharacter().getExpFree()+5);
		parent.getCharacter().setExpInvested(parent.getCharacter().getExpInvested()-5);

		parent.runProcessors();
		return true;
	}

	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");
		List<Modification> unprocessed = new ArrayList<Modification>();
		// Cleared first, so a key skill whose modification no longer arrives stops counting.
		toDos.clear();
		conceptSkills.clear();
		try {
			for (Modification tmp : previous) {
				if (tmp instanceof KeySkillModification) {
					KeySkillModification mod = (KeySkillModification)tmp;
					// Duplicates are kept; isConceptSkill gives the same answer either way.
					conceptSkills.add(mod.getSkill());
					logger.debug(" Add "+mod.getSkill()+" as concept skill");
					continue;
				} else 	if (tmp instanceof SkillModification) {
					SkillModification mod = (SkillModification)tmp;
					logger.debug(" Apply "+mod);
					// Uses the parent's character rather than the model argument to find the value
					// that receives the modifier.
					SkillValue aVal = parent.getCharacter().getSkillValue(mod.getSkill());
					aVal.addModification(mod);
					continue;
				}

				// Was not processed if it wasn't a modification for skills
				unprocessed.add(tmp);
			}

			// No capping pass follows, so the limit of 5 holds only for steps made through
			// increase.
			return unprocessed;
		} finally {
			logger.trace("STOP : process");
		}
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#isConceptSkill(org.cymeren.yearzeroengine.Skill)
	 */
	@Override
	public boolean isConceptSkill(Skill value) {
		return conceptSkills.contains(value);
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#getPointsToSpend()
	 */
	@Override
	public int getPointsToSpend() {
		// Skills cost experience here, so no points are ever offered.
		return 0;
	}

}

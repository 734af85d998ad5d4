/*
 * Tracks skill purchases during character creation. process reads the incoming modifications to
 * learn the skill point budget, the key skills and the skill modifiers, then caps every skill's
 * points at its maximum. getMaximum gives key skills a higher limit than other skills, and
 * canBeIncreased combines that limit with the points left in the SkillCostCalculator. increase and
 * decrease move one skill by a single point and then hand control to the parent's runProcessors.
 * conceptSkills is rebuilt on every process call, so isConceptSkill and getMaximum reflect the
 * latest run.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.SkillController;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;
import org.cymeren.yearzeroengine.modifications.FreePointsModification;
import org.cymeren.yearzeroengine.modifications.KeySkillModification;
import org.cymeren.yearzeroengine.modifications.SkillModification;

/**
 *
 * @param <T> The class of the character to edit
 */
public class SkillGenerator<T extends YearZeroEngineCharacter> implements SkillController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	protected CommonCharacterGenerator<T> parent;
	/**
	 * Holds the skill point budget that process sets from a FreePointsModification;
	 * getPointsToSpend reads its remaining points.
	 */
	protected SkillCostCalculator cost;
	protected List<ToDoElement> toDos;
	/**
	 * Skills named by a KeySkillModification in the last process run. The list is emptied at the
	 * start of every run, so a skill stays a key skill only while its modification keeps arriving.
	 */
	protected List<Skill> conceptSkills;

	//--------------------------------------------------------------------
	public SkillGenerator(CommonCharacterGenerator<T> parent) {
		this.parent = parent;
		cost = new SkillCostCalculator();
		toDos = new ArrayList<>();
		conceptSkills = new ArrayList<>();
	}

	//--------------------------------------------------------------------
	public SkillCostCalculator getCostCalculator() { return cost; }

	//--------------------------------------------------------------------
	protected int getMaximum(SkillValue key) {
		// A key skill may reach 3 and any other skill 1. The check compares the skill behind the
		// value against conceptSkills, so it depends on the last process run.
		return conceptSkills.contains(key.getSkill())?3:1;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#getPointsToSpend()
	 */
	@Override
	public int getPointsToSpend() {
		return cost.getPointsLeft();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#canBeIncreased(org.cymeren.yearzeroengine.SkillValue)
	 */
	@Override
	public boolean canBeIncreased(SkillValue val) {
		// Both conditions must hold. A non-key skill with 1 point bought has reached its limit of
		// 1, and with 0 points left no skill can rise, even one below its limit.
		if ((val.getBought()<getMaximum(val)) && (getPointsToSpend()>0))
			return true;
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.SkillController#canBeDecreased(org.cymeren.yearzeroengine.SkillValue)
	 */
	@Override
	public boolean canBeDecreased(SkillValue val) {
		// A value with nothing bought cannot go lower, whatever its total points.
		if (val.getBought()>0)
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

		// Raises the stored points by one; the check above has already ensured room under the
		// maximum and a point left to spend.
		val.setPoints(val.getPoints()+1);
		logger.info("Increase "+val.getModifyable()+" to "+val.getPoints());

		// Hands control to the parent's runProcessors, so the change is followed by a fresh
		// processor run.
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

		// Mirrors increase: one point down, then the same call to the parent's runProcessors.
		val.setPoints(val.getPoints()-1);
		logger.info("Decrease "+val.getModifyable()+" to "+val.getPoints());

		parent.runProcessors();
		return true;
	}

	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");
		// Collects every modification that is not about skills, so the next processor in the chain
		// can handle it.
		List<Modification> unprocessed = new ArrayList<Modification>();
		// Both lists are cleared first, so nothing from an earlier run survives once its
		// modification is gone.
		toDos.clear();
		conceptSkills.clear();
		try {
			for (Modification tmp : previous) {
				if (tmp instanceof FreePointsModification) {
					FreePointsModification mod = (FreePointsModification)tmp;
					// Only the SKILLS budget is taken here. A FreePointsModification of another
					// type falls out of this if and lands in unprocessed.
					if (mod.getType()==FreePointsModification.Type.SKILLS) {
						// Sets rather than adds, so with two SKILLS budgets in one run the later
						// one wins.
						cost.setPointsToSpend(mod.getCount());
						logger.debug(" Assume to have "+cost.getPointsLeft()+" points for skills");
						continue;
					}
				} else if (tmp instanceof KeySkillModification) {
					KeySkillModification mod = (KeySkillModification)tmp;
					// Duplicates are kept; contains gives the same answer either way.
					conceptSkills.add(mod.getSkill());
					logger.debug(" Add "+mod.getSkill()+" as concept skill");
					continue;
				} else 	if (tmp instanceof SkillModification) {
					SkillModification mod = (SkillModification)tmp;
					logger.debug(" Apply "+mod);
					// Looks up the value for the modified skill on the parent's character, not on
					// the model argument, and attaches the modifier to it.
					SkillValue aVal = parent.getCharacter().getSkillValue(mod.getSkill());
					aVal.addModification(mod);
					continue;
				}

				// Was not processed if it wasn't a modification for skills
				unprocessed.add(tmp);
			}

			/*
			 * Ensure value does not exceed maximum
			 */
			for (SkillValue val : parent.getCharacter().getSkills()) {
				int max = getMaximum(val);
				if (val.getPoints()> max)
					val.setPoints(max);
			}
			// The returned list keeps the remaining modifications in their original order, minus
			// those consumed above.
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
		// Reflects the key skills seen in the most recent process run.
		return conceptSkills.contains(value);
	}

}

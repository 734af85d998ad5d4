/*
 * Checks a skill point budget. Each process run restarts from the budget given through
 * setPointsToSpend and subtracts the bought value of every skill in the ruleset. A non-zero
 * remainder becomes a STOPPER to-do. Unlike the attribute check, no skill is skipped, and the
 * modifications pass through untouched.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class SkillCostCalculator implements CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");
	
	private final static PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/yearzeroengine/chargen");

	private int toSpend;
	/**
	 * Remainder of the last run; getPointsLeft reads 0 before the first run.
	 */
	private int left;
	
	private List<ToDoElement> toDos;

	//-------------------------------------------------------------------
	public SkillCostCalculator() {
		toDos = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public void setPointsToSpend(int toSpend) {
		this.toSpend = toSpend;
	}

	//-------------------------------------------------------------------
	public int getPointsLeft() {
		return left;
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> unprocessed) {
		logger.trace("START: process");
		toDos.clear();
		try {
			// Reset here so that repeated runs do not subtract twice.
			left = toSpend;

			for (Skill key : model.getRuleset().getSkills()) {
				SkillValue val = model.getSkillValue(key);
				left -= val.getBought();
			}
			logger.debug("Spent "+(toSpend-left)+" points on skills");
		} finally {
			logger.trace("STOP : process");
		}

		// Example: a budget of 10 with bought values summing to 12 leaves -2, so the spend-less
		// text is formatted with -2. A sum of 8 adds a spend-more to-do with 2.
		if (left>0) {
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, String.format(RES.getString("todo.skill.spendmore"), left)));
		} else if (left<0) {
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, String.format(RES.getString("todo.skill.spendless"), left)));
		}


		return unprocessed;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}

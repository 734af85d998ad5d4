/*
 * Checks an attribute point budget. On each process run it subtracts the bought value of every
 * primary attribute in the ruleset from the budget given through setPointsToSpend and keeps the
 * remainder. Any non-zero remainder becomes a STOPPER to-do, while the modifications pass through
 * untouched.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class AttributeCostCalculator implements CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");
	
	private final static PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/yearzeroengine/chargen");

	/**
	 * Budget from setPointsToSpend; stays 0 until that is called.
	 */
	private int toSpend;
	/**
	 * Remainder of the last process run; getPointsLeft reads 0 before the first run.
	 */
	private int left;

	private List<ToDoElement> toDos;

	//-------------------------------------------------------------------
	public AttributeCostCalculator() {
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
			// Restarting from the full budget on each run keeps repeated runs from subtracting
			// twice.
			left = toSpend;
			for (Attribute key : model.getRuleset().getAttributes()) {
				// Non-primary attributes take nothing from this budget.
				if (!key.isPrimary()) continue;
				
				AttributeValue val = model.getAttribute(key);
				left -= val.getBought();
			}
			logger.debug("Spent "+(toSpend-left)+" points on attributes");
		} finally {
			logger.trace("STOP : process");
		}

		// Example: with a budget of 6, bought values 2, 2 and 1 leave 1 and add a spend-more
		// to-do. Bought values 3, 3 and 2 leave -2 and add a spend-less to-do, and exact spending
		// adds none.
		if (left>0) {
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, String.format(RES.getString("todo.attribute.spendmore"), left)));
		} else if (left<0) {
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, String.format(RES.getString("todo.attribute.spendless"), left)));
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

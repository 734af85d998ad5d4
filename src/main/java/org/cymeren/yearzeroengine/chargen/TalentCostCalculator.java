package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class TalentCostCalculator implements CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	/**
	 * Loaded once when the class initialises; if the bundle is missing, that initialisation fails.
	 */
	private static final PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/yearzeroengine/chargen");

	private int toSpend;
	private int left;
	private List<ToDoElement> toDos;

	//--------------------------------------------------------------------
	public TalentCostCalculator() {
		toDos      = new ArrayList<ToDoElement>();
	}

	//-------------------------------------------------------------------
	public void setPointsToSpend(int toSpend) {
		this.toSpend = toSpend;
	}
	//-------------------------------------------------------------------
	/**
	 * Get the number of points left
	 */
	public int getPointsLeft() {
		return left;
	}

	//--------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> unprocessed) {
		logger.trace("START: process");
		toDos.clear();
		try {
			// The remaining points are reset to the full budget at the start of each run.
			left = toSpend;

			logger.debug("Spent "+(toSpend-left)+" points on skills");
		} finally {
			logger.trace("STOP : process");
		}
		// Any nonzero remainder adds a STOPPER. A budget of 2 gives the spendmore text formatted
		// with 2; a negative remainder gives the spendless text with that negative number; 0 adds
		// nothing.
		if (left>0)
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, String.format(RES.getString("todo.talent.spendmore"), left)));
		else if (left<0)
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, String.format(RES.getString("todo.talent.spendless"), left)));

		// Returns the same list object it received.
		return unprocessed;
	}

	//--------------------------------------------------------------------
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}

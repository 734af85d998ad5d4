package org.cymeren.shadowrun;

/**
 * One section of a character's history: the rewards of one adventure (or one reward) and the
 * modifications the karma was spent on afterwards. The Year Zero Engine's history element with
 * its own text.
 */
public class HistoryElementImpl extends org.cymeren.yearzeroengine.HistoryElementImpl {

	//-------------------------------------------------------------------
	public String toString() {
		return getName()+" ("+getGained().size()+" gained, "+getSpent().size()+" spent)";
	}

}

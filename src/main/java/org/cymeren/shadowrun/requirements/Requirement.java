package org.cymeren.shadowrun.requirements;

import org.apache.log4j.Logger;

/**
 * A condition rule data places on a character or item.
 */
public abstract class Requirement {

	protected static Logger logger = Logger.getLogger("shadowrun");

	//-------------------------------------------------------------------
	public Requirement() {
	}

	//-------------------------------------------------------------------
	/**
	 * Looks up the rule data the requirement refers to
	 * @return true if nothing is left unresolved
	 */
	public boolean resolve() {
		return true;
	}

}

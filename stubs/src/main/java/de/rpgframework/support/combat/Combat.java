// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat;

import java.util.ArrayList;
import java.util.List;

/**
 * The combatants of one fight, in groups: index 0 holds the heroes, index 1 their opponents.
 */
public class Combat<C extends Combatant> {

	private List<List<C>> groups = new ArrayList<>();

	//-------------------------------------------------------------------
	public List<List<C>> getGroups() {
		return groups;
	}

}

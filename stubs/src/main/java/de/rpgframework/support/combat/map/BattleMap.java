// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat.map;

import java.util.List;

import de.rpgframework.support.combat.Combat;
import de.rpgframework.support.combat.Combatant;

/**
 * Where the combatants of a combat stand.
 */
public interface BattleMap<C extends Combatant,R> {

	//-------------------------------------------------------------------
	public Combat<C> getCombat();

	//-------------------------------------------------------------------
	/**
	 * @return Combatants that have a place on the map
	 */
	public List<C> getPositioned();

	//-------------------------------------------------------------------
	/**
	 * @return Combatants of the combat that have no place on the map yet
	 */
	public List<C> getUnpositioned();

}

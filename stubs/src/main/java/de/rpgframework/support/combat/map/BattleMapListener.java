// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat.map;

/**
 * Told when a combatant on a battle map moves.
 */
public interface BattleMapListener {

	//-------------------------------------------------------------------
	public void battleMapChanged();

}

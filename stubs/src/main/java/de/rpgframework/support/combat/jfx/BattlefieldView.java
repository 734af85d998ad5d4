// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat.jfx;

import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.map.BattleMap;

/**
 * A node that shows a battle map with a token per combatant.
 */
public interface BattlefieldView<C extends Combatant,R> {

	//-------------------------------------------------------------------
	public void setData(BattleMap<C,R> model);

	//-------------------------------------------------------------------
	public void setTokenFactory(TokenFactory<C> factory);

	//-------------------------------------------------------------------
	public void setTokenUpdater(TokenUpdater<C> updater);

}

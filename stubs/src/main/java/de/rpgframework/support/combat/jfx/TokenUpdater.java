// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat.jfx;

/**
 * Shows the current state of a combatant on its token.
 */
public interface TokenUpdater<C> {

	//-------------------------------------------------------------------
	public void updateToken(Token<C> token, C combatant);

}

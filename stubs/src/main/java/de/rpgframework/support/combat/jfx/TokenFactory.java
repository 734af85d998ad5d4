// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat.jfx;

/**
 * Creates the token of a combatant.
 */
public interface TokenFactory<C> {

	//-------------------------------------------------------------------
	public Token<C> createToken(C combatant);

}

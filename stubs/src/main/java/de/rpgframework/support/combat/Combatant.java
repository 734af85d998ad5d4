// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat;

/**
 * A participant in a combat.
 */
public interface Combatant {

	//-------------------------------------------------------------------
	public String getName();

	//-------------------------------------------------------------------
	/**
	 * @return Image data (PNG, JPEG) of the combatant
	 */
	public byte[] getAvatar();

}

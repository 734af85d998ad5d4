// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

import de.rpgframework.character.CharacterProvider;

/**
 * Access to the stored characters.
 */
public class CharacterAndRules {

	private CharacterProvider characters;

	//-------------------------------------------------------------------
	CharacterAndRules(CharacterProvider characters) {
		this.characters = characters;
	}

	//-------------------------------------------------------------------
	public CharacterProvider getCharacterService() {
		return characters;
	}

}

package org.cymeren.yearzeroengine.charctrl;

import de.rpgframework.genericrpg.modification.DecisionToMake;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.List;

import org.cymeren.yearzeroengine.CharacterClass;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;

/**
 * Offers character classes to choose from and resolves the pick lists a class leaves open.
 */
public interface CharacterClassController {

	public List<CharacterClass> getAvailableClasses();
	
	public CharacterClass getSelected();

	public void setSelected(CharacterClass toSet);

	/**
	 * A pick list to resolve certain modifications
	 */
	List<DecisionToMake> getDecisions();

	/**
	 * Items from the list of present decisions were decided. This method will
	 * add the Modification to the list of present modifications.
	 * @param decision
	 * @param option
	 */
	void decide(DecisionToMake decision, Modification option);
	
	/**
	 * The roll methods write random relations, face or clothing into the given character.
	 */
	public void rollRandomRelations(YearZeroEngineCharacter model);

	public void rollRandomFace(YearZeroEngineCharacter model);

	public void rollRandomClothing(YearZeroEngineCharacter model);

}

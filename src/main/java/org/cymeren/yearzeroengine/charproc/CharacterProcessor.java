/*
 * Defines one character-processing step: process takes the character and the modifications
 * gathered so far and returns a modification list, and getToDos reports open items.
 */
package org.cymeren.yearzeroengine.charproc;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.List;

import org.cymeren.yearzeroengine.YearZeroEngineCharacter;

public interface CharacterProcessor {
	
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous);
	
	public List<ToDoElement> getToDos();

}

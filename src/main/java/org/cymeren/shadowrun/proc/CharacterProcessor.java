/*
 * Declares one processing step that takes a character and a list of modifications and returns a
 * list of modifications.
 */
package org.cymeren.shadowrun.proc;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;

public interface CharacterProcessor {

	public List<Modification> process(ShadowrunCharacter model, List<Modification> unprocessed);

}

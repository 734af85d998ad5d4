/*
 * Edits a character's descriptive data: name, personal problem, face and clothing, plus a relation
 * list that can be added to, removed from or read.
 */
package org.cymeren.yearzeroengine.charctrl;

import java.util.List;

import org.cymeren.yearzeroengine.CharacterRelation;

public interface FluffController {

	void setName(String val);

	void setPersonalProblem(String val);

	void setFace(String val);

	void setClothing(String val);

	void addRelation(CharacterRelation rel);

	void removeRelation(CharacterRelation rel);

	public List<CharacterRelation> getRelations();

	
}

/*
 * Extends the engine's character relation with a persisted buddy flag. The two-argument
 * constructor passes the relation's target and kind to the superclass, and the no-argument
 * constructor leaves buddy false.
 */
package org.cymeren.coriolis;

import org.cymeren.simplepersist.Attribute;
import org.cymeren.yearzeroengine.CharacterRelation;

public class CoriolisCharacterRelation extends CharacterRelation {

	@Attribute
	private boolean buddy;
	
	//-------------------------------------------------------------------
	public CoriolisCharacterRelation() {
	}

	//-------------------------------------------------------------------
	public CoriolisCharacterRelation(String to, String kind) {
		super(to, kind);
	}

	//-------------------------------------------------------------------
	public boolean isBuddy() {
		return buddy;
	}

	//-------------------------------------------------------------------
	public void setBuddy(boolean buddy) {
		this.buddy = buddy;
	}

	
}

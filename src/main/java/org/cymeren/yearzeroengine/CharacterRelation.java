package org.cymeren.yearzeroengine;

/**
 * A relation of the character to another (player) character: whom and what kind of relation.
 * Each game adds its own flags.
 */
public abstract class CharacterRelation {

	@org.cymeren.simplepersist.Attribute
	private String to;
	@org.cymeren.simplepersist.Attribute
	private String kind;

	//-------------------------------------------------------------------------
	public CharacterRelation() {
	}

	//-------------------------------------------------------------------------
	public CharacterRelation(String to, String kind) {
		this.to   = to;
		this.kind = kind;
	}

	//-------------------------------------------------------------------------
	public String toString() {
		return to+": "+kind;
	}

	//-------------------------------------------------------------------------
	public String getTo() {
		return to;
	}

	//-------------------------------------------------------------------------
	public String getKind() {
		return kind;
	}

	//-------------------------------------------------------------------------
	public abstract boolean isBuddy();

}

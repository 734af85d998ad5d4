/*
 * Rule data for a being of one fixed kind, spirit or sprite, chosen by the subclass constructor
 * and printed with its id by toString.
 */
package org.cymeren.shadowrun;

/**
 * A being that can be summoned (spirit) or compiled (sprite).
 */
public abstract class Summonable extends BasePluginData {

	public enum Type {
		SPIRIT,
		SPRITE,
	}

	/**
	 * Transient, so it is not persisted; only the constructor sets it.
	 */
	private transient Type type;

	//-------------------------------------------------------------------
	protected Summonable(Type type) {
		this.type = type;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return type+":"+getId();
	}

}

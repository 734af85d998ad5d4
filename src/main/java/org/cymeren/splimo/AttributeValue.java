/*
 * Holds the persisted numbers of one attribute: the attribute as id, its value at creation, the
 * points set and a modifier, each stored under the name given in its annotation. getValue, and so
 * toString, report points plus modifier, while getStart and getModifier return their fields
 * unchanged.
 */
package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * The value of an attribute: the points set (and those at creation) plus a modifier.
 */
@Root(name="attr")
public class AttributeValue {

	@org.cymeren.simplepersist.Attribute(name="id", required=true)
	private Attribute attribute;
	@org.cymeren.simplepersist.Attribute
	private int start;
	@org.cymeren.simplepersist.Attribute
	private int value;
	/**
	 * Stored under the name mod in the data.
	 */
	@org.cymeren.simplepersist.Attribute(name="mod")
	private int modifier;

	//-------------------------------------------------------------------
	public AttributeValue() {
	}

	//-------------------------------------------------------------------
	public AttributeValue(Attribute attribute, int start, int value, int modifier) {
		this.attribute = attribute;
		this.start     = start;
		this.value     = value;
		this.modifier  = modifier;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return attribute+"="+getValue();
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute() {
		return attribute;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value at character creation
	 */
	public int getStart() {
		return start;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the points plus the modifier
	 */
	public int getValue() {
		// E.g. 3 points and a modifier of -1 give 2. No getter here returns the points without the
		// modifier.
		return value+modifier;
	}

	//-------------------------------------------------------------------
	public int getModifier() {
		return modifier;
	}

}

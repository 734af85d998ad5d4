/*
 * Holds a requirement that pairs an attribute with an integer value, both marked for persistence;
 * the no-argument constructor leaves attr null and val zero.
 */
package org.cymeren.ubiquity.requirements;

import org.cymeren.simplepersist.Attribute;

public class AttributeRequirement extends Requirement {

	@Attribute
	private org.cymeren.ubiquity.Attribute attr;
	@Attribute
	private int val;

	//-------------------------------------------------------------------
	public AttributeRequirement() {};

	//-------------------------------------------------------------------
	public AttributeRequirement(org.cymeren.ubiquity.Attribute attr, int value) {
		this.attr = attr;
		this.val  = value;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the attr
	 */
	public org.cymeren.ubiquity.Attribute getAttr() {
		return attr;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the val
	 */
	public int getVal() {
		return val;
	}
	
	//--------------------------------------------------------------------
	@Override
	public String toString() {
		// attr stays null after the no-argument constructor until it is set, so a placeholder name
		// keeps toString from failing.
		if (attr!=null)
			return attr.getName()+" "+val;
		else
			return "UNKNOWN_ATTR "+val;
	}

}

/*
 * Pairs an attribute with an integer value, both persisted as attributes of an "attrreq" element.
 * Equality, hashing and the text form are all built from that pair.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="attrreq")
public class AttributeRequirement extends Requirement {

	@Attribute
	private org.cymeren.shadowrun.Attribute attr;
	@Attribute
	private int val;

	//--------------------------------------------------------------------
	public AttributeRequirement() {
	}

	//--------------------------------------------------------------------
	public AttributeRequirement(org.cymeren.shadowrun.Attribute attr, int val) {
		this.attr = attr;
		this.val  = val;
	}

	//--------------------------------------------------------------------
	public int hashCode() {
		// Hashes the "attribute value" text, so two requirements that are equal under equals
		// produce the same text and therefore the same hash.
		return toString().hashCode();
	}

	//--------------------------------------------------------------------
	public String toString() {
		// An attribute X with value 3 gives "X 3"; an unset attribute prints as "null".
		return attr+" "+val;
	}

	//--------------------------------------------------------------------
	public org.cymeren.shadowrun.Attribute getAttribute() {
		return attr;
	}

	//--------------------------------------------------------------------
	public void setAttribute(org.cymeren.shadowrun.Attribute attr) {
		this.attr = attr;
	}

	//--------------------------------------------------------------------
	public int getValue() {
		return val;
	}

	//--------------------------------------------------------------------
	public void setValue(int val) {
		this.val = val;
	}

	//--------------------------------------------------------------------
	public Object clone() {
		// The copy shares the attribute reference and copies the int.
		return new AttributeRequirement(attr, val);
	}

	//--------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof AttributeRequirement) {
			AttributeRequirement amod = (AttributeRequirement)o;
			// The attribute is compared by reference, then the values must match exactly.
			if (amod.getAttribute()!=attr)
				return false;
			return (amod.getValue()==val);
		} else
			return false;
	}

}

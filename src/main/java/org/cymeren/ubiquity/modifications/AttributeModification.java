/*
 * Holds a change to one attribute: the attribute, an integer amount, a conditional flag, and
 * whether the amount is RELATIVE or ABSOLUT. Only attr, val and conditional carry the persistence
 * @Attribute annotation; type is transient and starts as RELATIVE. equals, hashCode and matches
 * compare type and attribute by reference. compareTo orders by attribute ordinal and then by type
 * ordinal, so sorting keeps modifications of the same attribute together.
 */
package org.cymeren.ubiquity.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Objects;

import org.cymeren.simplepersist.Attribute;

public class AttributeModification extends ModificationImpl {
	
	@Attribute
	private org.cymeren.ubiquity.Attribute attr;
	@Attribute
	private int val;
	@Attribute(required=false)
	private boolean conditional = false;

	private transient ModificationValueType type = ModificationValueType.RELATIVE;

    //-------------------------------------------------------------------
	public AttributeModification() {
	}

    //-------------------------------------------------------------------
	public AttributeModification(org.cymeren.ubiquity.Attribute attr, int val) {
		this.attr = attr;
		this.val  = val;
	}

    //-------------------------------------------------------------------
	public AttributeModification(ModificationValueType type, org.cymeren.ubiquity.Attribute attr, int val) {
		this.type = type;
		this.attr = attr;
		this.val  = val;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// With no attribute there is no name to show, so only the value appears, e.g. "Unknown
		// Attribute = 2".
		if (attr==null)
			return "Unknown Attribute = "+val;
		StringBuffer buf = new StringBuffer();
		// RELATIVE values always carry a sign: val 3 gives "<name> +3", val -2 gives "<name> -2"
		// because the minus is already part of the number, and 0 gives "<name> +0"; ABSOLUT gives
		// "<name> = 3".
		if (type==ModificationValueType.RELATIVE)
			buf.append(attr.getName()+(val<0?(" "+val):(" +"+val)));
		else
			buf.append(attr.getName()+" = "+val);
		if (conditional)
			buf.append(" cond.");
		return buf.toString();
	}

    //-------------------------------------------------------------------
	public ModificationValueType getType() {
		return type;
	}

    //-------------------------------------------------------------------
	public void setType(ModificationValueType type) {
		this.type = type;
	}

    //-------------------------------------------------------------------
	public org.cymeren.ubiquity.Attribute getAttribute() {
		return attr;
	}

	//-------------------------------------------------------------------
	public void setAttribute(org.cymeren.ubiquity.Attribute attr) {
		this.attr = attr;
	}

    //-------------------------------------------------------------------
	public int getValue() {
		return val;
	}

    //-------------------------------------------------------------------
	public void setValue(int val) {
		this.val = val;
	}


	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof AttributeModification) {
			AttributeModification amod = (AttributeModification)o;
			// Type and attribute are compared with != (by reference), and conditional is not
			// compared, so a conditional and an unconditional modification with the same type,
			// attribute and value are equal.
			if (amod.getType()!=type) return false;
			if (amod.getAttribute()!=attr) return false;
			if (amod.getValue()!=val) return false;
			return true;
		} else
			return false;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Identity hash codes match the reference comparisons in equals, so objects that are equal
		// also hash alike.
		return Objects.hash(System.identityHashCode(type), System.identityHashCode(attr), val);
	}

	//-------------------------------------------------------------------
	/**
	 * Like equals, but ignores the value.
	 */
	public boolean matches(Object o) {
		// Same reference checks as equals without the value, e.g. attribute A +2 and attribute A
		// +5 of the same type match but are not equal.
		if (o instanceof AttributeModification) {
			AttributeModification amod = (AttributeModification)o;
			if (amod.getType()!=type) return false;
			if (amod.getAttribute()!=attr) return false;
			return true;
		} else
			return false;	}

	//-------------------------------------------------------------------
	@Override
	public int compareTo(Modification obj) {
		// Against any other kind of modification the toString texts are compared alphabetically.
		if (!(obj instanceof AttributeModification))
			return this.toString().compareTo(obj.toString());
		AttributeModification other = (AttributeModification)obj;
		// Different attributes order by ordinal; for the same attribute the type decides, RELATIVE
		// before ABSOLUT by declaration order; val is never read, so equal attribute and type
		// compare as 0 whatever the values.
		if (attr!=other.getAttribute())
			return new Integer(attr.ordinal()).compareTo(other.getAttribute().ordinal());
		return new Integer(type.ordinal()).compareTo( other.getType().ordinal());
	}

	//-------------------------------------------------------------------
	public boolean isConditional() {
		return conditional;
	}

	//-------------------------------------------------------------------
	public void setConditional(boolean conditional) {
		this.conditional = conditional;
	}

}// AttributeModification

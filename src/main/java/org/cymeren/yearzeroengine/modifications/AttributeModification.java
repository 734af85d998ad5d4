/*
 * Records a change to one character attribute together with an integer value, persisted through
 * simplepersist annotations, with the attribute converted by AttributeConverter. Identity, hashing
 * and ordering all key on the attribute object alone, compared by reference. Two modifications for
 * the same attribute but different values therefore count as equal and sort together. The value is
 * carried separately for ValueModification consumers through getModifiedItem and getValue.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ValueModification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.persist.AttributeConverter;

public class AttributeModification extends ModificationImpl implements ValueModification<Attribute>, Cloneable {

	/**
	 * Required when loading; AttributeConverter turns the stored form into an Attribute instance,
	 * which the rest of the class compares by reference.
	 */
	@org.cymeren.simplepersist.Attribute(required=true)
	@AttribConvert(AttributeConverter.class)
	private Attribute attr;
	@org.cymeren.simplepersist.Attribute(name="value", required=true)
	private int value;

	//--------------------------------------------------------------------
	public AttributeModification() {
	}

	//--------------------------------------------------------------------
	public AttributeModification(Attribute attr) {
		// value stays 0 until setValue is called.
		this.attr = attr;
	}

	//-------------------------------------------------------------------
	public AttributeModification(Attribute attr, int val) {
		this.attr = attr;
		this.value= val;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// Builds the copy through the two-argument constructor, then copies the inherited expCost,
		// source and date fields by hand, since that constructor sets only attr and value.
		AttributeModification clone = new AttributeModification(attr, value);
		clone.expCost = this.expCost;
		clone.source  = this.source;
		clone.date    = this.date;
		return clone;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (attr==null)
			return "Unknown Attribute";
		// For example, an attribute with short name X and value 2 gives "X 2".
		return attr.getShortName()+" "+value;
	}

	//--------------------------------------------------------------------
	public Attribute getAttribute() {
		return attr;
	}

	//--------------------------------------------------------------------
	public void setAttribute(Attribute attr) {
		this.attr = attr;
	}

	//--------------------------------------------------------------------
	/**
	 * Two attribute match if they are for the same attribute
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (o instanceof AttributeModification) {
			AttributeModification amod = (AttributeModification)o;
			// This is a reference comparison and value is ignored, so (A, 2) equals (A, 5).
			if (amod.getAttribute() !=attr)
				return false;
			return true;
		}
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the attribute's identity hash so hashing agrees with the reference check in equals;
		// a null attribute hashes to 0.
		return System.identityHashCode(attr);
	}

	//--------------------------------------------------------------------
	/**
	 * Two attribute match if they are for the same attribute
	 */
	public boolean matches(Object o) {
		if (o instanceof AttributeModification) {
			AttributeModification amod = (AttributeModification)o;
			if (amod.getAttribute() !=attr)
				return false;
			return true;
		}
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification obj) {
		// Against another modification type the two toString texts are compared, so ordering
		// across types is alphabetical by display text.
		if (!(obj instanceof AttributeModification)) return toString().compareTo(obj.toString());
		AttributeModification other = (AttributeModification)obj;
		if (this.attr != other.getAttribute())
			return attr.getName().compareTo(other.getAttribute().getName());
		return 0;
	}

	@Override
	public Attribute getModifiedItem() {
		return attr;
	}

	//--------------------------------------------------------------------
	public int getValue() {
		return value;
	}

	//--------------------------------------------------------------------
	public void setValue(int value) {
		this.value = value;
	}

}

/*
 * Marks one attribute as selected, stored under the persisted name ref and converted by
 * AttributeConverter. Unlike AttributeModification it holds no value, so it is a pure selection.
 * equals, matches and hashCode all rely on which attribute object is referenced, compared by
 * reference, and ordering falls back to display text for other modification types.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.yearzeroengine.persist.AttributeConverter;

/**
 * Selected attribute
 */
public class KeyAttributeModification extends ModificationImpl {

	/**
	 * Fully qualified type, because the simplepersist Attribute annotation imported here shares
	 * the simple name.
	 */
	@Attribute(name="ref")
	@AttribConvert(AttributeConverter.class)
	private org.cymeren.yearzeroengine.Attribute attr;

	//--------------------------------------------------------------------
	public KeyAttributeModification() {
	}

	//--------------------------------------------------------------------
	public KeyAttributeModification(org.cymeren.yearzeroengine.Attribute attr) {
		this.attr = attr;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (attr==null)
			return "Unknown Attribute";
		// Only the short name is shown; a missing attribute shows "Unknown Attribute", which
		// compareTo then uses for ordering across types.
		return attr.getShortName();
	}

	//--------------------------------------------------------------------
	public org.cymeren.yearzeroengine.Attribute getAttribute() {
		return attr;
	}

	//--------------------------------------------------------------------
	public void setAttribute(org.cymeren.yearzeroengine.Attribute attr) {
		this.attr = attr;
	}

	//--------------------------------------------------------------------
	/**
	 * Two attribute match if they are for the same attribute
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (o instanceof KeyAttributeModification) {
			KeyAttributeModification amod = (KeyAttributeModification)o;
			// equals and matches run the same reference check, so either finds the entry for a
			// given attribute object.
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
		// The identity hash of the attribute keeps hashing consistent with the reference-based
		// equals; a null attribute hashes to 0.
		return System.identityHashCode(attr);
	}

	//--------------------------------------------------------------------
	/**
	 * Two attribute match if they are for the same attribute
	 */
	public boolean matches(Object o) {
		if (o instanceof KeyAttributeModification) {
			KeyAttributeModification amod = (KeyAttributeModification)o;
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
		if (!(obj instanceof KeyAttributeModification)) return toString().compareTo(obj.toString());
		KeyAttributeModification other = (KeyAttributeModification)obj;
		// Different attributes order by full name, not by the short name that toString shows.
		if (this.attr != other.getAttribute())
			return attr.getName().compareTo(other.getAttribute().getName());
		return 0;
	}

}

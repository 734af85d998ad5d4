/*
 * Changes an ItemAttribute by a signed integer, with an optional conditional flag persisted as
 * cond. The cost, date and source come from ModificationBase, and clone copies the cost and date.
 * equals compares attribute identity and value, and matches compares only the attribute. compareTo
 * orders by the attribute's ordinal alone, falling back to toString text for other kinds of
 * Modification.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ValueModification;

import java.util.Objects;

import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.simplepersist.Attribute;

/**
 * Modification of an item attribute
 */
public class ItemAttributeModification extends ModificationBase<ItemAttribute> {
    
	@Attribute
	private ItemAttribute attr;
	@Attribute
	private int val;
	/**
	 * Boxed so that an absent cond attribute can stay null; isConditional reads null as false.
	 */
	@Attribute(name="cond",required=false)
	private Boolean conditional = null;

	//-------------------------------------------------------------------
	public ItemAttributeModification() {
	}

	//-------------------------------------------------------------------
	public ItemAttributeModification(ItemAttribute attr, int val) {
		this.attr = attr;
		this.val  = val;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.modifications.ModificationBase#clone()
	 */
	@Override
	public ValueModification<ItemAttribute> clone() {
		// The copy keeps attribute, value, conditional flag, exp cost and date, not the source.
		ItemAttributeModification copy = new ItemAttributeModification(attr, val);
		copy.conditional = conditional;
		copy.expCost = expCost;
		copy.date = date;
		return copy;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// A value of 3 prints as attr/ +3 and a value of -2 as attr/ -2. Both branches put a space
		// after the slash.
		return attr+"/"+(val<0?(" "+val):(" +"+val));
	}

	//--------------------------------------------------------------------
	public ItemAttribute getAttribute() {
		return attr;
	}

	//--------------------------------------------------------------------
	public void setAttribute(ItemAttribute attr) {
		this.attr = attr;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.modifications.ModificationBase#getModifiedItem()
	 */
	@Override
	public ItemAttribute getModifiedItem() {
		return attr;
	}
	
	//-------------------------------------------------------------------
	public int getValue() {
		return val;
	}

	//-------------------------------------------------------------------
	public void setValue(int val) {
		this.val = val;
	}
	
	//--------------------------------------------------------------------
	@Override
	public boolean equals(Object o) {
		if (o instanceof ItemAttributeModification) {
			ItemAttributeModification amod = (ItemAttributeModification)o;
			// Requires the same attribute instance and the same value. Conditional, cost, date and
			// source are not compared.
			if (amod.getAttribute()!=attr) return false;
			if (amod.getValue()!=val) return false;
		} else
			return false;
		
		return true;
	}

	//--------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Uses the attribute's identity hash, which is consistent with the == test in equals.
		return Objects.hash(System.identityHashCode(attr), val);
	}

	//--------------------------------------------------------------------
	public boolean matches(Object o) {
		// Any modification of the same attribute matches, whatever its value.
		if (o instanceof ItemAttributeModification) {
			ItemAttributeModification amod = (ItemAttributeModification)o;
			if (amod.getAttribute()!=attr) return false;
		} else
			return false;
		
		return true;
	}
	
	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Modification obj) {
		// Other kinds of Modification are ordered by their toString text.
		if (!(obj instanceof ItemAttributeModification))
			return toString().compareTo(obj.toString());
		
		ItemAttributeModification other = (ItemAttributeModification)obj;
		// Ordered by attribute ordinal only, so modifications of the same attribute compare as 0
		// even when their values differ.
		if (attr!=other.getAttribute())
			return new Integer(attr.ordinal()).compareTo(other.getAttribute().ordinal());
		return 0;
	}

	
	//--------------------------------------------------------------------
	public boolean isConditional() {
		// False when the flag was never set.
		return conditional!=null && conditional;
	}

	//--------------------------------------------------------------------
	public void setConditional(boolean conditional) {
		this.conditional = conditional;
	}

}

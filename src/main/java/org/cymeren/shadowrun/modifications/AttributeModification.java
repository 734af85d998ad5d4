/*
 * Describes a change to a character Attribute: which attribute, which of its values
 * (ModificationValueType), an amount, and whether the amount is added (RELATIVE) or replaces the
 * value (ABSOLUTE). The expCost, date and source fields come from ModificationBase; this class
 * reads and copies them but does not declare them. Equality, matching and ordering each look at
 * different fields. equals weighs type, attribute, exp cost, source and value; matches looks only
 * at type and attribute; compareTo looks only at attribute and type order. An optional conditional
 * flag is persisted as cond and reads as false when absent.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ValueModification;

import java.util.Objects;

import org.cymeren.shadowrun.Attribute;

public class AttributeModification extends ModificationBase<Attribute> {
    
    /**
     * Chooses how val is applied. toString prints the signed delta and the karma cost for
     * RELATIVE, and an assignment for ABSOLUTE.
     */
    public enum ModificationType {
    	/**
    	 * Add or subtract the value to/from current value
    	 */
    	RELATIVE,
    	/**
    	 * Reset value to value
    	 */
    	ABSOLUTE,
    }
    
	@org.cymeren.simplepersist.Attribute
	private ModificationValueType type;
	@org.cymeren.simplepersist.Attribute
	private ModificationType modType;
	@org.cymeren.simplepersist.Attribute
	private Attribute attr;
	@org.cymeren.simplepersist.Attribute
	private int val;
	/**
	 * Boxed so that an unset flag can stay null; isConditional treats null as false.
	 */
	@org.cymeren.simplepersist.Attribute(name="cond",required=false)
	private Boolean conditional = null;

	//-------------------------------------------------------------------
	public AttributeModification() {
		// Without arguments, the modification defaults to a relative change of the current value,
		// with no attribute and a value of 0.
		type = ModificationValueType.CURRENT;
		modType = ModificationType.RELATIVE;
	}
	
	//-------------------------------------------------------------------
	public AttributeModification(Attribute attr, int val) {
		type = ModificationValueType.CURRENT;
		modType = ModificationType.RELATIVE;
		this.attr = attr;
		this.val  = val;
	}
	
	//-------------------------------------------------------------------
	public AttributeModification(ModificationValueType type, Attribute attr, int val) {
		this.type = type;
		modType = ModificationType.RELATIVE;
		this.attr = attr;
		this.val  = val;
	}
	
	//-------------------------------------------------------------------
	public AttributeModification(ModificationValueType type, Attribute attr, int val, ModificationType mType) {
		this.type = type;
		this.modType = mType;
		this.attr = attr;
		this.val  = val;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.modifications.ModificationBase#clone()
	 */
	@Override
	public ValueModification<Attribute> clone() {
		// The copy carries type, attribute, value, mode, the conditional flag, exp cost and date.
		// Source is not copied.
		AttributeModification copy = new AttributeModification(type, attr, val, modType);
		copy.conditional = conditional;
		copy.expCost = expCost;
		copy.date = date;
		return copy;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		// For a relative change of +2 costing 5 karma, this yields attr/type +2 for 5 karma. A
		// value of -3 prints as -3, with no plus sign. A null attribute prints as null in this
		// branch, because only the absolute branch checks for it.
		if (modType==ModificationType.RELATIVE)
			return attr+"/"+type+(val<0?(" "+val):(" +"+val))+ " for "+getExpCost()+" karma";
		// Only ABSOLUTE reaches this point. attr.getName() needs a non-null attribute, hence this
		// guard.
		if (attr==null)
			return "ATTR_NOT_SET";
		return attr.getName()+" = "+val;
	}
	
	//--------------------------------------------------------------------
	public ModificationValueType getType() {
		return type;
	}

	//--------------------------------------------------------------------
	public void setType(ModificationValueType type) {
		this.type = type;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.modifications.ModificationBase#getModifiedItem()
	 */
	@Override
	public Attribute getModifiedItem() {
		return attr;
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
	public int getValue() {
		return val;
	}

	//--------------------------------------------------------------------
	public void setValue(int val) {
		this.val = val;
	}
	
	//--------------------------------------------------------------------
	@Override
	public boolean equals(Object o) {
		if (o instanceof AttributeModification) {
			AttributeModification amod = (AttributeModification)o;
			// Fields are compared with ==, so the attribute, type and source must be the same
			// instances. modType, conditional and date are not compared.
			if (amod.getType()!=type) return false;
			if (amod.getAttribute()!=attr) return false;
			if (amod.getExpCost()!=expCost) return false;
			if (amod.getSource()!=source) return false;
			if (amod.getValue()!=val) return false;
		} else
			return false;
		
		return true;
	}

	//--------------------------------------------------------------------
	@Override
	public int hashCode() {
		// The identity hashes mirror the == checks in equals, so two equal modifications hash
		// alike.
		return Objects.hash(System.identityHashCode(type), System.identityHashCode(attr), expCost,
				System.identityHashCode(source), val);
	}

	//--------------------------------------------------------------------
	public boolean matches(Object o) {
		// Looser than equals: any two modifications of the same attribute and value type match,
		// whatever their amount, cost or source.
		if (o instanceof AttributeModification) {
			AttributeModification amod = (AttributeModification)o;
			if (amod.getType()!=type) return false;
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
		// Against other kinds of Modification, the order falls back to comparing their toString
		// texts.
		if (!(obj instanceof AttributeModification))
			return toString().compareTo(obj.toString());
		
		AttributeModification other = (AttributeModification)obj;
		// When the attributes differ, the order follows the attribute's enum ordinal. When the
		// attribute is the same, it follows the value type's ordinal, so two modifications that
		// differ only in amount compare as 0.
		if (attr!=other.getAttribute())
			return new Integer(attr.ordinal()).compareTo(other.getAttribute().ordinal());
		return new Integer(type.ordinal()).compareTo(other.getType().ordinal());
	}

	
	//--------------------------------------------------------------------
	public boolean isConditional() {
		// A null flag, meaning it was never set or never read, counts as false.
		return conditional!=null && conditional;
	}

	//--------------------------------------------------------------------
	public void setConditional(boolean conditional) {
		this.conditional = conditional;
	}

	//--------------------------------------------------------------------
	public ModificationType getModificationType() {
		return modType;
	}

	//--------------------------------------------------------------------
	public void setModificationType(ModificationType modType) {
		this.modType = modType;
	}

}

/*
 * Carries a currency amount as a single persisted integer. It is built empty, from a count, or by
 * copying another instance through the base-class copy constructor, which clone also uses.
 * Equality and hashing both use only the amount, so two changes of the same size are
 * interchangeable in hash collections.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.Attribute;

public class CurrencyModification extends ModificationImpl  {

	@Attribute
	private int value;

	//--------------------------------------------------------------------
	public CurrencyModification() {
	}

	//--------------------------------------------------------------------
	public CurrencyModification(int count) {
		this.value = count;
	}

	//--------------------------------------------------------------------
	public CurrencyModification(CurrencyModification toClone) {
		// The base-class copy constructor handles the inherited state; only value is copied here.
		super(toClone);
		this.value = toClone.getValue();
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// A value of 10 gives "Currency +10"; the plus sign is literal text added whatever the
		// sign of value.
		return "Currency +"+value;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification o) {
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (o instanceof CurrencyModification) {
			CurrencyModification amod = (CurrencyModification)o;
			if (amod.getValue()==this.value)
				return true;
			return false;
		}
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The amount itself serves as the hash, matching equals, which compares only the amount.
		return value;
	}

	//--------------------------------------------------------------------
	@Override
	public Modification clone() {
		return new CurrencyModification(this);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}


}

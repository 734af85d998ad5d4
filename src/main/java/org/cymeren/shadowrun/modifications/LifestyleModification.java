/*
 * Changes one lifestyle attribute by an integer value; both the attribute and the value are
 * required persisted attributes. It extends ModifyableImpl and implements Modification, but keeps
 * no date, cost or source. Their getters return null or 0, and their setters do nothing. compareTo
 * returns 0 for every argument.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import java.util.Date;

import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.Attribute;

public class LifestyleModification extends ModifyableImpl implements Modification {
    
	/**
	 * Persisted as attr. The constant names also build the resource keys used by getName.
	 */
	public static enum LifestyleAttribute {
		POINTS,
		COMFORT, SECURITY, NEIGHBORHOOD;

		public String getName() {
			// For example, COMFORT looks up lifestyleattribute.comfort in the ShadowrunCore
			// resources.
			return ShadowrunCore.getI18nResources().getString("lifestyleattribute."+this.name().toLowerCase());
		}
	};
		
	@Attribute(name="attr", required=true)
	private LifestyleAttribute attribute;
	@Attribute(required=true)
	private int value;

	//-------------------------------------------------------------------
	public LifestyleModification(LifestyleAttribute attribute, int val) {
		this.attribute = attribute;
		// There is no range check, so the value may be negative.
		this.value  = val;
	}

	//--------------------------------------------------------------------
	/**
	 * For deserialization only
	 */
	public LifestyleModification() {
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
	 * @return the attribute
	 */
	public LifestyleAttribute getAttribute() {
		return attribute;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	@Override
	public Date getDate() {
		return null;
	}

	//-------------------------------------------------------------------
	public void setDate(Date date) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification o) {
		// Every comparison gives 0, so sorting imposes no order on these.
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// Copies the attribute and value. There is no date, cost or source to carry over.
		return new LifestyleModification(attribute, value);
	}

	//-------------------------------------------------------------------
	public int getExpCost() {
		return 0;
	}

	//-------------------------------------------------------------------
	public void setExpCost(int exp) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	@Override
	public Object getSource() {
		// Always null, because setSource below discards its argument.
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setSource(java.lang.Object)
	 */
	@Override
	public void setSource(Object source) {
	}

}

/*
 * Holds an adjustment to lifestyle cost, as a percentage and a fixed amount, both persisted as
 * integer attributes. The class also extends ModifyableImpl from the same framework. It carries no
 * date and no experience cost. compareTo returns 0 for every argument, and the source is kept only
 * in memory.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;

public class LifestyleCostModification extends ModifyableImpl implements Modification {
	
	@Attribute
	private int percent;
	@Attribute
	private int fixed;
	
	protected transient Object source;

	//-------------------------------------------------------------------
	public LifestyleCostModification() {
	}

	//-------------------------------------------------------------------
	public LifestyleCostModification(int percent, int fixed, Object source) {
		// Neither value is range-checked, so negative numbers pass through unchanged.
		this.percent = percent;
		this.fixed   = fixed;
		this.source  = source;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// For example, percent 10 and fixed 500 print as LifeStyleMod(+fixed=500  percent=10).
		return "LifeStyleMod(+fixed="+fixed+"  percent="+percent+")";
	}

	//-------------------------------------------------------------------
	/**
	 * @return the percent
	 */
	public int getPercent() {
		return percent;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the fixed
	 */
	public int getFixed() {
		return fixed;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	@Override
	public Date getDate() {
		// No date is stored, and setDate discards its argument.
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
		// All instances compare as equal, so sorting imposes no order on them.
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// The copy keeps percent, fixed and the same source object.
		return new LifestyleCostModification(percent, fixed, source);
	}

	//-------------------------------------------------------------------
	public int getExpCost() {
		// Always zero, because setExpCost ignores its input.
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
		return this.source;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setSource(java.lang.Object)
	 */
	@Override
	public void setSource(Object source) {
		this.source = source;
	}

}

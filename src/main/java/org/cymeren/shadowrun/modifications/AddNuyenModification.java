/*
 * Records a change of nuyen by an integer amount, as a dated Modification. The value and date are
 * persisted attributes, while the source is transient and kept only in memory. Instances sort by
 * date and never cost experience.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;

public class AddNuyenModification implements Modification {

	@Attribute
	private int value;
	@Attribute
	protected Date date;
	protected transient Object source;

	//--------------------------------------------------------------------
	public AddNuyenModification() {
	}

	//--------------------------------------------------------------------
	public AddNuyenModification(int value) {
		// The value may be any int, including a negative one. The date stays null until setDate is
		// called.
		this.value = value;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Modification other) {
		// Sorts chronologically. A null date on either side makes Date.compareTo throw a
		// NullPointerException.
		return date.compareTo(other.getDate());
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	public Modification clone() {
		// The copy gets the same amount and shares this Date instance. The source is left null.
		AddNuyenModification mod = new AddNuyenModification(this.value);
		mod.setDate(this.date);
		return mod;
	}

	//--------------------------------------------------------------------
	public int getExpCost() {
		// Always zero, because setExpCost below discards its argument.
		return 0;
	}

	//--------------------------------------------------------------------
	public void setExpCost(int exp) {
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	@Override
	public Object getSource() {
		return source;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setSource(java.lang.Object)
	 */
	@Override
	public void setSource(Object source) {
		this.source = source;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	//--------------------------------------------------------------------
	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	public Date getDate() {
		return date;
	}

	//--------------------------------------------------------------------
	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}
}

/*
 * Records that a lifestyle is added, as a Modification carrying the Lifestyle and a date. The
 * lifestyle is written and read through LifestyleConverter and the date as a plain attribute. The
 * source field has no @Attribute and is held only in memory. Instances sort by date, and the
 * experience cost is always zero.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.shadowrun.Lifestyle;
import org.cymeren.shadowrun.persist.LifestyleConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class AddLifestyleModification implements Modification {

	@Attribute
	@AttribConvert(LifestyleConverter.class)
	private Lifestyle type;
	@Attribute
	protected Date date;
	protected transient Object source;

	//--------------------------------------------------------------------
	public AddLifestyleModification() {
	}

	//--------------------------------------------------------------------
	public AddLifestyleModification(Lifestyle type) {
		// Only the lifestyle is set. The date and source stay null until setDate and setSource are
		// called.
		this.type = type;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Modification other) {
		// Orders by date only. Both this date and the other's must be non-null, or Date.compareTo
		// throws a NullPointerException.
		return date.compareTo(other.getDate());
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	public Modification clone() {
		// The copy holds the same Lifestyle and the same Date instance, not a new Date. The source
		// is left null.
		AddLifestyleModification mod = new AddLifestyleModification(this.type);
		mod.setDate(this.date);
		return mod;
	}

	//--------------------------------------------------------------------
	public int getExpCost() {
		// Adding a lifestyle costs no experience. setExpCost ignores its argument, so this stays
		// zero.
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
	 * @return the type
	 */
	public Lifestyle getType() {
		return type;
	}

	//--------------------------------------------------------------------
	/**
	 * @param type the type to set
	 */
	public void setType(Lifestyle type) {
		this.type = type;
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

/*
 * Records that a ritual is learned, together with its experience cost and date. The ritual is
 * written and read through RitualConverter, and expCost and date as plain attributes. The source
 * is transient and unannotated. compareTo returns 0 for every argument, so sorting does not order
 * these by date.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.shadowrun.Ritual;
import org.cymeren.shadowrun.persist.RitualConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class RitualModification implements Modification {
	
	@Attribute
	@AttribConvert(RitualConverter.class)
	private Ritual data;
	@Attribute
	protected int expCost;
	@Attribute
	protected Date date;
	private transient Object source;

	//-------------------------------------------------------------------
	public RitualModification() {
	}

	//-------------------------------------------------------------------
	public RitualModification(Ritual type) {
		// Only the ritual is set. expCost stays 0 and date stays null until their setters or
		// loading fill them.
		this.data = type;
	}

	//--------------------------------------------------------------------
	public String toString() {
		// Prints Ritual null when no ritual is set.
		return "Ritual "+data;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	@Override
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

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification o) {
		// Every comparison gives 0, even though a date is stored.
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// The copy keeps the ritual, expCost and date. source starts out unset again.
		RitualModification copy = new RitualModification(data);
		// The cost and date go through the setters because the constructor takes only the ritual.
		// The copy shares this Date instance.
		copy.setExpCost(expCost);
		copy.setDate(date);
		return copy;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the expCost
	 */
	public int getExpCost() {
		return expCost;
	}

	//--------------------------------------------------------------------
	/**
	 * @param expCost the expCost to set
	 */
	public void setExpCost(int expCost) {
		this.expCost = expCost;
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
	 * @return the ritual
	 */
	public Ritual getRitual() {
		return data;
	}

}

/*
 * Records that a complex form is gained, together with its experience cost and date. The form is
 * written and read through ComplexFormConverter, and expCost and date as plain attributes. The
 * source is transient and has no @Attribute. compareTo returns 0 for every argument, so any sort
 * treats all of these as equal.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.shadowrun.ComplexForm;
import org.cymeren.shadowrun.persist.ComplexFormConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class ComplexFormModification implements Modification {
	
	@Attribute
	@AttribConvert(ComplexFormConverter.class)
	private ComplexForm spell;
	@Attribute
	protected int expCost;
	@Attribute
	protected Date date;
	private transient Object source;

	//-------------------------------------------------------------------
	public ComplexFormModification() {
	}

	//-------------------------------------------------------------------
	public ComplexFormModification(ComplexForm type, Object src, Date date) {
		// expCost is not a constructor argument. It stays 0 until setExpCost or loading sets it.
		this.spell = type;
		this.source = src;
		this.date   = date;
	}

	//--------------------------------------------------------------------
	public String toString() {
		// Relies on the ComplexForm's own toString, and prints ComplexForm null when no form is
		// set.
		return "ComplexForm "+spell;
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
		// Every pair compares as equal, including against other Modification types, so sorting
		// imposes no order on these.
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// The copy keeps form, source, date and expCost.
		ComplexFormModification copy = new ComplexFormModification(spell, source, date);
		// The cost is set after construction because the constructor does not take it. The copy
		// also shares this Date instance and the same source object.
		copy.expCost = expCost;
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
	 * @return the spell
	 */
	public ComplexForm getComplexForm() {
		return spell;
	}

}

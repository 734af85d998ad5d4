/*
 * Holds the state that every modification shares: experience cost and date, both persisted as
 * attributes, and the source, which carries no persistence annotation and is set by the processors
 * as they run. Subclasses either inherit the generic clone or copy these three fields themselves.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;

/**
 * Base of the modifications: experience cost and date are stored, the source (the rule object
 * that granted it) is set at runtime only.
 */
public abstract class ModificationImpl implements Modification {

	@Attribute(name="exp")
	protected int expCost;
	/**
	 * Not annotated for persistence; processors such as the class generator and the talent
	 * processor set it at runtime.
	 */
	protected Object source;
	@Attribute
	protected Date date;

	//--------------------------------------------------------------------
	public ModificationImpl() {
	}

	//--------------------------------------------------------------------
	public ModificationImpl(ModificationImpl copy) {
		this.expCost = copy.expCost;
		// References are shared, not copied: the copy points to the same source object and the
		// same Date.
		this.source  = copy.source;
		this.date    = copy.date;
	}

	//--------------------------------------------------------------------
	/**
	 * A field-by-field copy, for subclasses that do not define their own.
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		try {
			return (Modification) super.clone();
		} catch (CloneNotSupportedException e) {
			// Object.clone throws CloneNotSupportedException when the class does not implement
			// Cloneable; the exception is rethrown unchecked so that clone() needs no throws
			// clause.
			throw new IllegalStateException(e);
		}
	}

	//--------------------------------------------------------------------
	@Override
	public int getExpCost() {
		return expCost;
	}

	//--------------------------------------------------------------------
	public void setExpCost(int expCost) {
		this.expCost = expCost;
	}

	//--------------------------------------------------------------------
	@Override
	public Object getSource() {
		return source;
	}

	//--------------------------------------------------------------------
	@Override
	public void setSource(Object source) {
		this.source = source;
	}

	//--------------------------------------------------------------------
	@Override
	public Date getDate() {
		return date;
	}

	//--------------------------------------------------------------------
	@Override
	public void setDate(Date date) {
		this.date = date;
	}

}

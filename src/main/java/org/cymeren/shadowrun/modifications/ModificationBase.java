package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.ValueModification;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;

/**
 * Common part of the modifications that change one value: when it was made, what it cost and
 * where it came from. The source is not stored.
 */
public abstract class ModificationBase<T> implements ValueModification<T> {

	@Attribute
	protected Date date;
	@Attribute
	protected int expCost;
	protected transient Object source;

	//-------------------------------------------------------------------
	public ModificationBase() {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.ValueModification#getModifiedItem()
	 */
	@Override
	public T getModifiedItem() {
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a copy sharing the referenced rule data
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ValueModification<T> clone() {
		try {
			return (ValueModification<T>) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.Datable#getDate()
	 */
	@Override
	public Date getDate() {
		return date;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setDate(java.util.Date)
	 */
	@Override
	public void setDate(Date date) {
		this.date = date;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getExpCost()
	 */
	@Override
	public int getExpCost() {
		return expCost;
	}

	//-------------------------------------------------------------------
	public void setExpCost(int expCost) {
		this.expCost = expCost;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	@Override
	public Object getSource() {
		return source;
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

package org.cymeren.ubiquity.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;

/**
 * Common part of all Ubiquity modifications: the date it was made and the experience it cost.
 * The source is not persisted.
 */
public abstract class ModificationImpl implements Modification {

	@Attribute(required=false)
	protected Date date;
	@Attribute(name="exp", required=false)
	protected int expCost;
	protected transient Object source;

	//-------------------------------------------------------------------
	@Override
	public Date getDate() {
		return date;
	}

	//-------------------------------------------------------------------
	@Override
	public void setDate(Date date) {
		this.date = date;
	}

	//-------------------------------------------------------------------
	@Override
	public int getExpCost() {
		return expCost;
	}

	//-------------------------------------------------------------------
	public void setExpCost(int value) {
		this.expCost = value;
	}

	//-------------------------------------------------------------------
	@Override
	public Object getSource() {
		return source;
	}

	//-------------------------------------------------------------------
	@Override
	public void setSource(Object source) {
		this.source = source;
	}

	//-------------------------------------------------------------------
	/**
	 * A shallow copy: the copy refers to the same rule items.
	 */
	@Override
	public ModificationImpl clone() {
		try {
			return (ModificationImpl) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

}// ModificationImpl

/*
 * Marks a choice the user still has to make, of a skill, a matrix action or an attribute, with
 * NOT_SET as the default. Only the type is persisted; the source is kept in memory. There is no
 * date or experience cost, compareTo returns 0 for every argument, and toString gives a prompt
 * text for the chosen kind.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;

public class OptionModification implements Modification {
	
	public enum Type {
		NOT_SET,
		SKILL,
		MATRIX_ACTION,
		ATTRIBUTE,
	}

	@Attribute
	private Type type;
	private transient Object source;

	//-------------------------------------------------------------------
	public OptionModification() {
		// Construction without arguments leaves the type as NOT_SET, which toString shows as
		// Select something.
		this.type = Type.NOT_SET;
	}

	//-------------------------------------------------------------------
	public OptionModification(Type type) {
		this.type = type;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		// type must not be null here, because switching on a null enum throws a
		// NullPointerException.
		switch (type) {
		case SKILL:
			return "Select a skill";
		case ATTRIBUTE:
			return "Select an attribute";
		case MATRIX_ACTION:
			return "Select a matrix action";
		// NOT_SET reaches this default prompt.
		default:
			return "Select something";
		}
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	@Override
	public Date getDate() {
		return null;
	}

	//--------------------------------------------------------------------
	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification o) {
		// All instances compare as equal, so sorting imposes no order on them.
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// The copy keeps only the type; its source starts out null.
		return new OptionModification(type);
	}

	//--------------------------------------------------------------------
	/**
	 * @return the expCost
	 */
	public int getExpCost() {
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @param expCost the expCost to set
	 */
	public void setExpCost(int expCost) {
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
	public Type getType() {
		return type;
	}

}

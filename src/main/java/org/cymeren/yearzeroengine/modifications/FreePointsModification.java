/*
 * Grants a number of free points of one kind (attributes, skills, talents or encumbrance) and
 * implements Modification directly instead of extending ModificationImpl. Only the type and count
 * are persisted. Experience cost, source and date are fixed at 0 or null, and their setters
 * discard the given value, so these objects carry no bookkeeping beyond the point grant.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.simplepersist.Attribute;

public class FreePointsModification implements Modification {

	/**
	 * The four kinds of points a grant can cover.
	 */
	public enum Type { ATTRIBUTES, SKILLS, TALENTS, ENCUMBRANCE };
	
	@Attribute
	private Type type;
	@Attribute
	private int count;

	//--------------------------------------------------------------------
	public FreePointsModification() {
	}

	//--------------------------------------------------------------------
	public FreePointsModification(Type type, int count) {
		// type and count have no setters, so this constructor or loading is how they get their
		// values.
		this.type = type;
		this.count = count;
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// SKILLS with count 3 gives "SKILLS=3"; an instance from the no-argument constructor gives
		// "null=0".
		return type+"="+count;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getExpCost()
	 */
	@Override
	public int getExpCost() {
		// Free points always report no experience cost, whatever setExpCost was given.
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	@Override
	public Object getSource() {
		return null;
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
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification o) {
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		return null;
	}

	//-------------------------------------------------------------------
	public void setExpCost(int expCost) {
	}

	//-------------------------------------------------------------------
	@Override
	public void setSource(Object source) {
	}

	//-------------------------------------------------------------------
	@Override
	public void setDate(Date date) {
	}

	//-------------------------------------------------------------------
	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

}

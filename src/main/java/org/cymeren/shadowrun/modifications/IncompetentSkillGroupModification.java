/*
 * Marks a character as incompetent in a SkillGroup. Only the group reference is persisted, as an
 * optional attribute written through SkillGroupConverter; the source is held only in memory. There
 * is no date and no experience cost: getDate returns null, getExpCost returns 0, and both setters
 * ignore their arguments. Equality and hashing depend only on the identity of the skill group, and
 * ordering depends on the toString text.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.shadowrun.SkillGroup;
import org.cymeren.shadowrun.persist.SkillGroupConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class IncompetentSkillGroupModification implements Modification {
    
	/**
	 * Optional, so a record without it loads with ref as null. toString then reports
	 * SKILLGRP_NOT_SET.
	 */
	@Attribute(required=false)
	@AttribConvert(SkillGroupConverter.class)
	private SkillGroup ref;
	private transient Object source;

	//-------------------------------------------------------------------
	public IncompetentSkillGroupModification() {
	}

	//-------------------------------------------------------------------
	public IncompetentSkillGroupModification(SkillGroup ref, Object source) {
		this.ref    = ref;
		this.source = source;
	}

	//-------------------------------------------------------------------
	public String toString() {
		if (ref==null)
			return "SKILLGRP_NOT_SET";
		return "Incompetence in "+ref;
	}

	//--------------------------------------------------------------------
	public SkillGroup getSkillGroup() {
		return ref;
	}

	//--------------------------------------------------------------------
	public void setSkillGroup(SkillGroup grp) {
		ref =grp;
	}
	
	//--------------------------------------------------------------------
	@Override
	public boolean equals(Object o) {
		if (o instanceof IncompetentSkillGroupModification) {
			IncompetentSkillGroupModification amod = (IncompetentSkillGroupModification)o;
			// Compared with ==, so two modifications are equal only when they hold the same
			// SkillGroup instance; the source is ignored. Two modifications with null groups are
			// equal.
			if (amod.getSkillGroup()!=ref) return false;
		} else
			return false;
		
		return true;
	}

	//--------------------------------------------------------------------
	@Override
	public int hashCode() {
		// The group's identity hash matches the == check in equals. A null group hashes to 0.
		return System.identityHashCode(ref);
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Modification obj) {
		// Text-based, so it also orders this modification against other kinds of Modification by
		// their toString.
		return toString().compareTo(obj.toString());
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// The copy shares the same group and source. There is no date or cost to carry over.
		return new IncompetentSkillGroupModification(ref, source);
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	public Date getDate() {
		// No date is kept, and setDate below discards its argument.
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

}

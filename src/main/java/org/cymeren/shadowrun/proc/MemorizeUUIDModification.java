/*
 * A modification that carries only a type tag and a UUID, which a caller reads back through the
 * two getters. Each other member of the modification contract returns a fixed value or does
 * nothing. No date, source or experience cost is kept, so these values can't be stored or read
 * back.
 */
package org.cymeren.shadowrun.proc;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;
import java.util.UUID;

public class MemorizeUUIDModification implements Modification {

	/**
	 * SIN is the only constant, so every instance is tagged SIN or null.
	 */
	public enum Type {
		SIN,
	}
	
	private Type type;
	private UUID uuid;

	//--------------------------------------------------------------------
	public MemorizeUUIDModification(MemorizeUUIDModification.Type type, UUID uuid) {
		this.type = type;
		this.uuid = uuid;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	@Override
	public Date getDate() {
		// No date is kept, and setDate discards its argument, so this is null even after a date is
		// set.
		return null;
	}

	//-------------------------------------------------------------------
	public void setDate(Date forDate) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#compareTo(de.rpgframework.genericrpg.modification.Modification)
	 */
	@Override
	public int compareTo(Modification o) {
		// Every other modification compares as equal in order, so sorting doesn't move this one by
		// date or anything else.
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// The copy holds the same type and the same UUID object as the original.
		return new MemorizeUUIDModification(type, uuid);
	}

	//-------------------------------------------------------------------
	public int getExpCost() {
		// The cost is always zero, and setExpCost ignores its argument.
		return 0;
	}

	//-------------------------------------------------------------------
	public void setExpCost(int expCost) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	@Override
	public Object getSource() {
		// Always null, because setSource stores nothing.
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setSource(java.lang.Object)
	 */
	@Override
	public void setSource(Object src) {
		
	}

	//--------------------------------------------------------------------
	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the uuid
	 */
	public UUID getUUID() {
		return uuid;
	}

}

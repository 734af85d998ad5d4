/*
 * Records that a character learned one spell, stored by id through SpellConverter, together with
 * the experience cost and the date. It implements Modification directly. source is transient and
 * is set by callers after creation. clone copies the spell, date and cost but leaves source null,
 * and compareTo returns 0 for any pair, so it imposes no order.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;

import org.cymeren.shadowrun.Spell;
import org.cymeren.shadowrun.persist.SpellConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

@SuppressWarnings("rawtypes")
public class SpellModification implements Modification {

	@Attribute
	@AttribConvert(SpellConverter.class)
	private Spell spell;
	/**
	 * Both the cost and the date are persisted and exposed through the setters, which clone uses.
	 */
	@Attribute
	protected int expCost;
	@Attribute
	protected Date date;
	
	/**
	 * Kept out of persistence, so it is null after loading until setSource is called.
	 */
	private transient Object source;

   //-------------------------------------------------------------------
	public SpellModification() {
	}

	//-------------------------------------------------------------------
	public SpellModification(Spell type) {
		// The date stays null and the cost 0 until the setters run.
		this.spell = type;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return "Spell "+spell;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	public Date getDate() {
		return date;
	}

	//-------------------------------------------------------------------
	public void setDate(Date date) {
		this.date = date;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#compareTo(de.rpgframework.genericrpg.modification.Modification)
	 */
	public int compareTo(Modification o) {
		// Returning 0 treats all spell entries as equal when sorting.
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	public Modification clone() {
		// The clone points at the same Spell and the same Date object as the original; source is
		// not copied.
		SpellModification ret = new SpellModification(spell);
		ret.setDate(date);
		ret.setExpCost(expCost);
		return ret;
	}

	//-------------------------------------------------------------------
	public int getExpCost() {
		return expCost;
	}

	//-------------------------------------------------------------------
	public void setExpCost(int expCost) {
		this.expCost =  expCost;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	public Object getSource() {
		return source;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setSource(java.lang.Object)
	 */
	public void setSource(Object src) {
		this.source = src;
	}

	//--------------------------------------------------------------------
	public Spell getSpell() {
		return spell;
	}

}// SpellModification

/*
 * Pairs a spell with a flag for its alchemical form and with inherited modification support,
 * persisted as the "spell" attribute via SpellConverter plus an "alchemistic" attribute. Equality
 * needs the identical Spell instance and the same flag, so one spell can sit in a set once normal
 * and once alchemical.
 */
package org.cymeren.shadowrun;

import de.rpgframework.genericrpg.modification.Modifyable;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import org.cymeren.shadowrun.persist.SpellConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class SpellValue extends ModifyableImpl implements Modifyable, Comparable<SpellValue> {
	
	@Attribute(name="spell")
	@AttribConvert(SpellConverter.class)
	private Spell spell;
	@Attribute
	private boolean alchemistic;
	
	//-------------------------------------------------------------------
	public SpellValue() {
	}
	
	//-------------------------------------------------------------------
	public SpellValue(Spell spell) {
		this.spell = spell;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (o==null || (o instanceof SpellValue)==false)
			return false;
		
		SpellValue sval = (SpellValue)o;
		// Spells are compared by reference, not equals, matching the identity hash used in
		// hashCode.
		if (spell!=sval.getSpell())
			return false;
		return alchemistic==sval.isAlchemistic();
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// For example, an identity hash of 100 gives 3100 when not alchemical and 3101 when
		// alchemical.
		return 31*System.identityHashCode(spell) + (alchemistic?1:0);
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(SpellValue other) {
		// Ignores the alchemical flag, so both forms of one spell compare as equal even though
		// equals tells them apart.
		return spell.compareTo(other.getSpell());
	}

	//-------------------------------------------------------------------
	/**
	 * @return the spell
	 */
	public Spell getSpell() {
		return spell;
	}

	//-------------------------------------------------------------------
	public Spell getModifyable() {
		return spell;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the alchemistic
	 */
	public boolean isAlchemistic() {
		return alchemistic;
	}

	//-------------------------------------------------------------------
	/**
	 * @param alchemistic the alchemistic to set
	 */
	public void setAlchemistic(boolean alchemistic) {
		this.alchemistic = alchemistic;
	}
	
}

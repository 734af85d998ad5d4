/*
 * Writes a spell as its id and reads it back through ShadowrunCore. An unknown id throws
 * ReferenceException SPELL.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.shadowrun.Spell;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class SpellConverter implements StringValueConverter<Spell> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Spell value) throws Exception {
		// Only the id is stored; a null spell cannot be written.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Spell read(String idref) throws Exception {
		Spell spell = ShadowrunCore.getSpell(idref);
		// A failed lookup becomes an unchecked exception that carries the id.
		if (spell==null)
			throw new ReferenceException(ReferenceException.ReferenceType.SPELL, idref);
		return spell;
	}

}

/*
 * Writes a ritual as its id and resolves the id back through ShadowrunCore. A miss throws
 * ReferenceException RITUAL.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.Ritual;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class RitualConverter implements StringValueConverter<Ritual> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Ritual value) throws Exception {
		// The ritual's id is the only stored value; value must not be null.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Ritual read(String idref) throws Exception {
		Ritual ritual = ShadowrunCore.getRitual(idref);
		// An id with no ritual raises an unchecked exception carrying that id.
		if (ritual==null)
			throw new ReferenceException(ReferenceException.ReferenceType.RITUAL, idref);
		return ritual;
	}

}

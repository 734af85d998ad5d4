/*
 * Converts a tradition to its id for storage and back, resolving the id through ShadowrunCore's
 * tradition lookup on read; a round trip works only for ids that lookup knows.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.Tradition;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class TraditionConverter implements StringValueConverter<Tradition> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Tradition value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Tradition read(String idref) throws Exception {
		Tradition data = ShadowrunCore.getTradition(idref);
		// A lookup miss becomes a ReferenceException carrying the tradition type and the
		// unresolved id, so callers never receive null.
		if (data==null)
			throw new ReferenceException(ReferenceException.ReferenceType.TRADITION, idref);
		return data;
	}

}

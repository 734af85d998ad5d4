/*
 * Converts a lifestyle to its id for storage and back, resolving the id through ShadowrunCore's
 * lifestyle lookup on read; a round trip works only for ids that lookup knows.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.Lifestyle;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class LifestyleConverter implements StringValueConverter<Lifestyle> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Lifestyle value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Lifestyle read(String idref) throws Exception {
		Lifestyle data = ShadowrunCore.getLifestyle(idref);
		// A lookup miss becomes a ReferenceException carrying the lifestyle type and the
		// unresolved id, so callers never receive null.
		if (data==null)
			throw new ReferenceException(ReferenceException.ReferenceType.LIFESTYLE, idref);
		return data;
	}

}

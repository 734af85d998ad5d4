/*
 * Stores a quality as its id and resolves it through ShadowrunCore on load. An id with no match
 * raises ReferenceException QUALITY.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.Quality;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class QualityConverter implements StringValueConverter<Quality> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Quality value) throws Exception {
		// Only the id is written, so value must not be null.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Quality read(String idref) throws Exception {
		Quality quality = ShadowrunCore.getQuality(idref);
		// An unknown quality id stops the read instead of yielding null.
		if (quality==null)
			throw new ReferenceException(ReferenceException.ReferenceType.QUALITY, idref);
		return quality;
	}

}

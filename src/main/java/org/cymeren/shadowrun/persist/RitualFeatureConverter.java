/*
 * Turns a ritual feature into its id for storage and back via ShadowrunCore. An unknown id fails
 * with ReferenceException RITUALFEATURE.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.RitualFeature;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class RitualFeatureConverter implements StringValueConverter<RitualFeature> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(RitualFeature value) throws Exception {
		// Only the id is persisted, so a null feature cannot be written.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public RitualFeature read(String idref) throws Exception {
		RitualFeature feature = ShadowrunCore.getRitualFeature(idref);
		// A missing feature stops reading with the offending id, rather than returning null.
		if (feature==null)
			throw new ReferenceException(ReferenceException.ReferenceType.RITUALFEATURE, idref);
		return feature;
	}

}

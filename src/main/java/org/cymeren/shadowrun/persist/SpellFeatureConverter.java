/*
 * Converts a spell feature to its id and back through a ShadowrunCore lookup. An unknown id raises
 * ReferenceException SPELLFEATURE.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.shadowrun.SpellFeature;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class SpellFeatureConverter implements StringValueConverter<SpellFeature> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(SpellFeature value) throws Exception {
		// Persists only the id, so value must be non-null.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public SpellFeature read(String idref) throws Exception {
		SpellFeature feature = ShadowrunCore.getSpellFeature(idref);
		// A missing spell feature id stops loading and names the id, rather than returning null.
		if (feature==null)
			throw new ReferenceException(ReferenceException.ReferenceType.SPELLFEATURE, idref);
		return feature;
	}

}

/*
 * Wraps a single spell feature so it can be stored as one attribute, converted through
 * SpellFeatureConverter, and read back through getFeature.
 */
package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.SpellFeatureConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class SpellFeatureReference {

	@Attribute @AttribConvert(SpellFeatureConverter.class)
	private SpellFeature ref;
	
	//-------------------------------------------------------------------
	public SpellFeatureReference() {
	}
	
	//-------------------------------------------------------------------
	public SpellFeatureReference(SpellFeature feat) {
		this.ref = feat;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		// String.valueOf yields "null" instead of throwing when no feature is set, as after the
		// no-argument constructor.
		return String.valueOf(ref);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the ref
	 */
	public SpellFeature getFeature() {
		return ref;
	}
	
	
}

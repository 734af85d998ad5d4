/*
 * Wraps a single ritual feature so it can be stored as one attribute, converted through
 * RitualFeatureConverter, and read back through getFeature.
 */
package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.RitualFeatureConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class RitualFeatureReference {

	@Attribute @AttribConvert(RitualFeatureConverter.class)
	private RitualFeature ref;
	
	//-------------------------------------------------------------------
	public RitualFeatureReference() {
	}
	
	//-------------------------------------------------------------------
	public RitualFeatureReference(RitualFeature feat) {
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
	public RitualFeature getFeature() {
		return ref;
	}
	
	
}

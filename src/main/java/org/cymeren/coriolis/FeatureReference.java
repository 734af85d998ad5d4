/*
 * Pairs a Feature with an integer level for persistence; the feature is stored as an attribute
 * through FeatureConverter, and getType and setType read and write it.
 */
package org.cymeren.coriolis;

import org.cymeren.coriolis.persist.FeatureConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

public class FeatureReference {

	@Attribute
	@AttribConvert(FeatureConverter.class)
	private Feature ref;
	@Attribute
	private int level;

	public Feature getType() {
		return ref;
	}
	public void setType(Feature type) {
		this.ref = type;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}

}

/*
 * One <featureval> element of a creature: a required ref resolved to a CreatureFeatureType, plus
 * an optional level that getName appends.
 */
package org.cymeren.splimo.creature;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A feature of a creature, maybe with a level.
 */
@Root(name="featureval")
public class CreatureFeature {

	/**
	 * Resolved by the converter when read; the element must have it.
	 */
	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.CreatureFeatureTypeConverter.class)
	private CreatureFeatureType type;
	@org.cymeren.simplepersist.Attribute
	private int level;

	//-------------------------------------------------------------------
	public CreatureFeatureType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public String getName() {
		// Level 2 gives the type's name followed by " 2"; a level of 0 or below gives the name
		// alone.
		return (level>0) ? type.getName()+" "+level : type.getName();
	}

}

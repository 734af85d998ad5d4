package org.cymeren.splimo.items;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A feature of a weapon or armor, maybe with a level.
 */
@Root(name="feature")
public class Feature {

	@org.cymeren.simplepersist.Attribute(required=true)
	@AttribConvert(ReferenceConverter.FeatureTypeConverter.class)
	private FeatureType type;
	@org.cymeren.simplepersist.Attribute
	private int level;

	//-------------------------------------------------------------------
	public FeatureType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public int getLevel() {
		return level;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the type's name, followed by the level if there is one
	 */
	public String getName() {
		return (level>0) ? type.getName()+" "+level : type.getName();
	}

}

/*
 * Binds a creature type, looked up by its id when read, to an optional level and builds a display
 * name from both.
 */
package org.cymeren.splimo.creature;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A kind of creature, maybe with a level.
 */
@Root(name="typeval")
public class CreatureTypeValue {

	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.CreatureTypeConverter.class)
	private CreatureType type;
	@org.cymeren.simplepersist.Attribute
	private int level;

	//-------------------------------------------------------------------
	public String getName() {
		// A level of 0 or less shows the bare type name; a type named X with level 2 gives "X 2".
		return (level>0) ? type.getName()+" "+level : type.getName();
	}

}

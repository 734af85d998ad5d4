package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A resource of a character at a value, with an optional free description.
 */
@Root(name="resourceref")
public class ResourceReference {

	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.ResourceConverter.class)
	private Resource resource;
	@org.cymeren.simplepersist.Attribute
	private int value;
	@org.cymeren.simplepersist.Attribute(name="desc")
	private String description;

	//-------------------------------------------------------------------
	public Resource getResource() {
		return resource;
	}

	//-------------------------------------------------------------------
	public int getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return null if there is none
	 */
	public String getDescription() {
		return description;
	}

}

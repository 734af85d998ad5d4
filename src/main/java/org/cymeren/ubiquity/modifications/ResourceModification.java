/*
 * Pairs a ruleset resource with an integer value, a value type and an optional free-text comment.
 * The resource is stored by id under the 'idref' attribute through ResourceConverter, the value
 * under 'val', and the comment as an optional nested 'comment' element. Resource modifications
 * order among themselves by the resources' own compareTo.
 */
package org.cymeren.ubiquity.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.persist.ResourceConverter;

public class ResourceModification extends ModificationImpl {
	
	/**
	 * Optional in stored data; the no-argument constructor sets RELATIVE, while the two-argument
	 * constructor leaves it null.
	 */
	@Attribute(required=false)
	private ModificationValueType type;
	@Attribute(name="idref")
	@AttribConvert(ResourceConverter.class)
	private Resource ref;
	@Attribute(name="val")
	private int value;
	@Element(name="comment", required=false)
	private String comment;

	//-------------------------------------------------------------------
	public ResourceModification() {
		// Starts at value 1 and RELATIVE; neither of the other constructors applies these
		// defaults.
		value = 1;
		type  = ModificationValueType.RELATIVE;
	}
	
	//-------------------------------------------------------------------
	public ResourceModification(Resource resource, int val) {
		this.ref = resource;
		this.value = val;
	}
	
	//-------------------------------------------------------------------
	public ResourceModification(ModificationValueType type, Resource resource, int val) {
		this.type = type;
		this.ref = resource;
		this.value = val;
	}
	
	//-------------------------------------------------------------------
	@Override
	public String toString() {
		// Gives the resource's toString, a space and the value, with the comment in single quotes
		// when set, e.g. "<resource> 2 'note'".
		if (comment!=null)
			return ref+" "+value+" '"+comment+"'";
		else
			return ref+" "+value;
	}
	
	//-------------------------------------------------------------------
	public String getResourceName() {
		// Throws NullPointerException when no resource is set.
		return ref.getName();
	}
	
	//-------------------------------------------------------------------
	@Override
	public int compareTo(Modification other) {
		// Any other kind of modification compares as 0, i.e. as equal.
		if (other instanceof ResourceModification)
			return ref.compareTo(((ResourceModification)other).getResource());
		return 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the resource
	 */
	public Resource getResource() {
		return ref;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	//-------------------------------------------------------------------
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

}// ResourceModification

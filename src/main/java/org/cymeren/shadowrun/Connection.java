package org.cymeren.shadowrun;

import org.cymeren.simplepersist.Attribute;

/**
 * A contact of the character, with influence, loyalty and a free description.
 */
public class Connection {

	@Attribute
	private String name;
	@Attribute
	private String type;
	@Attribute
	private int influence;
	@Attribute
	private int loyalty;
	@Attribute(name="desc")
	private String description;

	//-------------------------------------------------------------------
	public String toString() {
		return name+" ("+influence+"/"+loyalty+")";
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	/**
	 * @return what the contact is, e.g. "Fixer"
	 */
	public String getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public int getInfluence() {
		return influence;
	}

	//-------------------------------------------------------------------
	public int getLoyalty() {
		return loyalty;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the description, or null
	 */
	public String getDescription() {
		return description;
	}

}

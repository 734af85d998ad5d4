package org.cymeren.shadowrun.items;

import org.cymeren.simplepersist.Attribute;

/**
 * One value of an item template, stored as attr element with id and value. The value is text, as
 * some values are not numbers (e.g. MODE or HANDLING). A rated value is multiplied by the rating
 * of the carried item.
 */
public class ItemAttributeDefinition {

	@Attribute(name="id", required=true)
	private ItemAttribute attribute;
	@Attribute
	private String value;
	@Attribute
	private boolean rated;

	//-------------------------------------------------------------------
	public ItemAttribute getAttribute() {
		return attribute;
	}

	//-------------------------------------------------------------------
	public String getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return true if the value is a whole number
	 */
	public boolean isNumeric() {
		return value!=null && value.trim().matches("-?\\d+");
	}

	//-------------------------------------------------------------------
	/**
	 * @param rating Rating of the carried item
	 * @return the numeric value, 0 if it is no number
	 */
	public int getValue(int rating) {
		if (!isNumeric())
			return 0;
		int val = Integer.parseInt(value.trim());
		return (rated && rating>0) ? val*rating : val;
	}

}

package org.cymeren.shadowrun.items;

/**
 * The value of one item attribute of a carried item: the template's value plus what
 * accessories and the item's own modifications add.
 */
public class ItemAttributeValue {

	private ItemAttribute attribute;
	private int value;
	private int modifier;

	//-------------------------------------------------------------------
	public ItemAttributeValue(ItemAttribute attribute, int value, int modifier) {
		this.attribute = attribute;
		this.value     = value;
		this.modifier  = modifier;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return attribute+"="+getModifiedValue();
	}

	//-------------------------------------------------------------------
	public int getModifiedValue() {
		return value + modifier;
	}

}

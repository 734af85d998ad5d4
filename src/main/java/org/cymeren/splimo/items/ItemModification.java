package org.cymeren.splimo.items;

/**
 * A personalization or an enhancement of a carried item, described in a few words.
 */
public class ItemModification {

	@org.cymeren.simplepersist.Attribute(required=true)
	private String name;

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

}

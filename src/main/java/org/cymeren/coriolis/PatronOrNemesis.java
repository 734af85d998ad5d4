package org.cymeren.coriolis;

import org.cymeren.simplepersist.Attribute;

/**
 * A patron or nemesis a group concept offers, stored as a "patron" entry.
 */
public class PatronOrNemesis {

	@Attribute
	private String id;

}

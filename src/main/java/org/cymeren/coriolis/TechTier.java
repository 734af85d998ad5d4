package org.cymeren.coriolis;

/**
 * Technology tier of an item.
 */
public enum TechTier {

	LOW,
	MEDIUM,
	HIGH

}

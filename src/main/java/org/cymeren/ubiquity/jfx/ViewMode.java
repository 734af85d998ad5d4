package org.cymeren.ubiquity.jfx;

/**
 * Whether a character is shown while it is created or afterwards.
 */
public enum ViewMode {

	GENERATION,
	MODIFICATION

}

package org.cymeren.ubiquity.charctrl;

/**
 * Whether a character is being created (paid with the template's points) or developed (paid
 * with experience).
 */
public enum CharGenMode {

	GENERATING,
	LEVELLING

}

/*
 * Lists a character's gender; toString shows each through its text key, e.g. gender.female.
 */
package org.cymeren.splimo;

public enum Gender {

	FEMALE,
	MALE,
	OTHER,
	;

	//-------------------------------------------------------------------
	public String toString() {
		return SplitterMondCore.getText("gender."+name().toLowerCase(), name());
	}

}

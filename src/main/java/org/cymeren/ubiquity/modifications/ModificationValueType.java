/*
 * Marks whether a modification's value is shown as an offset (RELATIVE) or as a set value
 * (ABSOLUT).
 */
package org.cymeren.ubiquity.modifications;

public enum ModificationValueType {
	
	RELATIVE,
	ABSOLUT;

}// ModificationValueType

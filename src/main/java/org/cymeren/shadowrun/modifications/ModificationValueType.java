/*
 * Names which value of an attribute an AttributeModification targets; CURRENT is its default.
 */
package org.cymeren.shadowrun.modifications;

public enum ModificationValueType {

	CURRENT,
	MAX,
	ENHANCED_MAX

}

/*
 * One <training> element of a companion, whose ref is resolved to a CreatureModule; SplitterTools
 * sums the modules' costs.
 */
package org.cymeren.splimo.creature;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A training a companion has learned.
 */
@Root(name="training")
public class CreatureModuleReference {

	/**
	 * Required; the converter turns the ref into the module.
	 */
	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.CreatureModuleConverter.class)
	private CreatureModule module;

	//-------------------------------------------------------------------
	public CreatureModule getModule() {
		return module;
	}

}

/*
 * Ties one program of the character to its rule data entry, which is stored under the attribute
 * ref and turned back into that entry by a converter.
 */
package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.ProgramConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

/**
 * A program on one of the character's devices.
 */
public class ProgramValue extends DataValue<Program> {

	@Attribute(name="ref", required=true)
	@AttribConvert(ProgramConverter.class)
	private Program data;

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.DataValue#getModifyable()
	 */
	@Override
	public Program getModifyable() {
		return data;
	}

}

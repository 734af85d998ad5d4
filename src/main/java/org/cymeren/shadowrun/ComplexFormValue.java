/*
 * Ties a character to one ComplexForm; its name, text and sort order come from DataValue through
 * getModifyable.
 */
package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.ComplexFormConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

/**
 * A complex form the character knows.
 */
public class ComplexFormValue extends DataValue<ComplexForm> {

	/**
	 * Saved as the form's reference attribute and turned back into the ComplexForm by the
	 * converter on loading.
	 */
	@Attribute(name="ref", required=true)
	@AttribConvert(ComplexFormConverter.class)
	private ComplexForm data;

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.DataValue#getModifyable()
	 */
	@Override
	public ComplexForm getModifyable() {
		return data;
	}

}

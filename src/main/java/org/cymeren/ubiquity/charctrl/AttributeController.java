package org.cymeren.ubiquity.charctrl;

import org.cymeren.ubiquity.Attribute;

/**
 * Raises and lowers the primary attributes; the secondary ones follow.
 */
public interface AttributeController {

	//-------------------------------------------------------------------
	public boolean canBeIncreased(Attribute key);

	//-------------------------------------------------------------------
	public boolean canBeDecreased(Attribute key);

	//-------------------------------------------------------------------
	/**
	 * @return false if the attribute could not be raised
	 */
	public boolean increase(Attribute key);

	//-------------------------------------------------------------------
	/**
	 * @return false if the attribute could not be lowered
	 */
	public boolean decrease(Attribute key);

}

/*
 * An attribute table limited to the primary attributes that AttributeCoriolis.primaryValues()
 * returns.
 */
package org.cymeren.coriolis.jfx;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;

/**
 * The four primary attributes of a Coriolis character.
 */
public class FixedAttributeTable extends AttributeTable {

	//-------------------------------------------------------------------
	public FixedAttributeTable(CoriolisCharacterController ctrl) {
		super(ctrl, AttributeCoriolis.primaryValues());
	}

}

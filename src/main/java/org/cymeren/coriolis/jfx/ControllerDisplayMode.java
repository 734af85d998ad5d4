/*
 * Two constants, CREATION and LEVELLING, with no data or behaviour.
 */
package org.cymeren.coriolis.jfx;

public enum ControllerDisplayMode {

	CREATION,
	LEVELLING;

}

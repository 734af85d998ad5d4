/*
 * Fixed set of locations whose ordinals follow declaration order, BODY 0 and CABIN 1.
 */
package org.cymeren.yearzeroengine;

public enum ItemLocation {
	
	BODY,
	CABIN

}

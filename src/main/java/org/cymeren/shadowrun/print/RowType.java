/*
 * Kinds of line a RowElement can stand for in a printed list.
 */
package org.cymeren.shadowrun.print;

public enum RowType {
	
	VALUE,
	EMPTY,
	HEADER,
	SPECIALISATION;

}

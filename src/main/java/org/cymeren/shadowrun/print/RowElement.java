/*
 * Pairs a value with a row kind and a label to form one line of a printed list; getSkills splits
 * lists of these into columns. The one-argument constructor makes a VALUE row with an empty label.
 */
package org.cymeren.shadowrun.print;

import de.rpgframework.genericrpg.modification.ModifyableImpl;

public class RowElement<T extends ModifyableImpl> {
	
	private String label;
	private T value;
	private RowType type;

	//-------------------------------------------------------------------
	public RowElement(T value) {
		this(value, RowType.VALUE, "");
	}

	//-------------------------------------------------------------------
	public RowElement(T value, RowType type, String label) {
		this.value = value;
		this.type  = type;
		this.label = label;
	}

	//-------------------------------------------------------------------
	public T getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	public RowType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public String getLabel() {
		return label;
	}

}

package org.cymeren.coriolis;

/**
 * One choice made when taking an item, e.g. TIER=HIGH or COST=200.
 */
public class Selection {

	public SelectOption option;
	public Object value;

	//-------------------------------------------------------------------
	public Selection() {
	}

	//-------------------------------------------------------------------
	public Selection(SelectOption option, Object value) {
		this.option = option;
		this.value  = value;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return option+"="+value;
	}

}

package org.cymeren.ubiquity.items;

/**
 * Ammunition capacity of a ranged weapon: a number of shots and an optional note how it is
 * loaded, e.g. "6" or "8m". toString gives the printed form.
 */
public class Capacity {

	private int shots;
	private String loading;

	//-------------------------------------------------------------------
	public Capacity(int shots, String loading) {
		this.shots   = shots;
		this.loading = loading;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return shots+((loading!=null)?loading:"");
	}

	//-------------------------------------------------------------------
	public int getShots() {
		return shots;
	}

	//-------------------------------------------------------------------
	public String getLoading() {
		return loading;
	}

}

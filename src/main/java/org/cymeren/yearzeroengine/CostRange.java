package org.cymeren.yearzeroengine;

/**
 * Price of an item template: a fixed cost, or a range from min to max the buyer chooses from.
 */
public class CostRange {

	private int min;
	private int max;

	//-------------------------------------------------------------------------
	public CostRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

	//-------------------------------------------------------------------------
	public String toString() {
		return isFlexibel() ? (min+"-"+max) : String.valueOf(min);
	}

	//-------------------------------------------------------------------------
	public int getMin() {
		return min;
	}

	//-------------------------------------------------------------------------
	public int getMax() {
		return max;
	}

	//-------------------------------------------------------------------------
	public boolean isFlexibel() {
		return max>min;
	}

}

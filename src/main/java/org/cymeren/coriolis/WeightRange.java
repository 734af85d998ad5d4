package org.cymeren.coriolis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cymeren.coriolis.CoriolisItemTemplate.Weight;

/**
 * Weight of an item template: a fixed weight, or a range from min to max the buyer chooses from.
 */
public class WeightRange {

	private Weight min;
	/** Null for a fixed weight */
	private Weight max;

	//-------------------------------------------------------------------
	public WeightRange(Weight min, Weight max) {
		this.min = min;
		this.max = max;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return isFlexibel() ? (min+"-"+max) : String.valueOf(min);
	}

	//-------------------------------------------------------------------
	public Weight getMin() {
		return min;
	}

	//-------------------------------------------------------------------
	public void setMin(Weight min) {
		this.min = min;
	}

	//-------------------------------------------------------------------
	public boolean isFlexibel() {
		return max!=null && max!=min;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the weights from min to max
	 */
	public Collection<Weight> getWeights() {
		Weight upper = isFlexibel() ? max : min;
		List<Weight> ret = new ArrayList<>();
		for (Weight weight : Weight.values())
			if (weight.compareTo(min)>=0 && weight.compareTo(upper)<=0)
				ret.add(weight);
		return ret;
	}

}

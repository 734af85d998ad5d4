package org.cymeren.shadowrun;

import org.cymeren.simplepersist.Attribute;

/**
 * A lifestyle and what it costs per month.
 */
public class Lifestyle extends KeyedPluginData {

	@Attribute
	private int cost;

	//-------------------------------------------------------------------
	/**
	 * @return the nuyen per month
	 */
	public int getCost() {
		return cost;
	}

}

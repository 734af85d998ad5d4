/*
 * Pairs one accessory hook of an item with its capacity and the accessories embedded there, so
 * that usage can be totalled and shown as used/capacity. Only code in this package can add
 * embedded items, and getAllEmbeddedItems returns the live list.
 */
package org.cymeren.shadowrun.items;

import java.util.ArrayList;
import java.util.List;

/**
 * A place of a carried item for accessories, with its capacity and the accessories built in.
 */
public class AvailableSlot {

	private ItemHook slot;
	private int capacity;
	private List<CarriedItem> embedded = new ArrayList<>();

	//-------------------------------------------------------------------
	public AvailableSlot(ItemHook slot, int capacity) {
		this.slot     = slot;
		this.capacity = capacity;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// For example, embedded items taking 2 and 1 in a TOP slot of capacity 6 print as "TOP
		// (3/6)".
		return slot+" ("+getUsedCapacity()+"/"+capacity+")";
	}

	//-------------------------------------------------------------------
	public ItemHook getSlot() {
		return slot;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the capacity, 0 for a slot without capacity limit
	 */
	public int getCapacity() {
		return capacity;
	}

	//-------------------------------------------------------------------
	public int getUsedCapacity() {
		int sum = 0;
		// Each item reports capacity only for the hook it is attached to, so an item attached
		// elsewhere adds 0.
		for (CarriedItem item : embedded)
			sum += item.getCapacity(slot);
		return sum;
	}

	//-------------------------------------------------------------------
	public List<CarriedItem> getAllEmbeddedItems() {
		return embedded;
	}

	//-------------------------------------------------------------------
	void addEmbeddedItem(CarriedItem item) {
		embedded.add(item);
	}

}

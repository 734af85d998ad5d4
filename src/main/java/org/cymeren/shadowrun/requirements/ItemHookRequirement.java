/*
 * Names an item hook and a capacity, persisted as a "slotreq" element, with the hook converted to
 * and from text by ItemHookConverter. There are only plain getters and setters, with no checks on
 * either value.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.shadowrun.items.ItemHook;
import org.cymeren.shadowrun.persist.ItemHookConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="slotreq")
public class ItemHookRequirement extends Requirement {

	/**
	 * Marked required for persistence; the no-argument constructor still leaves it null until it
	 * is set.
	 */
	@Attribute(required=true)
	@AttribConvert(ItemHookConverter.class)
	private ItemHook slot;
	@Attribute
	private int capacity;

	//--------------------------------------------------------------------
	public ItemHookRequirement() {
	}

	//--------------------------------------------------------------------
	public ItemHookRequirement(ItemHook hook, int capa) {
		this.slot = hook;
		this.capacity = capa;
	}

	//--------------------------------------------------------------------
	public String toString() {
		// A hook H with capacity 2 reads "requires H with capacity 2".
		return "requires "+slot+" with capacity "+capacity;
	}

	//--------------------------------------------------------------------
	public ItemHook getSlot() {
		return slot;
	}

	//--------------------------------------------------------------------
	public int getCapacity() {
		return capacity;
	}

	//--------------------------------------------------------------------
	public void setSlot(ItemHook hook) {
		this.slot = hook;
	}

	//--------------------------------------------------------------------
	public void setCapacity(int capa) {
		this.capacity =capa;
	}

}

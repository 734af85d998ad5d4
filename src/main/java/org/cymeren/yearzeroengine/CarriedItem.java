/*
 * Wraps an item template with per-instance data: a count, an optional name override and a list of
 * modifications, plus the random unique ID from UniqueObject. The displayed name comes from the
 * override when set and from the template otherwise, and that same name drives the locale-aware
 * sort order. Bonus is read straight from the template.
 */
package org.cymeren.yearzeroengine;

import de.rpgframework.genericrpg.modification.Modification;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Element;
import org.cymeren.yearzeroengine.modifications.ModificationList;
import org.cymeren.yearzeroengine.persist.ItemConverter;

public class CarriedItem<T extends ItemTemplate> extends UniqueObject implements Comparable<CarriedItem> {

	/**
	 * Required on load and converted through ItemConverter; getName and getBonus dereference it,
	 * so it must be set before they are called.
	 */
	@org.cymeren.simplepersist.Attribute(name="ref",required=true)
	@AttribConvert(ItemConverter.class)
	protected T ref;
	/**
	 * Optional on load; when absent it stays at the int default 0.
	 */
	@org.cymeren.simplepersist.Attribute(name="count",required=false)
	protected int count;
	/**
	 * Optional display name that takes precedence over the template name.
	 */
	@org.cymeren.simplepersist.Attribute
	protected String name;
	
	@Element
	protected ModificationList modifications;
	
	//--------------------------------------------------------------------
	public CarriedItem() {
		// Both constructors create the list, so getModifications has a list to copy for objects
		// built in code.
		modifications = new ModificationList();
	}
	
	//--------------------------------------------------------------------
	public CarriedItem(T item) {
		ref = item;
		modifications = new ModificationList();
	}

	//-------------------------------------------------------------------
	public String getName() {
		if (name!=null)
			return name;
		return ref.getName();
	}
	
	//-------------------------------------------------------------------
	@Override
	public int compareTo(CarriedItem o) {
		// Uses the default-locale Collator, so ordering follows language rules rather than raw
		// character codes.
		return Collator.getInstance().compare(this.getName(), o.getName());
	}

	//-------------------------------------------------------------------
	public String toString() {
		return "CarriedItem "+ref;
	}

	//--------------------------------------------------------------------
	public T getItem() {
		return ref;
	}

	//--------------------------------------------------------------------
	public void setItem(T item) {
		this.ref = item;
	}

	//--------------------------------------------------------------------
	public int getCount() {
		return count;
	}

	//--------------------------------------------------------------------
	public void setCount(int count) {
		this.count = count;
	}
	
	//--------------------------------------------------------------------
	public int getBonus() {
		return ref.getBonus();
	}

	//--------------------------------------------------------------------
	public void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	public List<Modification> getModifications() {
		// Returns a fresh copy; adding to it does not change the item's own modifications.
		return new ArrayList<>(modifications);
	}
	
}

/*
 * Represents an item a character carries. It refers to an item template and adds an optional
 * custom name that replaces the template's names, a count that starts at 1, and a location.
 * Equality and hashing use only the identity of the template object, so two carried items built
 * from the same template are equal whatever their count, name or location. Display names, type
 * checks and ordering all pass through to the template.
 */
package org.cymeren.ubiquity.items;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.ubiquity.persist.ItemTemplateConverter;

public class CarriedItem implements Comparable<CarriedItem> {
	
	/**
	 * Required when persisted; getName, getShortName, compareTo and isType call it without a null
	 * check.
	 */
	@Attribute(name="idref", required=true)
	@AttribConvert(ItemTemplateConverter.class)
	private ItemTemplate ref;
	@Attribute(name="custom", required=false)
	private String customName;
	/**
	 * Starts at 1 for both constructors, so a new entry stands for a single piece.
	 */
	@Attribute(name="count")
	private int count = 1;
	@Attribute(name="loc")
	private ItemLocationType location;

	//-------------------------------------------------------------------
	public CarriedItem() {
	}

	//-------------------------------------------------------------------
	public CarriedItem(ItemTemplate item) {
		ref = item;
	}

	//-------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof CarriedItem) {
			CarriedItem other = (CarriedItem)o;
			
			// The templates are compared with != rather than equals(), so two separate template
			// objects with the same data make the items unequal.
			if (ref!=other.getItem()) return false;
			
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------
	public int hashCode() {
		// identityHashCode matches the identity test in equals, so equal items get equal hashes; a
		// null template gives 0.
		return System.identityHashCode(ref);
	}

	//-------------------------------------------------------------------
	public String toString() {
		return "CarriedItem "+ref;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the item
	 */
	public ItemTemplate getItem() {
		return ref;
	}

	//-------------------------------------------------------------------
	/**
	 * @param item the item to set
	 */
	public void setItem(ItemTemplate item) {
		this.ref = item;
	}

	//-------------------------------------------------------------------
	public String getName() {
		// setName(null) removes the custom name and brings back the template's name.
		if (customName!=null)
			return customName;
		return ref.getName();
	}

	//-------------------------------------------------------------------
	public String getShortName() {
		if (customName!=null)
			return customName;
		return ref.getShortName();
	}

	//-------------------------------------------------------------------
	/**
	 * @param name
	 */
	public void setName(String name) {
		this.customName = name;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(CarriedItem other) {
		// Ordering depends only on the templates; count, name and location play no part.
		return ref.compareTo(other.getItem());
	}

	//-------------------------------------------------------------------
	/**
	 * @return TRUE, if the referenced item is of given type
	 */
	public boolean isType(ItemType type) {
		return ref.isType(type);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	//-------------------------------------------------------------------
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the location
	 */
	public ItemLocationType getLocation() {
		return location;
	}

	//-------------------------------------------------------------------
	/**
	 * @param location the location to set
	 */
	public void setLocation(ItemLocationType location) {
		this.location = location;
	}

}

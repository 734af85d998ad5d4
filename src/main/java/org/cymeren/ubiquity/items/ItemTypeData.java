/*
 * Abstract base that stores the ItemType passed in by a subclass constructor; subclasses can also
 * reassign the protected field.
 */
package org.cymeren.ubiquity.items;

public abstract class ItemTypeData {
	
	protected ItemType type;

	//---------------------------------------------------------------
	protected ItemTypeData(ItemType type) {
		this.type = type;
	}
	
	//--------------------------------------------------------------------
	public ItemType getType() {
		return type;
	}
	

}

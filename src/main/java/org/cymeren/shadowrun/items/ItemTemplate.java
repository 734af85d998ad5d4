package org.cymeren.shadowrun.items;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.KeyedPluginData;
import org.cymeren.shadowrun.modifications.ModificationList;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.ElementList;

/**
 * Rule data of an item: its kind, its values and the modifications it brings (attribute changes
 * for the wearer, item attribute changes for the item it is built into, slots it offers).
 */
public class ItemTemplate extends KeyedPluginData {

	@Attribute
	private ItemType type;
	@Attribute
	private ItemSubType subtype;
	/**
	 * The capacity it takes when built into a slot
	 */
	@Attribute
	private int capacity;
	@ElementList(entry="attr", type=ItemAttributeDefinition.class, inline=true)
	private List<ItemAttributeDefinition> attributes = new ArrayList<>();
	@Element
	private ModificationList modifications = new ModificationList();

	//-------------------------------------------------------------------
	public ItemType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public ItemSubType getSubtype() {
		return subtype;
	}

	//-------------------------------------------------------------------
	public int getCapacity() {
		return capacity;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the definition of this attribute, or null
	 */
	public ItemAttributeDefinition getAttribute(ItemAttribute attr) {
		for (ItemAttributeDefinition def : attributes)
			if (def.getAttribute()==attr)
				return def;
		return null;
	}

	//-------------------------------------------------------------------
	public ModificationList getModifications() {
		return modifications;
	}

}

package org.cymeren.splimo.items;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.BasePluginData;

/**
 * An item as the rules describe it, with the values of each of its uses.
 */
@Root(name="item")
public class ItemTemplate extends BasePluginData {

	@org.cymeren.simplepersist.Attribute
	private int load;
	@ElementList(inline=true, types={Weapon.class, LongRangeWeapon.class, Armor.class, Shield.class})
	private List<ItemTypeData> types = new ArrayList<>();

	//-------------------------------------------------------------------
	public int getLoad() {
		return load;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the values of the use, or null if the item has no such use
	 */
	public ItemTypeData getType(ItemType type) {
		for (ItemTypeData data : types) {
			if (data.getType()==type)
				return data;
		}
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the values of exactly this class, or null
	 */
	public <T extends ItemTypeData> T getType(Class<T> cls) {
		for (ItemTypeData data : types) {
			if (data.getClass()==cls)
				return cls.cast(data);
		}
		return null;
	}

}

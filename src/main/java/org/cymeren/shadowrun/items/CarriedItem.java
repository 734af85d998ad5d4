package org.cymeren.shadowrun.items;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cymeren.shadowrun.ProgramValue;
import org.cymeren.shadowrun.UniqueObject;
import org.cymeren.shadowrun.modifications.ItemAttributeModification;
import org.cymeren.shadowrun.modifications.ItemHookModification;
import org.cymeren.shadowrun.persist.ItemConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.ElementList;

/**
 * An item the character owns, with its accessories and programs. Its values are those of the
 * template plus what the accessories and the item's own modifications add.
 */
public class CarriedItem extends UniqueObject {

	@Attribute(name="ref", required=true)
	@AttribConvert(ItemConverter.class)
	private ItemTemplate item;
	/**
	 * A name of the owner's choice; without it the template's name is used
	 */
	@Attribute
	private String name;
	@Attribute
	private int rating;
	@Attribute
	private int count = 1;
	/**
	 * Items the rules added by themselves rather than the player
	 */
	@Attribute
	private boolean auto;
	/**
	 * The slot of the parent item this accessory is built into, if any
	 */
	@Attribute
	private ItemHook slot;
	@ElementList(entry="item", type=CarriedItem.class)
	private List<CarriedItem> accessories = new ArrayList<>();
	@ElementList(entry="program", type=ProgramValue.class)
	private List<ProgramValue> programs = new ArrayList<>();

	//-------------------------------------------------------------------
	public CarriedItem() {
	}

	//-------------------------------------------------------------------
	public CarriedItem(ItemTemplate item) {
		this.item = item;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return getNameWithRating();
	}

	//-------------------------------------------------------------------
	public ItemTemplate getItem() {
		return item;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return (name!=null) ? name : item.getName();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the name, followed by the rating if there is one, e.g. "Commlink 3"
	 */
	public String getNameWithRating() {
		return (rating>0) ? getName()+" "+rating : getName();
	}

	//-------------------------------------------------------------------
	public int getRating() {
		return rating;
	}

	//-------------------------------------------------------------------
	public int getCount() {
		return count;
	}

	//-------------------------------------------------------------------
	public boolean isAutoAdded() {
		return auto;
	}

	//-------------------------------------------------------------------
	public ItemSubType getSubType() {
		return item.getSubtype();
	}

	//-------------------------------------------------------------------
	public List<CarriedItem> getAccessories() {
		return accessories;
	}

	//-------------------------------------------------------------------
	public List<ProgramValue> getPrograms() {
		return programs;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the attribute; 0 plus modifiers if the template has none
	 */
	public ItemAttributeValue getAsValue(ItemAttribute attr) {
		ItemAttributeDefinition def = item.getAttribute(attr);
		int modifier = 0;
		List<Modification> mods = new ArrayList<>(modifications);
		for (CarriedItem access : accessories)
			mods.addAll(access.getItem().getModifications());
		for (Modification mod : mods) {
			if (mod instanceof ItemAttributeModification && ((ItemAttributeModification)mod).getAttribute()==attr)
				modifier += ((ItemAttributeModification)mod).getValue();
		}
		return new ItemAttributeValue(attr, (def!=null)?def.getValue(rating):0, modifier);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the modified value for numbers, the text (e.g. "4/3") otherwise, null if the
	 *   template does not define the attribute
	 */
	public Object getAsObject(ItemAttribute attr) {
		ItemAttributeDefinition def = item.getAttribute(attr);
		if (def==null)
			return null;
		if (def.isNumeric())
			return getAsValue(attr).getModifiedValue();
		return def.getValue();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the capacity this item takes in the given slot of its parent
	 */
	public int getCapacity(ItemHook hook) {
		return (hook==slot) ? item.getCapacity() : 0;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the slots the template offers, each with the accessories built into it
	 */
	public Iterable<AvailableSlot> getSlots() {
		Map<ItemHook,AvailableSlot> slots = new LinkedHashMap<>();
		for (Modification mod : item.getModifications()) {
			if (mod instanceof ItemHookModification && !((ItemHookModification)mod).isRemove()) {
				ItemHookModification hMod = (ItemHookModification)mod;
				slots.put(hMod.getHook(), new AvailableSlot(hMod.getHook(), hMod.getCapacity()));
			}
		}
		for (CarriedItem access : accessories) {
			if (access.slot!=null && slots.containsKey(access.slot))
				slots.get(access.slot).addEmbeddedItem(access);
		}
		return slots.values();
	}

}

/*
 * Describes a free item grant read from rule data. It holds the item template, resolved from the
 * ref attribute by ItemConverter, optional options text, and a rename given either by a bundle key
 * or by a fixed name. It defines no clone of its own, so copies come from ModificationImpl.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.yearzeroengine.ItemTemplate;
import org.cymeren.yearzeroengine.persist.ItemConverter;

/**
 * Grants an item for free. The options preset choices ("TIER=..., WEIGHT=..., COUNT=2"); the item
 * may be renamed, either by a key in the source's bundle or by a fixed name.
 */
public class ItemModification extends ModificationImpl {

	@Attribute(name="ref", required=true)
	@AttribConvert(ItemConverter.class)
	private ItemTemplate item;
	@Attribute
	private String options;
	@Attribute(name="i18n")
	private String i18nKey;
	@Attribute
	private String name;

	//--------------------------------------------------------------------
	public String toString() {
		// Options appear in brackets only when set, as in "Item X (COUNT=2)"; otherwise the text
		// is just "Item X".
		return "Item "+item+((options!=null)?(" ("+options+")"):"");
	}

	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification obj) {
		// Against other modification kinds, the order falls back to the toString() texts. Two item
		// grants compare by item name, so equal names give 0 whatever their options.
		if (!(obj instanceof ItemModification)) return toString().compareTo(obj.toString());
		return item.getName().compareTo(((ItemModification)obj).getItem().getName());
	}

	//--------------------------------------------------------------------
	public ItemTemplate getItem() {
		return item;
	}

	//--------------------------------------------------------------------
	public String getOptions() {
		return options;
	}

	//--------------------------------------------------------------------
	public String getI18nKey() {
		return i18nKey;
	}

	//--------------------------------------------------------------------
	public String getName() {
		return name;
	}

}

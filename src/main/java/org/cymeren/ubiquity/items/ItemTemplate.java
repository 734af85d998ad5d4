/*
 * Describes one item of the rule data: its id, type, weight in gram and a list of weapon or armor
 * data read from inline elements. Display names are looked up in the inherited i18n bundle under
 * keys built from the id. Sorting compares those localized names, so the order follows the
 * bundle's language rather than the ids.
 */
package org.cymeren.ubiquity.items;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.ubiquity.BasePluginData;

/**
 * An item of the rule data. Weapons and armor carry their data as inline "armor", "weapon" or
 * "rangeweapon" elements; the first one is the one that counts.
 */
public class ItemTemplate extends BasePluginData implements Comparable<ItemTemplate> {

	private static Logger logger = Logger.getLogger("ubiquity.items");

	@Attribute(required=true)
	private String id;
	@Attribute(required=true)
	private ItemType type;
	/** In gram */
	@Attribute(required=false)
	private int weight;
	@ElementList(inline=true, types={Armor.class, Weapon.class, RangeWeapon.class})
	private List<ItemTypeData> typeData;

	//-------------------------------------------------------------------
	public ItemTemplate() {
		// Starts empty, so getTypeData on a template made with this constructor returns an empty
		// list rather than null.
		typeData = new ArrayList<ItemTypeData>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		// For the id "knife" this gives "item.knife.page"; getHelpI18NKey below builds
		// "item.knife.desc" the same way.
		return "item."+id+".page";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "item."+id+".desc";
	}

	//-------------------------------------------------------------------
	public String toString() {
		return id+" ("+type+")";
	}

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getName() {
		// Without a bundle the raw key, e.g. "item.knife", is returned instead of a name.
		if (i18n==null)
			return "item."+id;
		try {
			return i18n.getString("item."+id);
		} catch (MissingResourceException e) {
			// A key missing from the bundle is logged and the bare id is returned, so the caller
			// still gets a string; this differs from the no-bundle case above, which returns the
			// key.
			logger.error(e.toString());
			return id;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return the text of "item.<id>.short", else the name
	 */
	public String getShortName() {
		// containsKey is checked first, so a missing short form falls back to getName without
		// throwing or logging.
		if (i18n!=null && i18n.containsKey("item."+id+".short"))
			return i18n.getString("item."+id+".short");
		return getName();
	}

	//-------------------------------------------------------------------
	@Override
	public int compareTo(ItemTemplate other) {
		// Uses the default locale's Collator on the localized names, so two templates with the
		// same name compare as 0.
		return Collator.getInstance().compare(getName(), other.getName());
	}

	//-------------------------------------------------------------------
	public ItemType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public boolean isType(ItemType type) {
		return this.type==type;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the weight in gram
	 */
	public int getWeight() {
		return weight;
	}

	//-------------------------------------------------------------------
	public List<ItemTypeData> getTypeData() {
		// Returns the live list, so changes made by the caller change the template.
		return typeData;
	}

}

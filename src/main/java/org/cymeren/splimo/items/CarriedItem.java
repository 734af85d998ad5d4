/*
 * Wraps a referenced item template with the data of one owned piece: own name, count, location,
 * relic flag, personalizations and enhancements. Rule values are not stored here but read from the
 * template: each typed getter goes through value(), which fetches the use data for one ItemType
 * and returns a fixed default when the template lacks that use. Load is the template's load times
 * the count. getName, isType, getLoad and the typed getters all dereference the template
 * reference, which is required when reading.
 */
package org.cymeren.splimo.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * An item a character owns: a template, maybe renamed, with count, place and its own changes.
 * The getters taking an ItemType read the template's values for that use (0 or null if it has
 * none).
 */
@Root(name="item")
public class CarriedItem {

	/**
	 * Resolved from its id through the template converter, which fails reading for an id it cannot
	 * find.
	 */
	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.ItemTemplateConverter.class)
	private ItemTemplate item;
	/** Own name; null means the template's */
	@org.cymeren.simplepersist.Attribute
	private String name;
	/**
	 * Starts at 1; getLoad multiplies the template load by it.
	 */
	@org.cymeren.simplepersist.Attribute
	private int count = 1;
	@org.cymeren.simplepersist.Attribute
	private ItemLocationType location = ItemLocationType.BODY;
	@org.cymeren.simplepersist.Attribute
	private boolean relic;
	/**
	 * Both lists hold the same ItemModification type and differ only by their element name.
	 */
	@ElementList(entry="personalization", type=ItemModification.class, inline=true)
	private List<ItemModification> personalizations = new ArrayList<>();
	@ElementList(entry="enhancement", type=ItemModification.class, inline=true)
	private List<ItemModification> enhancements = new ArrayList<>();

	//-------------------------------------------------------------------
	public String toString() {
		return getName();
	}

	//-------------------------------------------------------------------
	public ItemTemplate getItem() {
		return item;
	}

	//-------------------------------------------------------------------
	public String getName() {
		// With no own name the template's name is read on each call, so it follows the template.
		return (name!=null) ? name : item.getName();
	}

	//-------------------------------------------------------------------
	public boolean isType(ItemType type) {
		// True when the template has use values of that type; ItemTemplate.getType returns the
		// first match in its list.
		return item.getType(type)!=null;
	}

	//-------------------------------------------------------------------
	public int getCount() {
		return count;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the load of all pieces
	 */
	public int getLoad() {
		// Example: a template load of 2 with a count of 3 gives 6; a count of 0 gives 0.
		return item.getLoad()*count;
	}

	//-------------------------------------------------------------------
	public ItemLocationType getLocation() {
		return location;
	}

	//-------------------------------------------------------------------
	public boolean isRelic() {
		return relic;
	}

	//-------------------------------------------------------------------
	public List<ItemModification> getPersonalizations() {
		// Both list getters return the live lists, so callers change this item directly.
		return personalizations;
	}

	//-------------------------------------------------------------------
	public List<ItemModification> getEnhancements() {
		return enhancements;
	}

	//-------------------------------------------------------------------
	private <T> T value(ItemType type, Function<ItemTypeData,T> value, T none) {
		ItemTypeData data = item.getType(type);
		return (data!=null) ? value.apply(data) : none;
	}

	//-------------------------------------------------------------------
	public Skill getSkill(ItemType type) {
		return value(type, d -> d.skill, (Skill)null);
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute1(ItemType type) {
		return value(type, d -> d.attribute1, (Attribute)null);
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute2(ItemType type) {
		return value(type, d -> d.attribute2, (Attribute)null);
	}

	//-------------------------------------------------------------------
	/**
	 * @return damage coded as dice*10000 + sides*100 + modifier
	 */
	public int getDamage(ItemType type) {
		// Example: a use with damage 1W6+2 returns 10602; an item without that use returns 0,
		// which WeaponDamageConverter.write turns into "0W0".
		return value(type, d -> d.damage, 0);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the speed in ticks, without any tick malus
	 */
	public int getSpeed(ItemType type) {
		return value(type, d -> d.speed, 0);
	}

	//-------------------------------------------------------------------
	public int getDefense(ItemType type) {
		return value(type, d -> d.defense, 0);
	}

	//-------------------------------------------------------------------
	public int getDamageReduction(ItemType type) {
		return value(type, d -> d.damageReduction, 0);
	}

	//-------------------------------------------------------------------
	public int getHandicap(ItemType type) {
		return value(type, d -> d.handicap, 0);
	}

	//-------------------------------------------------------------------
	public int getTickMalus(ItemType type) {
		// Like the other int getters, a missing use reads as 0, the same as a use whose value is
		// 0, so the two cases cannot be told apart here.
		return value(type, d -> d.tickMalus, 0);
	}

	//-------------------------------------------------------------------
	public List<Feature> getFeatures(ItemType type) {
		// The fallback is an immutable empty list, while a present use returns its live,
		// modifiable list, so callers must not add to the result.
		return value(type, d -> d.features, Collections.<Feature>emptyList());
	}

}

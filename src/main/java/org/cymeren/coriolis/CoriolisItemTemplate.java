/*
 * Extends the engine's item template with a weight range, a list of tech tiers, a restricted flag,
 * an item type and optional weapon and armor sections, all marked for simplepersist attribute and
 * element mapping. The weight and tier fields pass through converter classes when they are read or
 * written. Both constructors start from a NORMAL weight with no second bound and an empty tier
 * list. The three-argument constructor then overwrites the minimum weight and adds one tier. The
 * weight and tier getters substitute fresh defaults when a field is null, so callers never get
 * null from them.
 */
package org.cymeren.coriolis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cymeren.coriolis.persist.TechTierConverter;
import org.cymeren.coriolis.persist.WeightRangeConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.yearzeroengine.ItemTemplate;

public class CoriolisItemTemplate extends ItemTemplate {

	public static enum Weight {
		TINY, LIGHT, NORMAL, HEAVY
	}

	@Attribute
	@AttribConvert(WeightRangeConverter.class)
	private WeightRange weight;
	@Attribute
	@AttribConvert(TechTierConverter.class)
	private List<TechTier> tier;
	@Attribute
	private boolean restricted;
	/**
	 * Defaults to EVERYDAY unless persistence or setType replaces it.
	 */
	@Attribute
	private ItemType type = ItemType.EVERYDAY;

	@Element(name="weapon")
	private WeaponData weaponData;
	@Element(name="armor")
	private ArmorData armorData;

	//-------------------------------------------------------------------
	public CoriolisItemTemplate() {
		// The three-argument constructor depends on this object and the tier list already
		// existing, because it calls setMin and add on them.
		weight = new WeightRange(Weight.NORMAL, null);
		tier   = new ArrayList<TechTier>();
	}

	//-------------------------------------------------------------------
	public CoriolisItemTemplate(String id, TechTier tier, Weight weight) {
		// Calling this() first is required; without it, weight would still be null at setMin and
		// tier would be null at add.
		this();
		this.weight.setMin(weight);
		this.id = id;
		this.tier.add(tier);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the weight
	 */
	public WeightRange getWeight() {
		// A null weight, for example after setWeight(null), yields a new NORMAL range that is not
		// stored, so changes made to the returned object are lost.
		if (weight==null)
			return new WeightRange(Weight.NORMAL, null);
		return weight;
	}

	//-------------------------------------------------------------------
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(WeightRange weight) {
		this.weight = weight;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the tier
	 */
	public List<TechTier> getTier() {
		if (tier==null)
			return new ArrayList<TechTier>();
		// Returns a copy, so adding to the result does not change the template; use setTier to
		// replace the tiers.
		return new ArrayList<>(tier);
	}

	//-------------------------------------------------------------------
	/**
	 * @param tier the tier to set
	 */
	public void setTier(TechTier...tier) {
		// Arrays.asList wraps the given array as a fixed-size list; calling setTier with no
		// arguments leaves an empty tier list.
		this.tier = Arrays.asList(tier);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the restricted
	 */
	public boolean isRestricted() {
		return restricted;
	}

	//-------------------------------------------------------------------
	/**
	 * @param restricted the restricted to set
	 */
	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the type
	 */
	public ItemType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	/**
	 * @param type the type to set
	 */
	public void setType(ItemType type) {
		this.type = type;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the weaponData
	 */
	public WeaponData getWeaponData() {
		return weaponData;
	}

	//-------------------------------------------------------------------
	/**
	 * @param weaponData the weaponData to set
	 */
	public void setWeaponData(WeaponData weaponData) {
		this.weaponData = weaponData;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the armorData
	 */
	public ArmorData getArmorData() {
		return armorData;
	}

	//-------------------------------------------------------------------
	/**
	 * @param armorData the armorData to set
	 */
	public void setArmorData(ArmorData armorData) {
		this.armorData = armorData;
	}

}

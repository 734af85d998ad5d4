/*
 * Represents one item a character carries, built from a CoriolisItemTemplate, and adds its own
 * tech tier, weight, cost and body location. Values not set on the item fall back to the template:
 * getWeight and getCost read the template's range when the item's own field is unset. The weapon
 * and armor getters read the template's weapon or armor data and give 0 or null when that data is
 * absent. The Selection constructor applies choices in array order, so a SKILL entry must come
 * before the VAL entries meant for it.
 */
package org.cymeren.coriolis;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.yearzeroengine.CarriedItem;
import org.cymeren.yearzeroengine.ItemLocation;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.modifications.SkillModification;

public class CoriolisCarriedItem extends CarriedItem<CoriolisItemTemplate> {

	@Attribute
	private TechTier tier;
	/**
	 * Null means no weight was chosen; getWeight then derives one from the template.
	 */
	@Attribute
	private CoriolisItemTemplate.Weight weight;
	/**
	 * Zero is treated as unset by getCost.
	 */
	@Attribute
	private int cost;
	@Attribute(name="loc")
	private ItemLocation location = ItemLocation.BODY;

	//-------------------------------------------------------------------
	public CoriolisCarriedItem() {
	}

	//-------------------------------------------------------------------
	public CoriolisCarriedItem(CoriolisItemTemplate item) {
		super(item);
		// Accepts only templates with exactly one tech tier, which becomes this item's tier; zero
		// or several tiers throw IllegalArgumentException.
		switch (item.getTier().size()) {
		case 0:
			throw new IllegalArgumentException("No tech tier for "+item.getId());
		case 1:
			tier = item.getTier().iterator().next();
			break;
		default:
			throw new IllegalArgumentException("item '"+item.getId()+"' has multiple tech tiers - use <init>(Template, Tier)");
		}
	}

	//-------------------------------------------------------------------
	public CoriolisCarriedItem(CoriolisItemTemplate item, Selection[] select) {
		super(item);

		// Holds the most recent SKILL selection, so each later VAL becomes a SkillModification for
		// that skill. For example, [SKILL s, VAL 2] adds SkillModification(s, 2).
		Skill skill = null;
		for (Selection sel : select) {
			switch (sel.option) {
			case WEIGHT:
				this.weight = (CoriolisItemTemplate.Weight) sel.value;
				break;
			case TIER:
				this.tier = (TechTier)sel.value;
				break;
			case COST:
				// Each value is cast to the type its option implies: a wrong type throws
				// ClassCastException, and a null for COST or COUNT throws NullPointerException on
				// unboxing.
				cost = (Integer) sel.value;
				break;
			case COUNT:
				count = (Integer)sel.value;
				break;
			case VAL:
				// A VAL that comes before any SKILL is logged and skipped instead of failing.
				if (skill==null) {
					Logger.getLogger("coriolis").error("Don't know how to process "+sel.option+" for "+item.getId()+" when skill is not set");
					break;
				}
				SkillModification mod  = new SkillModification(skill, (Integer)sel.value);
				modifications.add(mod);
				break;
			case SKILL:
				skill = (Skill)sel.value;
				break;
			case NAME:
				name = (String)sel.value;
				break;
			}
		}

	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Handles a missing template reference so that toString never throws.
		if (ref!=null)
			return "(Item '"+ref.getId()+"', tier="+tier+", weight="+weight+")";
		else
			return "(Item is null, tier="+tier+", weight="+weight+")";
	}

	//-------------------------------------------------------------------
	public List<FeatureReference> getFeatures() {
		// Armor features come from the list held by the template's ArmorData, so changes to the
		// returned list reach the template. Missing data and other item types get a new empty
		// list.
		if (ref==null) return new ArrayList<>();
		switch (ref.getType()) {
		case WEAPON_MELEE:
		case WEAPON_RANGE:
			if (ref.getWeaponData()==null)
				return new ArrayList<>();
			return ref.getWeaponData().getFeatures();
		case ARMOR:
			if (ref.getArmorData()==null)
				return new ArrayList<>();
			return ref.getArmorData().getFeatures();
		default:
			return new ArrayList<>();
		}
	}

	//-------------------------------------------------------------------
	public int getBonus() {
		// Unlike getFeatures, this and the getters below do not check ref and throw
		// NullPointerException when it is unset.
		return ref.getBonus();
	}

	//-------------------------------------------------------------------
	public TechTier getTechTier() {
		return tier;
	}

	//-------------------------------------------------------------------
	public int getInitiative() {
		// Weapon figures read 0, and getRange reads null, when the template has no weapon data.
		return (ref.getWeaponData()!=null)?ref.getWeaponData().getInitiative() : 0;
	}

	//-------------------------------------------------------------------
	public int getDamage() {
		return (ref.getWeaponData()!=null)?ref.getWeaponData().getDamage() : 0;
	}

	//-------------------------------------------------------------------
	public int getCrit() {
		return (ref.getWeaponData()!=null)?ref.getWeaponData().getCrit() : 0;
	}

	//-------------------------------------------------------------------
	public int getBlastPower() {
		return (ref.getWeaponData()!=null)?ref.getWeaponData().getBlastPower() : 0;
	}

	//-------------------------------------------------------------------
	public WeaponData.Range getRange() {
		return (ref.getWeaponData()!=null)?ref.getWeaponData().getRange() : null;
	}

	//-------------------------------------------------------------------
	public int getArmorRating() {
		return (ref.getArmorData()!=null)?ref.getArmorData().getRating() : 0;
	}

	//-------------------------------------------------------------------
	public CoriolisItemTemplate.Weight getWeight() {
		// A chosen weight wins. Otherwise a template with a fixed weight gives its minimum, and a
		// flexible one defaults to NORMAL.
		if (weight!=null)
			return weight;
		// If not flexible, return first one
		if (!ref.getWeight().isFlexibel())
			return ref.getWeight().getMin();
		return CoriolisItemTemplate.Weight.NORMAL;
	}

	//-------------------------------------------------------------------
	public int getCost() {
		// A stored cost of 0 falls back to the template's minimum. For example, cost 0 with a
		// template range starting at 500 returns 500, while any non-zero cost is returned as
		// stored.
		if (cost==0 && ref.getCost()!=null)
			return ref.getCost().getMin();
		return cost;
	}

	//-------------------------------------------------------------------
	public void setCost(int cost) {
		this.cost = cost;
	}

	//-------------------------------------------------------------------
	public ItemLocation getLocation() {
		return location;
	}

	//-------------------------------------------------------------------
	public void setLocation(ItemLocation location) {
		this.location = location;
	}

}

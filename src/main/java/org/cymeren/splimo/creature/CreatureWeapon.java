/*
 * Holds one natural weapon of a creature as the persistence annotations fill it: an id used for
 * the text lookup, attack values, damage in the packed form of WeaponDamageConverter, and a list
 * of features, which the getters hand out unchanged.
 */
package org.cymeren.splimo.creature;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.SplitterMondCore;
import org.cymeren.splimo.items.Feature;
import org.cymeren.splimo.persist.WeaponDamageConverter;

/**
 * A natural weapon of a creature, with its final values. The name comes from the core bundle key
 * "creatureweapon.&lt;id&gt;".
 */
@Root(name="weapon")
public class CreatureWeapon {

	@org.cymeren.simplepersist.Attribute(required=true)
	private String id;
	@org.cymeren.simplepersist.Attribute
	private int value;
	/**
	 * Packed as dice*10000 + sides*100 + modifier; getDamage unboxes this field to int, so it must
	 * not be null, and the initial 0 covers the state before a value is set.
	 */
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(WeaponDamageConverter.class)
	private Integer damage = 0;
	@org.cymeren.simplepersist.Attribute
	private int speed;
	@org.cymeren.simplepersist.Attribute(name="ini")
	private int initiative;
	@ElementList(entry="feature", type=Feature.class, inline=true)
	private List<Feature> features = new ArrayList<>();

	//-------------------------------------------------------------------
	public String getName() {
		// The text key is "creatureweapon." plus the id, so id "bite" looks up
		// "creatureweapon.bite"; the id itself is passed as the second argument.
		return SplitterMondCore.getText("creatureweapon."+id, id);
	}

	//-------------------------------------------------------------------
	public int getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	public int getDamage() {
		return damage;
	}

	//-------------------------------------------------------------------
	public int getSpeed() {
		return speed;
	}

	//-------------------------------------------------------------------
	public int getInitiative() {
		return initiative;
	}

	//-------------------------------------------------------------------
	public List<Feature> getFeatures() {
		// Returns the live list, not a copy, so changes by callers alter this weapon.
		return features;
	}

}

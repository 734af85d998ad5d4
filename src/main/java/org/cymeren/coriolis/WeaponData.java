/*
 * Holds the combat values of an item template's weapon, filled by simplepersist from attributes,
 * where initiative and blast power are stored under the names "init" and "blast". There are no
 * setters, so the values come only from reading the data; getters expose them to the rest of the
 * program.
 */
package org.cymeren.coriolis;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.ElementList;

/**
 * Weapon data of an item template, stored as attributes with features as inline "feature"
 * elements.
 */
public class WeaponData {

	/**
	 * Range class of a weapon. Short names have the key "range.<name>.short".
	 */
	public enum Range {
		NEAR,
		MEDIUM,
		FAR
		;

		public String getShortName() {
			// getString throws MissingResourceException when the key is absent, e.g. when
			// "range.medium.short" is missing for MEDIUM.
			return CoriolisCore.getI18nResources().getString("range."+this.name().toLowerCase()+".short");
		}
	}

	@Attribute(name="init")
	private int initiative;
	@Attribute
	private int damage;
	@Attribute
	private int crit;
	@Attribute(name="blast")
	private int blastPower;
	@Attribute
	private Range range;

	/**
	 * Starts empty; getFeatures returns this list itself, so a caller that changes it changes this
	 * weapon.
	 */
	@ElementList(type=FeatureReference.class, entry="feature", inline=true)
	private ArrayList<FeatureReference> features = new ArrayList<>();

	//-------------------------------------------------------------------
	public List<FeatureReference> getFeatures() {
		return features;
	}

	//-------------------------------------------------------------------
	public int getInitiative() {
		return initiative;
	}

	//-------------------------------------------------------------------
	public int getDamage() {
		return damage;
	}

	//-------------------------------------------------------------------
	public int getCrit() {
		return crit;
	}

	//-------------------------------------------------------------------
	public int getBlastPower() {
		return blastPower;
	}

	//-------------------------------------------------------------------
	public Range getRange() {
		return range;
	}

}

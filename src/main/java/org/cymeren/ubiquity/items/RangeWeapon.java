/*
 * A ranged weapon, adding a range, a fire rate and an optional capacity to Weapon. The constructor
 * marks the type as WEAPON_RANGE. equals first compares these three fields and then hands off to
 * Weapon.equals. Any exception raised during the comparison is logged and the weapons count as
 * unequal.
 */
package org.cymeren.ubiquity.items;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.persist.CapacityConverter;
import org.cymeren.ubiquity.persist.FireRateConverter;

public class RangeWeapon extends Weapon {
	
	public enum FireRate {
		EVERY_FOURTH_TURN,
		EVERY_OTHER_TURN,
		EVERY_TURN,
		SEMIAUTOMATIC,
		AUTOMATIC;
		
		public String getShortName() {
			// The label key is "rate." and the lower-case name, e.g. SEMIAUTOMATIC looks up
			// "rate.semiautomatic".
			return UbiquityCore.getI18nResources().getString("rate."+name().toLowerCase());
		}
	}

	@Attribute
	private int range;
	@Attribute
	@AttribConvert(FireRateConverter.class)
	private FireRate rate;
	@Attribute(name="cap",required=false)
	@AttribConvert(CapacityConverter.class)
	private Capacity capacity;
	
	//-------------------------------------------------------------------
	public RangeWeapon() {
		super();
		// Set after super() so it replaces any type the superclass constructor assigned.
		type = ItemType.WEAPON_RANGE;
	}
	
	//-------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof RangeWeapon) {
			RangeWeapon other = (RangeWeapon)o;
			try {
				// Rate values are enum constants, so != is an exact comparison here.
				if (rate!=other.getRate()) return false;
				if (range!=other.getRange()) return false;
				// Capacity is compared by reference: two separate Capacity objects make the
				// weapons unequal even if their content matches, while two nulls count as equal.
				if (capacity!=other.getCapacity()) return false;
				return super.equals(other);
			} catch (Exception e) {
				// Uses the inherited logger; the failure is reported as inequality rather than
				// thrown to the caller.
				logger.error("Error comparing items", e);
				return false;
			}
		}
		return false;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		// A null rate or capacity is printed as "null".
		return String.format("%s rng=%s rat=%s cap=%s", 
				type, range, rate, capacity);
	}
	
	//-------------------------------------------------------------------
	public int getRange() {
		return range;
	}

	//-------------------------------------------------------------------
	public FireRate getRate() {
		return rate;
	}

	//-------------------------------------------------------------------
	public Capacity getCapacity() {
		return capacity;
	}

	//-------------------------------------------------------------------
	/**
	 * @param range the range to set
	 */
	public void setRange(int range) {
		this.range = range;
	}

	//-------------------------------------------------------------------
	public void setRate(FireRate rate) {
		this.rate = rate;
	}

	//-------------------------------------------------------------------
	public void setCapacity(Capacity cap) {
		this.capacity = cap;
	}

}

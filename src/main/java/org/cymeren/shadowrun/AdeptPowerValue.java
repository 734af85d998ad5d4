package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.AdeptPowerConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

/**
 * An adept power the character has, with its level for powers that have levels.
 */
public class AdeptPowerValue extends DataValue<AdeptPower> {

	@Attribute(name="ref", required=true)
	@AttribConvert(AdeptPowerConverter.class)
	private AdeptPower power;
	@Attribute
	private int level = 1;

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.DataValue#getModifyable()
	 */
	@Override
	public AdeptPower getModifyable() {
		return power;
	}

	//-------------------------------------------------------------------
	public int getLevel() {
		return level;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the name, followed by the level for powers with levels
	 */
	@Override
	public String getName() {
		return power.hasLevels() ? power.getName()+" "+level : power.getName();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the power points spent, e.g. 0.5 per level times 2 levels gives 1.0
	 */
	public float getCost() {
		return power.hasLevels() ? power.getCost()*level : power.getCost();
	}

}

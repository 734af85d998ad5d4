/*
 * Holds one summoned or compiled being for a character, with a rating and a services count. The
 * being is referenced by id through SummonableConverter. getModifyable and getSummonable return
 * the same reference.
 */
package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.SummonableConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

/**
 * A spirit or sprite bound to the character, with its force or level and the services it owes.
 */
public class SummonableValue extends DataValue<Summonable> {

	@Attribute(name="ref", required=true)
	@AttribConvert(SummonableConverter.class)
	private Summonable summonable;
	@Attribute
	private int rating;
	/**
	 * No method in this class sets rating or services; only the persistence annotations fill them.
	 */
	@Attribute
	private int services;

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.DataValue#getModifyable()
	 */
	@Override
	public Summonable getModifyable() {
		return summonable;
	}

	//-------------------------------------------------------------------
	public Summonable getSummonable() {
		return summonable;
	}

	//-------------------------------------------------------------------
	public int getRating() {
		return rating;
	}

	//-------------------------------------------------------------------
	public int getServices() {
		return services;
	}

}

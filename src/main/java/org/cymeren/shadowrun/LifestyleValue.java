package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.LifestyleConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

/**
 * A lifestyle the character lives in (e.g. one per SIN), with an own name and the months paid.
 */
public class LifestyleValue extends DataValue<Lifestyle> {

	@Attribute(name="ref", required=true)
	@AttribConvert(LifestyleConverter.class)
	private Lifestyle lifestyle;
	@Attribute
	private String name;
	@Attribute
	private int months;

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.DataValue#getModifyable()
	 */
	@Override
	public Lifestyle getModifyable() {
		return lifestyle;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the own name, else the lifestyle's name
	 */
	@Override
	public String getName() {
		return (name!=null) ? name : lifestyle.getName();
	}

	//-------------------------------------------------------------------
	public int getPaidMonths() {
		return months;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the nuyen for all months paid
	 */
	public int getCost() {
		return lifestyle.getCost()*months;
	}

}

/*
 * Holds one attribute's rating for a character, with the attribute, its current points and its
 * start points persisted as attributes. The modification list inherited from ModifyableImpl adds
 * to the points at runtime and is not stored. getModifier sums the AttributeModification entries,
 * getModifiedValue adds that sum to the points, and getBought is points minus start.
 */
package org.cymeren.yearzeroengine;

import de.rpgframework.genericrpg.ModifyableValue;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.yearzeroengine.modifications.AttributeModification;
import org.cymeren.yearzeroengine.persist.AttributeConverter;

/**
 * Attribute rating made of start points plus bought points; attribute modifications applied to it
 * add to the rating. The modifications are not stored.
 */
@Root(name="attr")
public class AttributeValue extends ModifyableImpl implements ModifyableValue<Attribute> {

	@org.cymeren.simplepersist.Attribute(name="id",required=true)
	@AttribConvert(AttributeConverter.class)
	private Attribute id;
	@org.cymeren.simplepersist.Attribute(name="value",required=true)
	private int points;
	@org.cymeren.simplepersist.Attribute(name="start",required=false)
	private int start;

	//-------------------------------------------------------------------------
	public AttributeValue() {
	}

	//-------------------------------------------------------------------------
	public AttributeValue(Attribute attr, int val) {
		// Points equal start, so getBought is 0 until the points change.
		this.id     = attr;
		this.points = val;
		this.start  = val;
	}

	//-------------------------------------------------------------------------
	public String toString() {
		// Shows start, points, modifier and modified value side by side; the modifier is summed
		// twice, once directly and once inside getModifiedValue.
		return String.format("%s  \tSTART=%d  NORM=%d MOD=%d  VAL=%d", id, start, points, getModifier(), getModifiedValue());
	}

	//-------------------------------------------------------------------------
	public Attribute getAttribute() {
		return id;
	}

	//-------------------------------------------------------------------------
	@Override
	public Attribute getModifyable() {
		return id;
	}

	//-------------------------------------------------------------------------
	/**
	 * @return the sum of the attribute modifications applied to this value
	 */
	@Override
	public int getModifier() {
		int sum = 0;
		// Other modification types in the list are ignored; for example +1 and -2 give -1, and
		// with 3 points the modified value is then 2.
		for (Modification mod : modifications)
			if (mod instanceof AttributeModification)
				sum += ((AttributeModification)mod).getValue();
		return sum;
	}

	//-------------------------------------------------------------------------
	public int getModifiedValue() {
		return points + getModifier();
	}

	//-------------------------------------------------------------------------
	public void clearModifications() {
		// Removes every modification, not only attribute ones, so getModifier drops to 0.
		modifications.clear();
	}

	//-------------------------------------------------------------------------
	public int getPoints() {
		return points;
	}

	//-------------------------------------------------------------------------
	public void setPoints(int points) {
		// Start is left alone, so raising points from 2 to 4 with start 2 makes getBought 2.
		this.points = points;
	}

	//-------------------------------------------------------------------------
	public int getStart() {
		return start;
	}

	//-------------------------------------------------------------------------
	public void setStart(int start) {
		this.start = start;
	}

	//-------------------------------------------------------------------------
	/**
	 * @return the points above the start value
	 */
	public int getBought() {
		// Negative when the points are set below start.
		return points - start;
	}

}

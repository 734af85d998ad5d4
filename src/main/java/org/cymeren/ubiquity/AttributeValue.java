/*
 * Holds one attribute's persisted base points together with a runtime list of modifications whose
 * values are added on top of those points. getValue combines getPoints with getModifier, and
 * toString shows all three. Ordering follows the declaration order of the Attribute enum. Only id
 * and points carry persistence annotations; the modification list is transient and starts empty.
 */
package org.cymeren.ubiquity;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.Root;
import org.cymeren.ubiquity.modifications.AttributeModification;

@Root(name="attr")
public class AttributeValue implements Comparable<AttributeValue> {
	
	@org.cymeren.simplepersist.Attribute(name="id")
	private Attribute id;
	@org.cymeren.simplepersist.Attribute(name="value")
	private int points;
	
	/**
	 * Not persisted; addModification keeps out entries that are already present by equals.
	 */
	private transient List<AttributeModification> modifications;
	
	//-------------------------------------------------------------------
	public AttributeValue() {
		points = 0;
		// id stays null here, so compareTo throws until id is set.
		modifications = new ArrayList<AttributeModification>();
	}
	
	//-------------------------------------------------------------------
	public AttributeValue(Attribute attr, int val) {
		this();
		this.id = attr;
		this.points = val;
	}
	
	//-------------------------------------------------------------------
	public AttributeValue(AttributeValue copy) {
		this.id = copy.getAttribute();
		this.points = copy.getPoints();
		// The list is copied, so adding to or removing from either object's list leaves the
		// other's list unchanged, though the modification objects themselves are shared.
		this.modifications = new ArrayList<AttributeModification>(copy.getModifications());
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		// Example: STRENGTH with 3 points and modifications of +1 and -2 prints STRENGTH(3+=-1=2).
		return String.format("%s(%d+=%d=%d)", id, points, getModifier(), getValue());
	}
	
	//-------------------------------------------------------------------
	public int getPoints() {
		return points;
	}

	//-------------------------------------------------------------------
	public void setPoints(int value) {
		this.points = value;
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute() {
		return id;
	}
	
	//-------------------------------------------------------------------
	public Attribute getModifyable() {
		return id;
	}
	
	//-------------------------------------------------------------------
	public int compareTo(AttributeValue other) {
		return id.compareTo(other.getAttribute());
	}

	//-------------------------------------------------------------------
	public int getModifier() {
		// Sums every modification value; an empty list gives 0.
		int modifier = 0;
		for (AttributeModification mod : modifications)
			modifier += mod.getValue();
		return modifier;
	}
	
	//-------------------------------------------------------------------
	public int getValue() {
		return points + getModifier();
	}
	
	//-------------------------------------------------------------------
	public List<AttributeModification> getModifications() {
		return modifications;
	}

	//-------------------------------------------------------------------
	public void addModification(AttributeModification mod) {
		// contains uses equals, so a modification equal to one already present is not added a
		// second time.
		if (!modifications.contains(mod))
		modifications.add(mod);
	}

	//-------------------------------------------------------------------
	public void removeModification(AttributeModification mod) {
		modifications.remove(mod);
	}

}

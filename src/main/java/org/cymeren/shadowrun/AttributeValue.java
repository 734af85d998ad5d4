package org.cymeren.shadowrun;

/**
 * The value of one attribute: the points bought and the value after all modifications. For
 * derived values (e.g. initiative) the points are derived from the bought points of the
 * attributes they depend on, the modified value from their modified values.
 */
public class AttributeValue {

	@org.cymeren.simplepersist.Attribute(name="id", required=true)
	private Attribute attribute;
	@org.cymeren.simplepersist.Attribute
	private int points;
	private transient int modifiedValue;

	//-------------------------------------------------------------------
	public AttributeValue() {
	}

	//-------------------------------------------------------------------
	public AttributeValue(Attribute attribute, int points, int modifiedValue) {
		this.attribute     = attribute;
		this.points        = points;
		this.modifiedValue = modifiedValue;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return attribute+"="+points+"/"+modifiedValue;
	}

	//-------------------------------------------------------------------
	public Attribute getAttribute() {
		return attribute;
	}

	//-------------------------------------------------------------------
	public int getFixedPoints() {
		return points;
	}

	//-------------------------------------------------------------------
	public int getModifiedValue() {
		return modifiedValue;
	}

}

package org.cymeren.yearzeroengine;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;

/**
 * The attribute values of a character, primary and secondary in one list.
 */
@ElementList(entry="attr", type=AttributeValue.class)
public class Attributes extends ArrayList<AttributeValue> {

	private static final long serialVersionUID = 1L;

	//-------------------------------------------------------------------
	/**
	 * Adds a secondary (derived) value unless the attribute already has one, since it is added
	 * again whenever the derived values are recomputed.
	 */
	public void addSecondary(AttributeValue value) {
		if (get(value.getAttribute())==null)
			add(value);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the attribute, or null
	 */
	public AttributeValue get(Attribute key) {
		for (AttributeValue value : this)
			if (value.getAttribute()==key)
				return value;
		return null;
	}

}

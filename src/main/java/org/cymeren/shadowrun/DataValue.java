/*
 * Base for a character's value of a rule item. Naming, text and ordering all go through
 * getModifyable, so a subclass only has to return its data.
 */
package org.cymeren.shadowrun;

import java.text.Collator;

/**
 * A character's choice of one piece of rule data, named and ordered by it.
 */
public abstract class DataValue<T extends BasePluginData> implements Comparable<DataValue<T>> {

	//-------------------------------------------------------------------
	public abstract T getModifyable();

	//-------------------------------------------------------------------
	public String getName() {
		return getModifyable().getName();
	}

	//-------------------------------------------------------------------
	public String toString() {
		// String.valueOf gives "null" instead of throwing when no data is set.
		return String.valueOf(getModifyable());
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(DataValue<T> other) {
		// The Collator of the default locale sorts names as a dictionary would rather than by
		// character codes; getName may be overridden, for example to add a level.
		return Collator.getInstance().compare(getName(), other.getName());
	}

}

package org.cymeren.shadowrun;

import java.text.Collator;

/**
 * A ritual a magician can learn.
 */
public class Ritual extends KeyedPluginData implements Comparable<Ritual> {

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Ritual other) {
		return Collator.getInstance().compare(getName(), other.getName());
	}

}

package org.cymeren.shadowrun;

import java.text.Collator;

/**
 * A group of skills that can be raised together.
 */
public class SkillGroup extends KeyedPluginData implements Comparable<SkillGroup> {

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(SkillGroup other) {
		return Collator.getInstance().compare(getName(), other.getName());
	}

}

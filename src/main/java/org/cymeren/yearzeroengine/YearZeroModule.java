package org.cymeren.yearzeroengine;

import de.rpgframework.genericrpg.modification.Modification;

import java.text.Collator;
import java.util.List;

import org.cymeren.simplepersist.Element;
import org.cymeren.yearzeroengine.modifications.ModificationList;

/**
 * Rule object of a Year Zero Engine game (skill, talent, item, concept ...), with the
 * modifications it grants. Ordered by its localized name.
 */
public abstract class YearZeroModule extends BasePluginData implements Comparable<YearZeroModule> {

	@Element
	protected ModificationList modifications = new ModificationList();

	//-------------------------------------------------------------------------
	public abstract String getName();

	//-------------------------------------------------------------------------
	/**
	 * @return the live list of modifications this rule object grants
	 */
	public List<Modification> getModifications() {
		return modifications;
	}

	//-------------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(YearZeroModule other) {
		return Collator.getInstance().compare(getName(), other.getName());
	}

}

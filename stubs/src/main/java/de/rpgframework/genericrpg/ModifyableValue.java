// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg;

import de.rpgframework.genericrpg.modification.Modifyable;

/**
 * A value of a rule item (skill, resource ...) that modifications can change.
 *
 * @param <T> the rule item
 */
public interface ModifyableValue<T> extends Modifyable {

	//-------------------------------------------------------------------
	public T getModifyable();

	//-------------------------------------------------------------------
	/**
	 * @return the sum the modifications add to the value
	 */
	public int getModifier();

}

// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg;

/**
 * Raises and lowers the values of a character during generation or levelling.
 *
 * @param <T> the rule item, e.g. an attribute or a skill
 * @param <V> the character's value object of it
 */
public interface NumericalValueController<T,V> {

	//-------------------------------------------------------------------
	public boolean canBeIncreased(V value);

	//-------------------------------------------------------------------
	public boolean canBeDecreased(V value);

	//-------------------------------------------------------------------
	/**
	 * @return true when the value was increased
	 */
	public boolean increase(V value);

	//-------------------------------------------------------------------
	/**
	 * @return true when the value was decreased
	 */
	public boolean decrease(V value);

}

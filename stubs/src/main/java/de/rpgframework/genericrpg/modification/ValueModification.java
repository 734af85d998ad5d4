// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg.modification;

/**
 * A modification that changes the value of one rule item.
 *
 * @param <T> the modified rule item
 */
public interface ValueModification<T> extends Modification {

	//-------------------------------------------------------------------
	public T getModifiedItem();

}

package org.cymeren.rpgframework.jfx;

import java.util.List;

/**
 * What a {@link SelectionControllerNode} asks: the items that may be chosen, the values chosen,
 * and whether and how an item is chosen or given up.
 *
 * @param <T> the rule item (e.g. a talent)
 * @param <V> the character's value of it
 */
public interface SelectionController<T,V> {

	//-------------------------------------------------------------------
	public List<T> getAvailable();

	//-------------------------------------------------------------------
	public List<V> getSelected();

	//-------------------------------------------------------------------
	public boolean canBeSelected(T item);

	//-------------------------------------------------------------------
	public boolean canBeDeselected(V value);

	//-------------------------------------------------------------------
	/**
	 * @return the new or changed value, or null if the item could not be chosen
	 */
	public V select(T item);

	//-------------------------------------------------------------------
	/**
	 * @return false if the value could not be given up
	 */
	public boolean deselect(V value);

}

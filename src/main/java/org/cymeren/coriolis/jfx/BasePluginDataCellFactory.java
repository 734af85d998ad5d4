/*
 * Produces a BasePluginDataCell for items of the given class.
 */
package org.cymeren.coriolis.jfx;

public interface BasePluginDataCellFactory<T> {

	public BasePluginDataCell<T> generateCell(Class<T> cls);
	
}

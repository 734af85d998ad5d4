/*
 * Cell contract: supplies a display node and refreshes it with an item.
 */
package org.cymeren.coriolis.jfx;

import javafx.scene.Node;

public interface BasePluginDataCell<T> {

	public Node getGraphic();
	
	public void updateWithItem(T item);
}

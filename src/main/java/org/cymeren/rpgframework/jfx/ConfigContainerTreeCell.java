/*
 * Tree cell that labels each configuration container with its name and leaves empty rows blank.
 */
package org.cymeren.rpgframework.jfx;

import javafx.scene.control.TreeCell;

import de.rpgframework.ConfigContainer;

/**
 * Shows a configuration container by its name.
 * @category View
 */
public class ConfigContainerTreeCell extends TreeCell<ConfigContainer> {

	//-------------------------------------------------------------------
	@Override
	public void updateItem(ConfigContainer item, boolean empty) {
		super.updateItem(item, empty);
		// Clearing on empty or null keeps a reused cell from showing an earlier container's name.
		setText( (empty || item==null) ? null : item.getName() );
	}

}

package org.cymeren.ubiquity.jfx.equip;

import javafx.scene.control.ListCell;

import org.cymeren.ubiquity.items.ItemTemplate;

/**
 * An item that can be added, by name and weight.
 */
class ItemTemplateCell extends ListCell<ItemTemplate> {

	//-------------------------------------------------------------------
	@Override
	public void updateItem(ItemTemplate item, boolean empty) {
		super.updateItem(item, empty);
		setText( (empty || item==null) ? null : item.getName()+"  ("+(item.getWeight()/1000.0)+" kg)");
	}

}

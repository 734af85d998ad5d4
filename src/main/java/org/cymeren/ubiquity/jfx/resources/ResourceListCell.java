/*
 * Lists a resource by name and marks it with the style class "unaffordable" when the resource
 * controller says it cannot be selected.
 */
package org.cymeren.ubiquity.jfx.resources;

import javafx.scene.control.ListCell;

import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.charctrl.ResourceController;

/**
 * A resource that may be chosen; greyed out if it cannot be paid.
 */
class ResourceListCell extends ListCell<Resource> {

	private ResourceController control;

	//-------------------------------------------------------------------
	public ResourceListCell(ResourceController control) {
		this.control = control;
	}

	//-------------------------------------------------------------------
	@Override
	public void updateItem(Resource item, boolean empty) {
		super.updateItem(item, empty);
		setText( (empty || item==null) ? null : item.getName());
		// Cells are reused for other items, so the mark is cleared first; otherwise an affordable
		// resource could keep a stale grey style.
		getStyleClass().remove("unaffordable");
		if (!empty && item!=null && !control.canBeSelected(item))
			getStyleClass().add("unaffordable");
	}

}

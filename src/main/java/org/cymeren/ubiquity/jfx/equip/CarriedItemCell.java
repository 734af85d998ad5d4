/*
 * Shows one carried item as its count and name and lets it be dragged out of the list; the drag
 * carries only the item's template id, so the drop target must find the carried item again from
 * that id.
 */
package org.cymeren.ubiquity.jfx.equip;

import javafx.scene.SnapshotParameters;
import javafx.scene.control.ListCell;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.items.CarriedItem;

/**
 * A carried item as count and name. Dragging it carries "item|&lt;template id&gt;", which the
 * trash of the equipment screen takes.
 */
class CarriedItemCell extends ListCell<CarriedItem> {

	//-------------------------------------------------------------------
	public CarriedItemCell(UbiquityCharacter model) {
		setOnDragDetected(ev -> {
			if (getItem()==null)
				return;
			Dragboard db = startDragAndDrop(TransferMode.MOVE);
			ClipboardContent content = new ClipboardContent();
			content.putString("item|"+getItem().getItem().getId());
			db.setContent(content);
			db.setDragView(snapshot(new SnapshotParameters(), null));
			ev.consume();
		});
	}

	//-------------------------------------------------------------------
	@Override
	public void updateItem(CarriedItem item, boolean empty) {
		super.updateItem(item, empty);
		// With a count of 3 the text reads "3 × " followed by the name; empty cells clear their
		// text so a reused cell shows nothing stale.
		setText( (empty || item==null) ? null : item.getCount()+" \u00D7 "+item.getName());
	}

}

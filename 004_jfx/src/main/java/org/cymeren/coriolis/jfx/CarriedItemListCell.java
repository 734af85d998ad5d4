package org.cymeren.coriolis.jfx;

import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;

/**
 * An item the character owns with its weight, tier and price; dragged as
 * "carried:&lt;template id&gt;|&lt;unique id&gt;" if it may be removed.
 */
public class CarriedItemListCell extends ListCell<CoriolisCarriedItem> {

	private CoriolisCharacterController ctrl;
	private Label lbName = new Label();
	private Label lbInfo = new Label();
	private VBox box = new VBox(2, lbName, lbInfo);

	//-------------------------------------------------------------------
	public CarriedItemListCell(CoriolisCharacterController ctrl) {
		this.ctrl = ctrl;
		lbName.getStyleClass().add("base");
		lbInfo.getStyleClass().add("text-tertiary-info");
		setOnDragDetected(ev -> {
			if (getItem()==null || !ctrl.getGearController().canBeDeselected(getItem()))
				return;
			Dragboard db = startDragAndDrop(TransferMode.ANY);
			ClipboardContent content = new ClipboardContent();
			content.putString("carried:"+getItem().getItem().getId()+"|"+getItem().getUniqueId());
			db.setContent(content);
			ev.consume();
		});
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(CoriolisCarriedItem item, boolean empty) {
		super.updateItem(item, empty);
		if (empty || item==null) {
			setGraphic(null);
			return;
		}
		lbName.setText(item.getName());
		lbInfo.setText(String.format(CoriolisCharGenConstants.RES.getString("gear.carried.info"), item.getWeight(), item.getCost()));
		setGraphic(box);
	}

}

/*
 * Renders one carried item as its name above a line built from its weight and cost. DragListCell
 * starts a drag only when the gear controller reports that the item can be deselected. The drag
 * text joins the template id and the item's unique id with "|", so two carried copies of one
 * template stay distinct.
 */
package org.cymeren.coriolis.jfx;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;

/**
 * An item the character owns with its weight, tier and price; dragged as
 * "carried:&lt;template id&gt;|&lt;unique id&gt;" if it may be removed.
 */
public class CarriedItemListCell extends DragListCell<CoriolisCarriedItem> {

	/**
	 * The two labels and their box are created once per cell and reused for every item the cell
	 * shows.
	 */
	private Label lbName = new Label();
	private Label lbInfo = new Label();
	private VBox box = new VBox(2, lbName, lbInfo);

	//-------------------------------------------------------------------
	public CarriedItemListCell(CoriolisCharacterController ctrl) {
		// Example drag text: template id "knife" with unique id "7" gives "carried:knife|7".
		super(t -> ctrl.getGearController().canBeDeselected(t), t -> "carried:"+t.getItem().getId()+"|"+t.getUniqueId());
		lbName.getStyleClass().add("base");
		lbInfo.getStyleClass().add("text-tertiary-info");
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(CoriolisCarriedItem item, boolean empty) {
		super.updateItem(item, empty);
		// Cells are reused, so an empty cell must drop the previous item's graphic.
		if (empty || item==null) {
			setGraphic(null);
			return;
		}
		lbName.setText(item.getName());
		// The format string receives weight first, then cost.
		lbInfo.setText(String.format(CoriolisCharGenConstants.RES.getString("gear.carried.info"), item.getWeight(), item.getCost()));
		setGraphic(box);
	}

}

/*
 * Renders an item template as its name above a line built from cost, weight and tier. The gear
 * controller's canBeSelected decides two things: whether DragListCell may start a drag, and
 * whether the cell is drawn at full or half opacity.
 */
package org.cymeren.coriolis.jfx;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;

/**
 * An item template with its cost, weight and tiers; dragged as "item:&lt;id&gt;". Templates the
 * character cannot afford are shown greyed and cannot be dragged.
 */
public class ItemTemplateListCell extends DragListCell<CoriolisItemTemplate> {

	/**
	 * Kept so updateItem can ask the gear controller again for each item.
	 */
	private CoriolisCharacterController ctrl;
	private Label lbName = new Label();
	private Label lbInfo = new Label();
	private VBox box = new VBox(2, lbName, lbInfo);

	//-------------------------------------------------------------------
	public ItemTemplateListCell(CoriolisCharacterController ctrl) {
		// Example drag text: template id "knife" gives "item:knife".
		super(t -> ctrl.getGearController().canBeSelected(t), t -> "item:"+t.getId());
		this.ctrl = ctrl;
		lbName.getStyleClass().add("base");
		lbInfo.getStyleClass().add("text-tertiary-info");
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(CoriolisItemTemplate item, boolean empty) {
		super.updateItem(item, empty);
		// Cells are reused, so an empty cell must drop the previous item's graphic.
		if (empty || item==null) {
			setGraphic(null);
			return;
		}
		lbName.setText(item.getName());
		// The format string receives cost, weight and tier, in that order.
		lbInfo.setText(String.format(CoriolisCharGenConstants.RES.getString("gear.template.info"), item.getCost(), item.getWeight(), item.getTier()));
		// Opacity is worked out only when the cell is updated, so a change in affordability shows
		// after the list redraws its cells.
		box.setOpacity(ctrl.getGearController().canBeSelected(item) ? 1.0 : 0.5);
		setGraphic(box);
	}

}

/*
 * A talent tile that is built once and then refilled through updateWithItem(). It shows the
 * talent's name and type, and a remove button visible only when the talent controller allows
 * deselection. getGraphic() returns the same node on every call, so each update changes that node
 * in place.
 */
package org.cymeren.coriolis.jfx;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.TalentValue;

/**
 * A tile for one talent of the character: name and type, and a button to remove it if the talent
 * controller allows.
 */
public class TalentValueCell implements BasePluginDataCell<TalentValue> {

	private CoriolisCharacterController ctrl;
	private Label lbName;
	private Label lbType;
	private Button btnRemove;
	private HBox graphic;

	//-------------------------------------------------------------------
	public TalentValueCell(CoriolisCharacterController ctrl) {
		// Kept so each update can ask the talent controller about the new item.
		this.ctrl = ctrl;
		lbName = new Label();
		lbName.getStyleClass().add("base");
		lbType = new Label();
		lbType.getStyleClass().add("text-tertiary-info");
		btnRemove = new Button("\u2715");
		btnRemove.getStyleClass().add("mini-button");
		Region buffer = new Region();
		HBox.setHgrow(buffer, Priority.ALWAYS);
		// The growing empty region pushes the remove button to the right edge.
		graphic = new HBox(5, new VBox(2, lbName, lbType), buffer, btnRemove);
		graphic.getStyleClass().add("talent-tile");
		// A fixed preferred width of 14em keeps tiles of different talents equally wide.
		graphic.setStyle("-fx-pref-width: 14em");
	}

	//-------------------------------------------------------------------
	@Override
	public Node getGraphic() {
		// The same node is returned every time, so an update is visible wherever the node is
		// already shown.
		return graphic;
	}

	//-------------------------------------------------------------------
	@Override
	public void updateWithItem(TalentValue item) {
		// Expects a non-null item; there is no empty-state branch.
		lbName.setText(item.getTalent().getName());
		// The type label comes from "talenttype." plus the lower-cased name of the type constant.
		lbType.setText(CoriolisCharGenConstants.RES.getString("talenttype."+item.getTalent().getType().name().toLowerCase()));
		boolean removable = ctrl.getTalentController().canBeDeselected(item);
		// An invisible button still takes layout space, so tiles with and without it keep the same
		// width.
		btnRemove.setVisible(removable);
		// The handler is replaced on each update, so it always removes the item shown last.
		btnRemove.setOnAction(ev -> ctrl.getTalentController().deselect(item));
	}

}

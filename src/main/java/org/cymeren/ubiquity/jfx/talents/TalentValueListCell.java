/*
 * Shows a chosen talent by its value's name with a "−" button that gives it up through the talent
 * controller.
 */
package org.cymeren.ubiquity.jfx.talents;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.charctrl.TalentController;

/**
 * A chosen talent with its skill and level, and a button to give it up.
 */
public class TalentValueListCell extends ListCell<TalentValue> {

	private TalentController control;
	private Label lbName = new Label();
	private Button btnRemove = new Button("\u2212");
	private HBox box;

	//-------------------------------------------------------------------
	public TalentValueListCell(TalentController control) {
		this.control = control;
		HBox.setHgrow(lbName, Priority.ALWAYS);
		lbName.setMaxWidth(Double.MAX_VALUE);
		box = new HBox(5, lbName, btnRemove);
		// Deselects whatever item the cell shows when clicked, so reuse needs no rewiring.
		btnRemove.setOnAction(ev -> control.deselect(getItem()));
	}

	//-------------------------------------------------------------------
	@Override
	public void updateItem(TalentValue item, boolean empty) {
		super.updateItem(item, empty);
		if (empty || item==null) {
			setGraphic(null);
			return;
		}
		lbName.setText(item.getName());
		// The button is disabled when the controller forbids giving up this talent, rechecked on
		// each update; empty cells drop the whole row graphic.
		btnRemove.setDisable(!control.canBeDeselected(item));
		setGraphic(box);
	}

}

/*
 * List cell for one specialization: a checkbox to take or drop it, buttons to lower or raise its
 * level, and a label with its name and current value. Checkbox and button actions go straight to
 * the skill controller, and their enabled state comes from the controller's can-checks each time
 * the cell is updated. With a parent screen the checked state comes from parent.isSelected;
 * without one it is true whenever the row carries a value.
 */
package org.cymeren.ubiquity.jfx.skills;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.charctrl.SkillController;

class SkillSpecListCell extends ListCell<ListElemSpecialization> {

	private final static Logger logger = Logger.getLogger("ubiquity.jfx");

	private SkillController control;
	private SkillScreen parent;
	private Button btnDec, btnInc;
	private CheckBox check1;
	private Label label;
	private HBox box;

	//-------------------------------------------------------------------
	public SkillSpecListCell(CharacterController ctrl) {
		// No parent screen, so updateItem falls back to treating a non-null value as selected.
		this(null, ctrl);
	}

	//-------------------------------------------------------------------
	public SkillSpecListCell(SkillScreen parent, CharacterController ctrl) {
		this.parent = parent;
		this.control = ctrl.getSkillController();

		check1 = new CheckBox();
		// Button labels are glyphs that depend on the font family set on each button.
		btnInc = new Button("\uE0C5"); btnInc.setStyle("-fx-font-family: 'Segoe UI Symbol'");
		btnDec = new Button("\uE0C6"); btnDec.setStyle("-fx-font-family: 'Segoe UI Symbol'");
		label  = new Label();
		box    = new HBox(5);
		box.getChildren().addAll(check1, btnDec, btnInc,	 label);

		// A zero preferred width lets the list view size the cell, and the binding makes the row
		// box fill whatever width the cell gets.
		setPrefWidth(0);
		box.prefWidthProperty().bind(widthProperty());

		// The action fires after the checkbox has toggled, so the new state is passed on.
		check1.setOnAction(event -> changed(check1.selectedProperty().get()));
		// Both buttons pass the row's value, which is null for a specialization not yet taken.
		btnDec.setOnAction(ev -> control.decreaseSpecialization(getItem().val));
		btnInc.setOnAction(ev -> control.increaseSpecialization(getItem().val));
	}

	//-------------------------------------------------------------------
	private void changed(boolean selected) {
		logger.debug("Cell changes to "+selected+"  "+getItem());
		// Button states are recomputed before the select or deselect call.
		btnDec.setDisable(!control.canDecreaseSpecialization(getItem().val));
		btnInc.setDisable(!control.canIncreaseSpecialization(getItem().val));
		// Selecting needs only the specialization definition; deselecting needs the existing value
		// that belongs to the character.
		if (selected)
			control.selectSpecialization  (getItem().data);
		else
			control.deselectSpecialization(getItem().val );
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Cell#updateItem(java.lang.Object, boolean)
	 */
	@Override
	public void updateItem(ListElemSpecialization item, boolean empty) {
		// The superclass call comes first so the cell's item and empty state are set before this
		// method reads them.
		super.updateItem(item, empty);
		if (empty) {
			// Cells are reused, so an empty cell must drop its graphic or it would keep showing a
			// previous row.
			setGraphic(null);
			setText(null);
		} else {
			// A specialization named X with value 2 shows "X 2"; with no value it shows "X " with
			// a trailing space.
			label.setText(item.data.getName()+" "+((item.val!=null)?item.val.getValue():""));
			setGraphic(box);
			boolean selected = (parent!=null) ? parent.isSelected(item.data) : item.val!=null;
			check1.setSelected(selected);
			btnDec.setDisable(!control.canDecreaseSpecialization(getItem().val));
			btnInc.setDisable(!control.canIncreaseSpecialization(getItem().val));
			// The checkbox stays enabled only when the controller allows the opposite change from
			// the current state.
			if (selected)
				check1.setDisable(!control.canDeselectSpecialization(item.val));
			else
				check1.setDisable(!control.canSelectSpecialization(item.data));
		}
	}

}

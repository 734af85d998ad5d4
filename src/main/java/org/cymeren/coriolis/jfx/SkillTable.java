/*
 * A table of skill values in three columns: name, attribute short name, and value with "-" and "+"
 * buttons. The buttons call the skill controller's decrease and increase. Rows are copied from the
 * character once at construction; callers may narrow them, and the table height follows the row
 * count. A "*" after a name marks a skill the skill controller reports as a concept skill.
 */
package org.cymeren.coriolis.jfx;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.HBox;

import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.charctrl.SkillController;

/**
 * The character's skills with their attribute and value; the value is raised and lowered through
 * the skill controller. Concept skills are marked. The table is as high as its rows.
 */
public class SkillTable extends TableView<SkillValue> {

	/**
	 * Drives both the fixed row height and the computed table height.
	 */
	private final static double ROW_HEIGHT = 30;

	private CoriolisCharacterController control;

	//-------------------------------------------------------------------
	public SkillTable(CoriolisCharacterController control) {
		this.control = control;
		getStyleClass().add("skill-table");
		// A copy taken once; skills added to the character later do not appear, while refresh()
		// only redraws the rows already here.
		getItems().addAll(control.getCharacter().getSkills());

		TableColumn<SkillValue,String> colName = new TableColumn<>(CoriolisCharGenConstants.RES.getString("column.skill"));
		// Example: a concept skill named "Melee" shows as "Melee *".
		colName.setCellValueFactory(cdf -> new SimpleStringProperty(cdf.getValue().getSkill().getName()
				+ (skills().isConceptSkill(cdf.getValue().getSkill())?" *":"")));
		colName.setPrefWidth(180);
		TableColumn<SkillValue,String> colAttr = new TableColumn<>(CoriolisCharGenConstants.RES.getString("column.attribute"));
		colAttr.setCellValueFactory(cdf -> new SimpleStringProperty(cdf.getValue().getSkill().getAttribute().getShortName()));
		TableColumn<SkillValue,SkillValue> colValue = new TableColumn<>(CoriolisCharGenConstants.RES.getString("column.value"));
		// The value column holds the SkillValue itself, so each ValueCell can pass it to the skill
		// controller.
		colValue.setCellValueFactory(cdf -> new ReadOnlyObjectWrapper<>(cdf.getValue()));
		colValue.setCellFactory(col -> new ValueCell());
		colValue.setPrefWidth(110);
		getColumns().addAll(colName, colAttr, colValue);

		// Spare width goes to the last column, the value column.
		setColumnResizePolicy(CONSTRAINED_RESIZE_POLICY_FLEX_LAST_COLUMN);
		setFixedCellSize(ROW_HEIGHT);
		// Height is 30 per row plus 54, so 8 rows give 294. It tracks the item list, so removing
		// rows later shrinks the table.
		prefHeightProperty().bind(fixedCellSizeProperty().multiply(Bindings.size(getItems())).add(ROW_HEIGHT+24));
		// The minimum equals the preferred height, so a parent cannot squeeze the table below its
		// rows.
		setMinHeight(USE_PREF_SIZE);
	}

	//-------------------------------------------------------------------
	private SkillController skills() {
		// Asked for on each call rather than cached.
		return control.getSkillController();
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class ValueCell extends TableCell<SkillValue,SkillValue> {

		private Button btnDec = new Button("-");
		private Button btnInc = new Button("+");
		private Label  lbValue = new Label();
		private HBox   box = new HBox(5, btnDec, lbValue, btnInc);

		//-------------------------------------------------------------------
		ValueCell() {
			box.setAlignment(Pos.CENTER_LEFT);
			lbValue.setMinWidth(20);
			lbValue.setAlignment(Pos.CENTER);
			btnDec.getStyleClass().add("mini-button");
			btnInc.getStyleClass().add("mini-button");
			// getItem() is read at click time, so the buttons act on the row the cell shows then.
			btnDec.setOnAction(ev -> skills().decrease(getItem()));
			btnInc.setOnAction(ev -> skills().increase(getItem()));
		}

		//-------------------------------------------------------------------
		@Override
		protected void updateItem(SkillValue item, boolean empty) {
			super.updateItem(item, empty);
			// Cells are reused, so an empty cell must drop the previous row's graphic.
			if (empty || item==null) {
				setGraphic(null);
				return;
			}
			lbValue.setText(String.valueOf(item.getModifiedValue()));
			// Button states are set only here, so they change when the table redraws its cells,
			// for example on refresh().
			btnDec.setDisable(!skills().canBeDecreased(item));
			btnInc.setDisable(!skills().canBeIncreased(item));
			setGraphic(box);
		}
	}

}

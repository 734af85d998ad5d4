/*
 * Shows an available talent with its name, short description and a "+" button that selects it
 * through the talent controller. For a talent with skill options and a reachable screen manager,
 * add first asks for the skill in a dialog; otherwise the talent is selected with a null skill and
 * the choice is left to the controller.
 */
package org.cymeren.ubiquity.jfx.talents;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ScreenManagerProvider;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.charctrl.CharacterController;

/**
 * A talent that may be chosen: name, short description and an add button. For a talent taken
 * for a skill, the button asks which skill (without a screen manager the first free one).
 */
public class TalentListCell extends ListCell<Talent> {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private CharacterController control;
	private ScreenManagerProvider provider;
	private Label lbName = new Label();
	private Label lbDescr = new Label();
	private Button btnAdd = new Button("+");
	private HBox box;

	//-------------------------------------------------------------------
	public TalentListCell(CharacterController control, ScreenManagerProvider provider) {
		this.control  = control;
		this.provider = provider;
		lbName.getStyleClass().add("base");
		lbDescr.getStyleClass().add("text-tertiary-info");
		VBox text = new VBox(lbName, lbDescr);
		HBox.setHgrow(text, Priority.ALWAYS);
		box = new HBox(5, text, btnAdd);
		// The handler reads getItem() at click time, so the reused cell always adds the talent it
		// currently shows.
		btnAdd.setOnAction(ev -> add(getItem()));
	}

	//-------------------------------------------------------------------
	private void add(Talent talent) {
		Skill skill = null;
		if (!talent.getSkillOptions().isEmpty() && provider!=null && provider.getScreenManager()!=null) {
			ChoiceBox<Skill> choice = new ChoiceBox<Skill>();
			choice.setConverter(new StringConverter<Skill>() {
				public String toString(Skill val) { return val.getName(); }
				// Only toString matters for showing skill names; fromString returns null.
				public Skill fromString(String val) { return null; }
			});
			choice.getItems().addAll(talent.getSkillOptions());
			// The first option is preselected, so pressing OK without touching the box picks it.
			choice.getSelectionModel().select(0);
			CloseType answer = provider.getScreenManager().showAlertAndCall(AlertType.QUESTION,
					String.format(UI.getString("dialog.talentskill.title"), talent.getName()), choice);
			// Cancelling, or any answer other than OK, returns without selecting the talent.
			if (answer!=CloseType.OK)
				return;
			skill = choice.getValue();
		}
		control.getTalentController().select(talent, skill);
	}

	//-------------------------------------------------------------------
	@Override
	public void updateItem(Talent item, boolean empty) {
		super.updateItem(item, empty);
		if (empty || item==null) {
			setGraphic(null);
			return;
		}
		lbName.setText(item.getName());
		lbDescr.setText(item.getShortDescription());
		// The button is disabled when the controller refuses the talent, checked anew each time
		// the cell is updated.
		btnAdd.setDisable(!control.getTalentController().canBeSelected(item));
		setGraphic(box);
	}

}

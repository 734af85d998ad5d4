/*
 * Edits the character's relations through the fluff controller. A list shows them, a row of inputs
 * adds one, and a button removes the selected one. The add and remove actions change only the
 * controller; the list and the name suggestions are rebuilt only by refresh().
 */
package org.cymeren.coriolis.jfx;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.CoriolisCharacterRelation;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.CharacterRelation;

/**
 * The character's relations to the other player characters: a list, a line to add one (whom,
 * what kind, buddy) and a button to remove the selected one. The names of the other player
 * characters are offered if the group controller knows them.
 */
public class RelationshipsGUIElement extends VBox {

	private CoriolisCharacterController control;
	private ListView<CharacterRelation> lvRelations;
	private ComboBox<String> cbTo;
	private TextField tfKind;
	private CheckBox cbBuddy;
	private Button btnAdd;
	private Button btnRemove;

	//-------------------------------------------------------------------
	public RelationshipsGUIElement(CoriolisCharacterController control) {
		super(10);
		this.control = control;
		lvRelations = new ListView<>();
		lvRelations.setPlaceholder(new Label(CoriolisCharGenConstants.RES.getString("relations.placeholder")));
		// A fixed height of about four rows keeps the list from taking over the pane.
		lvRelations.setPrefHeight(120);
		lvRelations.setCellFactory(lv -> new ListCell<CharacterRelation>() {
			protected void updateItem(CharacterRelation item, boolean empty) {
				super.updateItem(item, empty);
				// Example text: relation to "Kim" of kind "rival" with buddy set shows "Kim: rival
				// (" plus the buddy label plus ")".
				setText( (empty || item==null) ? null 
						: item.getTo()+": "+item.getKind()+(item.isBuddy()?" ("+CoriolisCharGenConstants.RES.getString("label.buddy")+")":""));
			}
		});
		cbTo = new ComboBox<>();
		// Editable, so any name can be typed; the offered names only fill the drop-down.
		cbTo.setEditable(true);
		cbTo.setPromptText(CoriolisCharGenConstants.RES.getString("relations.prompt.to"));
		tfKind = new TextField();
		tfKind.setPromptText(CoriolisCharGenConstants.RES.getString("relations.prompt.kind"));
		tfKind.setPrefColumnCount(20);
		cbBuddy = new CheckBox(CoriolisCharGenConstants.RES.getString("label.buddy"));
		btnAdd = new Button(CoriolisCharGenConstants.RES.getString("button.add"));
		btnRemove = new Button(CoriolisCharGenConstants.RES.getString("button.remove"));
		// Bound to the selection, so the remove handler always has a selected relation.
		btnRemove.disableProperty().bind(lvRelations.getSelectionModel().selectedItemProperty().isNull());

		HBox line = new HBox(10, cbTo, tfKind, cbBuddy, btnAdd);
		getChildren().addAll(lvRelations, line, btnRemove);

		btnAdd.setOnAction(ev -> {
			// Reads the editor text rather than the combo value, so a typed name counts even
			// before it is committed.
			String to = cbTo.getEditor().getText();
			// A blank name or a blank kind adds nothing and keeps the inputs.
			if (to==null || to.isBlank() || tfKind.getText().isBlank())
				return;
			CoriolisCharacterRelation rel = new CoriolisCharacterRelation(to.trim(), tfKind.getText().trim());
			rel.setBuddy(cbBuddy.isSelected());
			control.getFluffController().addRelation(rel);
			// The inputs are cleared only after the relation has been handed to the controller.
			cbTo.getEditor().clear();
			tfKind.clear();
			cbBuddy.setSelected(false);
		});
		btnRemove.setOnAction(ev -> control.getFluffController().removeRelation(lvRelations.getSelectionModel().getSelectedItem()));
	}

	//-------------------------------------------------------------------
	public void refresh() {
		// Replaces the whole list from the controller.
		lvRelations.getItems().setAll(control.getFluffController().getRelations());
		// With no group controller the name list keeps whatever it last held, which is empty until
		// names are first set.
		if (control.getGroupController()!=null)
			cbTo.getItems().setAll(control.getGroupController().getPCNames());
	}

}

/*
 * Shows a chosen resource as one row of name, decrease button, level and increase button, with
 * both buttons handing the current item to the resource controller. A double click opens a
 * question dialog holding a text field; on OK the comment is stored on the item and
 * RESOURCE_CHANGED is fired.
 */
package org.cymeren.ubiquity.jfx.resources;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ScreenManagerProvider;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.charctrl.ResourceController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;

/**
 * A chosen resource: name, comment and its level with buttons to lower and raise it. A double
 * click asks for the comment.
 */
class ResourceValueListCell extends ListCell<ResourceValue> {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private ResourceController control;
	private Label lbName = new Label();
	private Label lbLevel = new Label();
	private Button btnDec = new Button("<");
	private Button btnInc = new Button(">");
	private HBox box;

	//-------------------------------------------------------------------
	public ResourceValueListCell(ResourceController control, ScreenManagerProvider provider) {
		this.control = control;
		HBox.setHgrow(lbName, Priority.ALWAYS);
		lbName.setMaxWidth(Double.MAX_VALUE);
		lbLevel.setMinWidth(20);
		lbLevel.setAlignment(Pos.CENTER);
		box = new HBox(5, lbName, btnDec, lbLevel, btnInc);
		box.setAlignment(Pos.CENTER_LEFT);
		// The buttons read getItem() when clicked, so one cell can be reused for different
		// resources without rewiring its handlers.
		btnDec.setOnAction(ev -> control.decrease(getItem()));
		btnInc.setOnAction(ev -> control.increase(getItem()));
		setOnMouseClicked(ev -> {
			// Only an exact double click on a filled cell, with a screen manager present, opens
			// the dialog; a triple click counts 3 and is ignored.
			if (ev.getClickCount()!=2 || getItem()==null || provider.getScreenManager()==null)
				return;
			TextField tfComment = new TextField(getItem().getComment());
			if (provider.getScreenManager().showAlertAndCall(AlertType.QUESTION, UI.getString("dialog.resourcecomment.title"), tfComment)==CloseType.OK) {
				// A blank entry, such as only spaces, is stored as null, so updateItem drops the
				// parentheses from the name.
				getItem().setComment(tfComment.getText().isBlank() ? null : tfComment.getText());
				GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.RESOURCE_CHANGED, getItem()));
			}
		});
	}

	//-------------------------------------------------------------------
	@Override
	public void updateItem(ResourceValue item, boolean empty) {
		super.updateItem(item, empty);
		if (empty || item==null) {
			setGraphic(null);
			return;
		}
		lbName.setText(item.getModifyable().getName()+((item.getComment()!=null) ? " ("+item.getComment()+")" : ""));
		lbLevel.setText(String.valueOf(item.getPoints()));
		// Button states are asked of the controller on each update, so they only change when the
		// cell is redrawn.
		btnDec.setDisable(!control.canBeDecreased(item));
		btnInc.setDisable(!control.canBeIncreased(item));
		setGraphic(box);
	}

}

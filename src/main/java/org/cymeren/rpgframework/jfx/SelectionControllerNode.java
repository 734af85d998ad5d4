/*
 * Shows a SelectionController's items that may be chosen and its chosen values in two lists, and
 * turns button presses and double clicks into calls on that controller. Every change goes through
 * select or deselect: each asks the controller whether the step is allowed, performs it, then
 * calls refresh. The controller is the only source of both lists' contents and of the buttons'
 * enabled state; the node keeps no choices of its own. The item last highlighted on the left is
 * published through showHelpFor, for example for a description pane.
 */
package org.cymeren.rpgframework.jfx;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

/**
 * Two lists side by side: what may be chosen and what is chosen. An item is chosen by double
 * click or the arrow button, and given up the same way from the other list. After each change
 * both lists are read from the controller again; owners call {@link #refresh()} when the
 * character changed elsewhere.
 *
 * @param <T> the rule item
 * @param <V> the character's value of it
 */
public class SelectionControllerNode<T,V> extends HBox {

	private SelectionController<T,V> controller;
	private ListView<T> available = new ListView<T>();
	private ListView<V> selected = new ListView<V>();
	private Button btnSelect = new Button("\u25B6");
	private Button btnDeselect = new Button("\u25C0");
	/**
	 * Owners get only a read-only view of this. It is set only to non-null items, so clearing the
	 * left selection keeps the last item shown.
	 */
	private ReadOnlyObjectWrapper<T> showHelpFor = new ReadOnlyObjectWrapper<T>();

	//-------------------------------------------------------------------
	public SelectionControllerNode(SelectionController<T,V> controller) {
		super(10);
		this.controller = controller;
		getStyleClass().add("selection-controller-node");
		VBox buttons = new VBox(10, btnSelect, btnDeselect);
		buttons.setAlignment(Pos.CENTER);
		HBox.setHgrow(available, Priority.ALWAYS);
		HBox.setHgrow(selected, Priority.ALWAYS);
		getChildren().addAll(available, buttons, selected);

		// The null guard keeps the help on the last item when the selection is cleared, while the
		// buttons are still recomputed for the empty selection.
		available.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			if (n!=null) showHelpFor.set(n);
			updateButtons();
		});
		selected.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> updateButtons());
		btnSelect.setOnAction(ev -> select(available.getSelectionModel().getSelectedItem()));
		btnDeselect.setOnAction(ev -> deselect(selected.getSelectionModel().getSelectedItem()));
		// A double click acts on the row that its first click already selected; single clicks only
		// change the selection.
		available.setOnMouseClicked(ev -> { if (ev.getClickCount()==2) select(available.getSelectionModel().getSelectedItem()); });
		selected.setOnMouseClicked(ev -> { if (ev.getClickCount()==2) deselect(selected.getSelectionModel().getSelectedItem()); });
		refresh();
	}

	//-------------------------------------------------------------------
	private void select(T item) {
		// Permission is checked again here, not taken from the button state, because a double
		// click bypasses the disabled button. The value returned by select is ignored; refresh
		// shows whatever the controller did.
		if (item!=null && controller.canBeSelected(item)) {
			controller.select(item);
			refresh();
		}
	}

	//-------------------------------------------------------------------
	private void deselect(V value) {
		// As in select: checked again because double clicks bypass the button, and the boolean
		// result of deselect is ignored in favour of reloading.
		if (value!=null && controller.canBeDeselected(value)) {
			controller.deselect(value);
			refresh();
		}
	}

	//-------------------------------------------------------------------
	private void updateButtons() {
		T item  = available.getSelectionModel().getSelectedItem();
		V value = selected.getSelectionModel().getSelectedItem();
		// Each button is enabled only when its list has a selection that the controller accepts;
		// with no selection the controller is not asked at all.
		btnSelect.setDisable(item==null || !controller.canBeSelected(item));
		btnDeselect.setDisable(value==null || !controller.canBeDeselected(value));
	}

	//-------------------------------------------------------------------
	/**
	 * Reads both lists from the controller again.
	 */
	public void refresh() {
		// setAll replaces the contents but keeps the same list object, so cell factories,
		// placeholders and listeners stay attached.
		available.getItems().setAll(controller.getAvailable());
		selected.getItems().setAll(controller.getSelected());
		// Forces the cells to redraw even when the new items equal the old ones, so changed values
		// (a new level, for example) appear.
		available.refresh();
		selected.refresh();
		updateButtons();
	}

	//-------------------------------------------------------------------
	public void setController(SelectionController<T,V> value) {
		// The controller is read on every action, so the new one takes effect at once; the reload
		// puts its data in both lists.
		controller = value;
		refresh();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the item chosen in the list of available items last
	 */
	public ReadOnlyObjectProperty<T> showHelpForProperty() {
		return showHelpFor.getReadOnlyProperty();
	}

	//-------------------------------------------------------------------
	public void setAvailablePlaceholder(String value) {
		available.setPlaceholder(new Label(value));
	}

	//-------------------------------------------------------------------
	public void setSelectedPlaceholder(String value) {
		selected.setPlaceholder(new Label(value));
	}

	//-------------------------------------------------------------------
	public void setAvailableCellFactory(Callback<ListView<T>,ListCell<T>> value) {
		available.setCellFactory(value);
	}

	//-------------------------------------------------------------------
	public void setSelectedCellFactory(Callback<ListView<V>,ListCell<V>> value) {
		selected.setCellFactory(value);
	}

}

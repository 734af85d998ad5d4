// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx.fluent;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.HBox;

/**
 * A row of command buttons, one per menu item.
 */
public class CommandBar extends HBox {

	private final ObservableList<MenuItem> items = FXCollections.observableArrayList();

	//-------------------------------------------------------------------
	public CommandBar() {
		super(5);
		getStyleClass().add("command-bar");
		setAlignment(Pos.CENTER_RIGHT);
		items.addListener((ListChangeListener<MenuItem>) c -> {
			getChildren().clear();
			for (MenuItem item : items)
				getChildren().add(button(item));
		});
	}

	//-------------------------------------------------------------------
	public ObservableList<MenuItem> getItems() {
		return items;
	}

	//-------------------------------------------------------------------
	/**
	 * A button that shows the item's text and graphic, follows its disabled and visible state
	 * and fires the item. Also used for the static buttons of a screen.
	 */
	public static Button button(MenuItem item) {
		Button btn = new Button();
		btn.getStyleClass().add("command-button");
		btn.textProperty().bind(item.textProperty());
		btn.graphicProperty().bind(item.graphicProperty());
		btn.disableProperty().bind(item.disableProperty());
		btn.visibleProperty().bind(item.visibleProperty());
		btn.managedProperty().bind(item.visibleProperty());
		btn.setOnAction(ev -> item.fire());
		return btn;
	}

}

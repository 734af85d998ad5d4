package org.cymeren.rpgframework.jfx;

import java.util.function.BiConsumer;

import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import de.rpgframework.HardcopyPluginData;

/**
 * Choosing by drag and drop: the items that may be chosen, the chosen values, and a column with
 * the description of the item clicked last above a trash area. What a drag carries and what a
 * drop does is up to the owner; lists accept drops of text.
 *
 * @param <A> the items that may be chosen
 * @param <S> the chosen values
 */
public class ThreeColumnControllerGUI<A,S> extends ThreeColumnPane {

	private ListView<A> available = new ListView<A>();
	private ListView<S> selected = new ListView<S>();
	private Label lbName = new Label();
	private Label lbDescr = new Label();
	private VBox column3;
	private BiConsumer<MouseEvent,A> dragAvailable;
	private BiConsumer<MouseEvent,S> dragSelected;

	//-------------------------------------------------------------------
	public ThreeColumnControllerGUI() {
		lbName.getStyleClass().add("title");
		lbDescr.setWrapText(true);
		Region buffer = new Region();
		VBox.setVgrow(buffer, Priority.ALWAYS);
		column3 = new VBox(10, lbName, lbDescr, buffer);
		column3.setPrefWidth(250);
		setColumn1Node(available);
		setColumn2Node(selected);
		setColumn3Node(column3);
		setCellFactoryAvailable(lv -> new ListCell<A>() {
			public void updateItem(A item, boolean empty) {
				super.updateItem(item, empty);
				setText( (empty || item==null) ? null : String.valueOf(item));
			}});
		setCellFactorySelected(lv -> new ListCell<S>() {
			public void updateItem(S item, boolean empty) {
				super.updateItem(item, empty);
				setText( (empty || item==null) ? null : String.valueOf(item));
			}});
		available.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> describe(n));
		selected.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> describe(n));
		EventHandler<DragEvent> acceptText = ev -> {
			if (ev.getDragboard().hasString())
				ev.acceptTransferModes(TransferMode.COPY_OR_MOVE);
		};
		available.setOnDragOver(acceptText);
		selected.setOnDragOver(acceptText);
	}

	//-------------------------------------------------------------------
	private void describe(Object item) {
		lbName.setText( (item==null) ? null : String.valueOf(item));
		lbDescr.setText( (item instanceof HardcopyPluginData) ? ((HardcopyPluginData)item).getHelpText() : null);
	}

	//-------------------------------------------------------------------
	public ObservableList<A> getItemsAvailable() {
		return available.getItems();
	}

	//-------------------------------------------------------------------
	public ObservableList<S> getItemsSelected() {
		return selected.getItems();
	}

	//-------------------------------------------------------------------
	/**
	 * Cells of the factory also start the drags set with {@link #setDragAvailable(BiConsumer)}.
	 */
	public void setCellFactoryAvailable(Callback<ListView<A>,ListCell<A>> factory) {
		available.setCellFactory(lv -> {
			ListCell<A> cell = factory.call(lv);
			cell.setOnDragDetected(ev -> { if (dragAvailable!=null) dragAvailable.accept(ev, cell.getItem()); });
			return cell;
		});
	}

	//-------------------------------------------------------------------
	public void setCellFactorySelected(Callback<ListView<S>,ListCell<S>> factory) {
		selected.setCellFactory(lv -> {
			ListCell<S> cell = factory.call(lv);
			cell.setOnDragDetected(ev -> { if (dragSelected!=null) dragSelected.accept(ev, cell.getItem()); });
			return cell;
		});
	}

	//-------------------------------------------------------------------
	/**
	 * @param value gets the mouse event (its source is the cell) and the cell's item
	 */
	public void setDragAvailable(BiConsumer<MouseEvent,A> value) {
		dragAvailable = value;
	}

	//-------------------------------------------------------------------
	public void setDragSelected(BiConsumer<MouseEvent,S> value) {
		dragSelected = value;
	}

	//-------------------------------------------------------------------
	public void setDropAtAvailable(EventHandler<DragEvent> value) {
		available.setOnDragDropped(value);
	}

	//-------------------------------------------------------------------
	public void setDropAtSelected(EventHandler<DragEvent> value) {
		selected.setOnDragDropped(value);
	}

	//-------------------------------------------------------------------
	/**
	 * Placed at the bottom of the third column.
	 */
	public void setTrashArea(Node value) {
		if (column3.getChildren().size()>3)
			column3.getChildren().remove(3);
		column3.getChildren().add(value);
	}

}

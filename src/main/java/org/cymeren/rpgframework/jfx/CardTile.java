package org.cymeren.rpgframework.jfx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * A card of a {@link CharacterViewScreen}. Its front is a large button with the title; its back
 * shows the title as a small button above a summary. The turn button flips the card; it is only
 * shown if the card has a back. Clicking the title fires the card's action.
 */
public class CardTile extends VBox {

	public enum Side {
		FRONT,
		BACK
	}

	private ObjectProperty<Side> visibleSide = new SimpleObjectProperty<Side>(Side.FRONT);
	private Node backside;
	private Button btnTitle;
	private Button btnFlip;
	private HBox header;

	//-------------------------------------------------------------------
	/**
	 * @param id the card's id, which keeps its place and side
	 */
	public CardTile(String id, String title) {
		setId(id);
		getStyleClass().add("card-tile");
		btnTitle = new Button(title);
		btnTitle.getStyleClass().add("card-title");
		btnTitle.setMaxWidth(Double.MAX_VALUE);
		// The button would swallow a drag starting on it; it is a drag of the card
		btnTitle.setOnDragDetected(ev -> {
			fireEvent(ev.copyFor(this, this));
			ev.consume();
		});
		HBox.setHgrow(btnTitle, Priority.ALWAYS);
		btnFlip = new Button("\u21BB");
		btnFlip.getStyleClass().add("card-flip");
		btnFlip.setOnAction(ev -> setVisibleSide( (getVisibleSide()==Side.FRONT) ? Side.BACK : Side.FRONT));
		header = new HBox(5, btnTitle, btnFlip);
		header.setAlignment(Pos.CENTER_LEFT);

		visibleSide.addListener( (ov,o,n) -> update());
		update();
	}

	//-------------------------------------------------------------------
	private void update() {
		boolean back = getVisibleSide()==Side.BACK && backside!=null;
		btnFlip.setVisible(backside!=null);
		btnFlip.setManaged(backside!=null);
		getStyleClass().removeAll("front", "back");
		getStyleClass().add(back ? "back" : "front");
		if (back)
			getChildren().setAll(header, backside);
		else
			getChildren().setAll(header);
	}

	//-------------------------------------------------------------------
	public String toString() {
		return "CardTile("+getId()+", "+getVisibleSide()+")";
	}

	public ObjectProperty<Side> visibleSideProperty() { return visibleSide; }
	public Side getVisibleSide() { return visibleSide.get(); }
	public void setVisibleSide(Side value) { visibleSide.set(value); }

	//-------------------------------------------------------------------
	/**
	 * @param value the summary shown on the back, or null for a card without back
	 */
	public void setBackside(Node value) {
		backside = value;
		update();
	}

	//-------------------------------------------------------------------
	/**
	 * Called when the title is clicked.
	 */
	public void setOnAction(EventHandler<ActionEvent> value) {
		btnTitle.setOnAction(value);
	}

}

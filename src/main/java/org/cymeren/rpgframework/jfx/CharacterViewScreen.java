package org.cymeren.rpgframework.jfx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;

import org.cymeren.javafx.ManagedScreen;

/**
 * A character as a portrait, a side block below it and a set of cards (see
 * {@link CharacterViewScreenSkin}). The order and side of the cards is kept per screen id.
 */
public class CharacterViewScreen extends ManagedScreen {

	private ObservableList<CardTile> items = FXCollections.observableArrayList();
	private ObjectProperty<Image> image = new SimpleObjectProperty<Image>();
	private ObjectProperty<Node> side = new SimpleObjectProperty<Node>();

	//-------------------------------------------------------------------
	public CharacterViewScreen() {
	}

	//-------------------------------------------------------------------
	/**
	 * Built when the screen is first shown, so that subclasses have set id, cards and side.
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new CharacterViewScreenSkin(this);
	}

	//-------------------------------------------------------------------
	public ObservableList<CardTile> getItems() {
		return items;
	}

	public ObjectProperty<Image> imageProperty() { return image; }
	public Image getImage() { return image.get(); }
	public void setImage(Image value) { image.set(value); }

	public ObjectProperty<Node> sideProperty() { return side; }
	public Node getSide() { return side.get(); }
	public void setSide(Node value) { side.set(value); }

}

// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;

/**
 * A full-window screen shown by a {@link ScreenManager}: a title, a content node, navigation
 * buttons at the bottom and buttons in the header. Subclasses override {@link #close(CloseType)}
 * (veto), {@link #childClosed(ManagedScreen, CloseType)} and {@link #backSelected()}.
 */
public class ManagedScreen extends Control implements ScreenManagerProvider {

	private final StringProperty title = new SimpleStringProperty();
	private final ObjectProperty<Node> content = new SimpleObjectProperty<>();
	private final ObservableList<CloseType> navigButtons = FXCollections.observableArrayList();
	/** MenuItems (shown as buttons) or Nodes */
	private final ObservableList<Object> staticButtons = FXCollections.observableArrayList();
	/** MenuItems (shown as buttons) or Nodes */
	private final ObservableList<Object> contextButtons = FXCollections.observableArrayList();

	/** Set by the manager when the screen is shown */
	protected ScreenManager manager;

	//-------------------------------------------------------------------
	public ManagedScreen() {
		getStyleClass().add("managed-screen");
	}

	//-------------------------------------------------------------------
	@Override
	protected Skin<?> createDefaultSkin() {
		return new ManagedScreenStructuredSkin(this);
	}

	public StringProperty titleProperty() { return title; }
	public String getTitle() { return title.get(); }
	public void setTitle(String value) { title.set(value); }

	public ObjectProperty<Node> contentProperty() { return content; }
	public Node getContent() { return content.get(); }
	public void setContent(Node value) { content.set(value); }

	public ObservableList<CloseType> getNavigButtons() { return navigButtons; }
	public ObservableList<Object> getStaticButtons() { return staticButtons; }
	public ObservableList<Object> getContextButtons() { return contextButtons; }

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ScreenManagerProvider#getScreenManager()
	 */
	@Override
	public ScreenManager getScreenManager() {
		return manager;
	}

	//-------------------------------------------------------------------
	/**
	 * Called by the manager when the screen has been put into its scene.
	 */
	public void setScreenManager(ScreenManager manager) {
		this.manager = manager;
	}

	//-------------------------------------------------------------------
	/**
	 * Stylesheets added to the scene while this screen is shown; may be null.
	 */
	public String[] getStyleSheets() {
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * Asked by the manager before the screen leaves.
	 * @return false to stay open
	 */
	public boolean close(CloseType type) {
		return true;
	}

	//-------------------------------------------------------------------
	/**
	 * Called when a screen shown on top of this one has left.
	 */
	public void childClosed(ManagedScreen child, CloseType type) {
	}

	//-------------------------------------------------------------------
	/**
	 * Called when the user goes back.
	 * @return the type to close this screen with, or null to stay
	 */
	public CloseType backSelected() {
		return CloseType.BACK;
	}

}

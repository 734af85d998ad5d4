/*
 * Lays out a horizontal bar with an optional settings node on the left, a growing spacer, and an
 * optional command bar on the right. Each setter stores its value in an object property, and that
 * property's listener swaps the matching child.
 */
package org.cymeren.rpgframework.jfx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

import org.cymeren.javafx.fluent.CommandBar;

public class SettingsAndCommandBar extends HBox {
	
	static final String DEFAULT_STYLE_CLASS = "settings-and-commandbar";

	private ObjectProperty<Node> settingsProperty;
	private ObjectProperty<CommandBar> commandBarProperty;

	public SettingsAndCommandBar() {
		this.getStyleClass().setAll(DEFAULT_STYLE_CLASS);
		
		// Properties must exist before initInteractivity attaches listeners to them.
		initComponents();
		initLayout();
		initInteractivity();
	}
	
	private void initComponents() {
		settingsProperty = new SimpleObjectProperty<Node>();
		commandBarProperty = new SimpleObjectProperty<CommandBar>();
	}
	
	private void initLayout() {
		// Growing spacer between the settings node and the command bar
		Region buffer = new Region();
        buffer.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
        HBox.setHgrow(buffer, Priority.ALWAYS);
		// The spacer starts as the only child, and it separates the two slots.
		this.getChildren().add(buffer);
	}
	
	private void initInteractivity() {
		settingsProperty.addListener( (observable, oldValue, newValue) -> {
			if (oldValue!=null) this.getChildren().remove(oldValue);
			// Index 0 keeps settings left of the spacer, and removing the old value first leaves a
			// single settings node.
			if (newValue!=null) this.getChildren().add(0, newValue);
		});
		commandBarProperty.addListener( (observable, oldValue, newValue) -> {
			if (oldValue!=null) this.getChildren().remove(oldValue);
			if (newValue!=null) {
				this.getChildren().add(newValue);
				// Both spacer and bar grow, so extra width is shared between them.
				HBox.setHgrow(newValue, Priority.ALWAYS);
			}
		});
	}

	/**
	 * @param value set new node on the left (settings)
	 */
	public void setSettings(Node value) {
		// Setting an equal value fires no change, and null removes the current node.
		settingsProperty.set(value);
	}

	public void setCommandBar(CommandBar value) {
		commandBarProperty.set(value);
	}
	
}

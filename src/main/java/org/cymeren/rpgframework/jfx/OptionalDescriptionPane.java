package org.cymeren.rpgframework.jfx;

import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Content with a description beside it; the content takes the spare width.
 */
public class OptionalDescriptionPane extends HBox {

	//-------------------------------------------------------------------
	public OptionalDescriptionPane(Node content, Node description) {
		super(20, content, description);
		getStyleClass().add("optional-description-pane");
		HBox.setHgrow(content, Priority.ALWAYS);
	}

}

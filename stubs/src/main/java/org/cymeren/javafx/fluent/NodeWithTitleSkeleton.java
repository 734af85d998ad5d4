// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx.fluent;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * A title line above one content node, which takes the spare height.
 */
public class NodeWithTitleSkeleton extends VBox {

	private final Label title = new Label();

	//-------------------------------------------------------------------
	public NodeWithTitleSkeleton() {
		super(10);
		getStyleClass().add("node-with-title");
		title.getStyleClass().add("screen-title");
		getChildren().add(title);
	}

	//-------------------------------------------------------------------
	public void setTitle(String value) {
		title.setText(value);
	}

	//-------------------------------------------------------------------
	public void setContent(Node value) {
		getChildren().setAll(title);
		if (value!=null) {
			VBox.setVgrow(value, Priority.ALWAYS);
			getChildren().add(value);
		}
	}

}

/*
 * Shows a points count in large bold type above a small name, centred at the top; the owner
 * updates both through the two setters.
 */
package org.cymeren.rpgframework.jfx;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * A number of points still to spend, large, with its name below.
 */
public class FreePointsNode extends VBox {

	private Label lbPoints;
	private Label lbName;

	//-------------------------------------------------------------------
	public FreePointsNode() {
		getStyleClass().add("free-points");
		// Shows 0 until setPoints is first called.
		lbPoints = new Label("0");
		lbPoints.getStyleClass().add("free-points-value");
		// Sizes are relative to the inherited font (130% and 60%), so the pair scales together.
		lbPoints.setStyle("-fx-font-size: 130%; -fx-font-weight: bold");
		lbName = new Label();
		lbName.getStyleClass().add("free-points-name");
		lbName.setStyle("-fx-font-size: 60%");
		setAlignment(Pos.TOP_CENTER);
		// The node never shrinks below its preferred width, so the number is not cut off in a
		// crowded row.
		setMinWidth(USE_PREF_SIZE);
		getChildren().addAll(lbPoints, lbName);
	}

	//-------------------------------------------------------------------
	public void setPoints(int value) {
		lbPoints.setText(String.valueOf(value));
	}

	//-------------------------------------------------------------------
	public void setName(String value) {
		lbName.setText(value);
	}

}

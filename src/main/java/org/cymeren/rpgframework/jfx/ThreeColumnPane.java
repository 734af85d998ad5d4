/*
 * Lays out a grid of two rows and three columns: row 0 holds one header label per column, row 1
 * holds that column's node. The headers are created once in the constructor, and later only their
 * text and visibility change. Column nodes can be swapped at any time through setColumnNode, which
 * keeps the nodes array in step with the grid's children.
 */
package org.cymeren.rpgframework.jfx;

import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

/**
 * Three columns side by side, each a node under an optional header.
 */
public class ThreeColumnPane extends GridPane {

	private Label[] headers = new Label[3];
	private Node[] nodes = new Node[3];

	//-------------------------------------------------------------------
	public ThreeColumnPane() {
		getStyleClass().add("three-column-pane");
		setHgap(20);
		setVgap(5);
		for (int i=0; i<3; i++) {
			headers[i] = new Label();
			headers[i].getStyleClass().add("text-subheader");
			add(headers[i], i, 0);
			ColumnConstraints col = new ColumnConstraints();
			col.setHgrow(Priority.SOMETIMES);
			getColumnConstraints().add(col);
		}
		RowConstraints row0 = new RowConstraints();
		RowConstraints row1 = new RowConstraints();
		// Only the content row takes the extra height, and its nodes stay at the top, so the
		// headers stay compact.
		row1.setVgrow(Priority.ALWAYS);
		row1.setValignment(VPos.TOP);
		getRowConstraints().addAll(row0, row1);
	}

	//-------------------------------------------------------------------
	public void setHeadersVisible(boolean value) {
		for (Label head : headers) {
			head.setVisible(value);
			head.setManaged(value);
		}
	}

	//-------------------------------------------------------------------
	private void setColumnNode(int col, Node value) {
		// The old node is removed first, so a replaced column never holds two children; null
		// leaves the column empty.
		if (nodes[col]!=null)
			getChildren().remove(nodes[col]);
		nodes[col] = value;
		if (value!=null)
			add(value, col, 1);
	}

	public void setColumn1Header(String value) { headers[0].setText(value); }
	public void setColumn2Header(String value) { headers[1].setText(value); }
	public void setColumn3Header(String value) { headers[2].setText(value); }
	public void setColumn1Node(Node value) { setColumnNode(0, value); }
	public void setColumn2Node(Node value) { setColumnNode(1, value); }
	public void setColumn3Node(Node value) { setColumnNode(2, value); }

}

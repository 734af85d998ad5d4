/*
 * Shows a fixed set of attributes as rows of name and final value in a two-column grid. The first
 * column grows and the second is right-aligned. setData stores the character and builds the rows;
 * after that, attribute change events rebuild them.
 */
package org.cymeren.ubiquity.jfx.attributes;

import javafx.geometry.HPos;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

/**
 * Names and final values of some attributes, refreshed when attributes change.
 */
public class AttributeCard extends GridPane implements GenerationEventListener {

	private Attribute[] attributes;
	private UbiquityCharacter model;

	//-------------------------------------------------------------------
	public AttributeCard(Attribute[] attributes) {
		this.attributes = attributes;
		getStyleClass().addAll("table", "content");
		ColumnConstraints grow = new ColumnConstraints();
		grow.setHgrow(Priority.ALWAYS);
		ColumnConstraints right = new ColumnConstraints();
		right.setHalignment(HPos.RIGHT);
		getColumnConstraints().addAll(grow, right);
		// Registered at construction and not removed here; the model check in
		// handleGenerationEvent makes events before setData harmless.
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		refresh();
	}

	//-------------------------------------------------------------------
	private void refresh() {
		getChildren().clear();
		int y = 0;
		for (Attribute key : attributes) {
			// Rows are styled counting from one: the row at y=0 gets "odd" and y=1 gets "even".
			String lineStyle = (y%2==0) ? "odd" : "even";
			Label name  = new Label(key.getName());
			// Shows the attribute's final value, not its points; setData must get a non-null
			// character, since this reads from it.
			Label value = new Label(String.valueOf(model.getAttribute(key).getValue()));
			for (Label lbl : new Label[]{name, value}) {
				lbl.getStyleClass().add(lineStyle);
				// Lets each label fill its cell, so the row style spans the full width.
				lbl.setMaxWidth(Double.MAX_VALUE);
			}
			add(name, 0, y);
			add(value, 1, y);
			y++;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case ATTRIBUTE_CHANGED:
			if (model!=null)
				refresh();
			break;
		default:
		}
	}

}

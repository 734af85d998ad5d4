/*
 * Screen for editing attributes: a points pane beside an editable table of primary attributes and
 * a read-only table of secondary ones, all using the controller's character. While open it listens
 * for attribute and experience events. On each one it refreshes both tables and the points, which
 * keeps the secondary values and the remaining points current after every change. Closing removes
 * the listener.
 */
package org.cymeren.ubiquity.jfx.attributes;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.PointsPane;

/**
 * Raising and lowering the primary attributes; the secondary ones are shown as they follow.
 */
public class AttributeScreen extends ManagedScreen implements GenerationEventListener {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private PointsPane points;
	private AttributeTable primary;
	private AttributeTableReadOnly secondary;

	//-------------------------------------------------------------------
	public AttributeScreen(CharacterController control) {
		getNavigButtons().add(CloseType.BACK);
		setTitle(UI.getString("screen.attributes.title"));
		points    = new PointsPane(control);
		// The pane shows the controller's character at once; setData later replaces it and adds
		// the name to the title.
		points.setData(control.getModel());
		primary   = new AttributeTable(control, Attribute.primaryValues());
		secondary = new AttributeTableReadOnly(control, Attribute.secondaryValues());
		Label hdPrimary   = new Label(UI.getString("label.attributes.primary"));
		Label hdSecondary = new Label(UI.getString("label.attributes.secondary"));
		hdPrimary.getStyleClass().add("text-subheader");
		hdSecondary.getStyleClass().add("text-subheader");
		VBox tables = new VBox(10, hdPrimary, primary, hdSecondary, secondary);
		HBox content = new HBox(20, points, tables);
		content.getStyleClass().add("text-body");
		setContent(content);
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		setTitle(model.getName()+" / "+UI.getString("screen.attributes.title"));
		// Only the title and the points pane take the new character; the tables keep the rows they
		// built from the controller.
		points.setData(model);
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case ATTRIBUTE_CHANGED:
		case EXPERIENCE_CHANGED:
			// Both tables are refreshed, because a single primary change can alter secondary
			// values as well as the remaining points.
			primary.refresh();
			secondary.refresh();
			points.refresh();
			break;
		default:
		}
	}

	//-------------------------------------------------------------------
	@Override
	public boolean close(CloseType type) {
		// Stops events from reaching a closed screen; only a newly built screen registers again.
		GenerationEventDispatcher.removeListener(this);
		return true;
	}

}

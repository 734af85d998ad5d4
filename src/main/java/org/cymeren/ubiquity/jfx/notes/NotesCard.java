/*
 * Shows a character's notes as one label in a vertical box, and rebuilds that label on each
 * NOTES_CHANGED event from the static generation event dispatcher. The card registers with the
 * dispatcher in its constructor. setData stores the character and builds the label at once.
 * updateContent reads the model without a null check, so setData has to run before any
 * NOTES_CHANGED event reaches the card.
 */
package org.cymeren.ubiquity.jfx.notes;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

public class NotesCard extends VBox implements GenerationEventListener {
	
	private static final Logger logger = Logger.getLogger("splittermond.jfx");

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	//--------------------------------------------------------------------
	private UbiquityCharacter model;

	//--------------------------------------------------------------------
	public NotesCard() {
		getStyleClass().addAll("table", "content");
		initComponents();
		initLayout();
		GenerationEventDispatcher.addListener(this);
	}

	//--------------------------------------------------------------------
	private void initComponents() {
	}

	//--------------------------------------------------------------------
	private void initLayout() {
		getStyleClass().add("text-body");
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// All event types other than NOTES_CHANGED are ignored.
		switch (event.getType()) {
		case NOTES_CHANGED:
			logger.debug("NotesCard received "+event);
			updateContent();
			break;
		}
	}

	//--------------------------------------------------------------------
	private void updateContent() {
		// Clearing all children before adding keeps the card at exactly one notes label, however
		// often it is rebuilt.
		getChildren().clear();
		Label name = new Label(model.getNotes());
		// An unbounded maximum width lets the label stretch across the whole card instead of only
		// the width of its text.
		name.setMaxWidth(Double.MAX_VALUE);
		getChildren().add(name);
	}

	//--------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		updateContent();
	}

}

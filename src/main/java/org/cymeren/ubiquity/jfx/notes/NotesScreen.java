/*
 * Edits a character's free-text notes in a wrapping text area: setData loads the notes and then
 * writes every edit back into the character, firing NOTES_CHANGED for each change so other
 * listeners learn of it.
 */
package org.cymeren.ubiquity.jfx.notes;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.TextArea;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;

/**
 * Free notes on a character. Each change is written into the character at once.
 */
public class NotesScreen extends ManagedScreen {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private TextArea text;

	//-------------------------------------------------------------------
	public NotesScreen(CharacterController control) {
		getNavigButtons().add(CloseType.BACK);
		setTitle(UI.getString("label.notes"));
		text = new TextArea();
		text.setWrapText(true);
		text.getStyleClass().add("text-body");
		setContent(text);
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		setTitle(model.getName()+" / "+UI.getString("label.notes"));
		// The text is loaded before the listener is attached, so loading the stored notes does not
		// count as an edit and fires no event.
		text.setText(model.getNotes());
		text.textProperty().addListener( (ov,o,n) -> {
			model.setNotes(n);
			// Fires once per text change, so typing a five-letter word sends five events.
			GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.NOTES_CHANGED, model));
		});
	}

}

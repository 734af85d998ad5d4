/*
 * A screen that edits a character's base data through a node built on the given controller.
 * Closing it by any close type fires a base data change event, so listeners such as the base data
 * block rebuild.
 */
package org.cymeren.ubiquity.jfx;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;

/**
 * Name, looks and portrait of a character (a {@link BaseDataNode}). Leaving it announces the
 * changed base data.
 */
public class UbiquityAppearanceScreen extends ManagedScreen {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	//-------------------------------------------------------------------
	public UbiquityAppearanceScreen(CharacterController control) {
		getNavigButtons().add(CloseType.BACK);
		setTitle(UI.getString("screen.appearance.title"));
		// The node gets the controller here; setData changes only the title.
		setContent(new BaseDataNode(control));
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		setTitle(model.getName()+" / "+UI.getString("screen.appearance.title"));
	}

	//-------------------------------------------------------------------
	@Override
	public boolean close(CloseType type) {
		// Fired with null data on every close, whether or not anything was edited in the node.
		GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.BASE_DATA_CHANGED, null));
		return true;
	}

}

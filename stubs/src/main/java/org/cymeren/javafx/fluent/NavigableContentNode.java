// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx.fluent;

import javafx.collections.ObservableList;
import javafx.scene.control.MenuItem;

import org.cymeren.javafx.CloseType;

/**
 * A plain node that the {@link org.cymeren.javafx.ScreenManager} can show like a screen.
 */
public interface NavigableContentNode {

	/** Shown as buttons in the header */
	public ObservableList<MenuItem> getStaticButtons();

	/** Added to the scene while the node is shown; may be null */
	public String[] getStyleSheets();

	/** @return the type to leave with, or null to stay */
	public CloseType backSelected();

}

/*
 * Lists a flaw by name and disables the cell when the flaw controller refuses its selection.
 */
package org.cymeren.ubiquity.jfx.talents;

import javafx.scene.control.ListCell;

import org.cymeren.ubiquity.Flaw;
import org.cymeren.ubiquity.charctrl.CharacterController;

/**
 * A flaw that may be chosen; greyed out if it cannot be.
 */
public class FlawListCell extends ListCell<Flaw> {

	private CharacterController control;

	//-------------------------------------------------------------------
	public FlawListCell(CharacterController control) {
		this.control = control;
	}

	//-------------------------------------------------------------------
	@Override
	public void updateItem(Flaw item, boolean empty) {
		super.updateItem(item, empty);
		setText( (empty || item==null) ? null : item.getName());
		// Empty cells are always enabled, so a reused cell that held a refused flaw does not stay
		// disabled.
		setDisable(!empty && item!=null && !control.getFlawController().canBeSelected(item));
	}

}

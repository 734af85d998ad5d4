/*
 * Shows a talent by name. DragListCell starts a drag only when the talent controller says the
 * talent can be selected; the drag text is "talent:" plus the talent's id.
 */
package org.cymeren.coriolis.jfx;

import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.Talent;

/**
 * A talent that can be chosen, dragged as "talent:&lt;id&gt;".
 */
public class TalentListCell extends DragListCell<Talent> {

	//-------------------------------------------------------------------
	public TalentListCell(CoriolisCharacterController ctrl) {
		super(t -> ctrl.getTalentController().canBeSelected(t), t -> "talent:"+t.getId());
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(Talent item, boolean empty) {
		super.updateItem(item, empty);
		// Cleared on empty, since cells are reused.
		setText( (empty || item==null) ? null : item.getName());
	}

}

/*
 * Shows a talent the character has by name. DragListCell starts a drag only when the talent
 * controller says it can be deselected; the drag text is "talentref:" plus the talent's id, not
 * the value's.
 */
package org.cymeren.coriolis.jfx;

import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.TalentValue;

/**
 * A talent of the character, dragged as "talentref:&lt;id&gt;" if it may be removed.
 */
public class TalentValueListCell extends DragListCell<TalentValue> {

	//-------------------------------------------------------------------
	public TalentValueListCell(CoriolisCharacterController ctrl) {
		super(t -> ctrl.getTalentController().canBeDeselected(t), t -> "talentref:"+t.getTalent().getId());
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(TalentValue item, boolean empty) {
		super.updateItem(item, empty);
		// Cleared on empty, since cells are reused.
		setText( (empty || item==null) ? null : item.getTalent().getName());
	}

}

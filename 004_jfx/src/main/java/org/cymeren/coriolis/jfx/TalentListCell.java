package org.cymeren.coriolis.jfx;

import javafx.scene.control.ListCell;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.Talent;

/**
 * A talent that can be chosen, dragged as "talent:&lt;id&gt;".
 */
public class TalentListCell extends ListCell<Talent> {

	//-------------------------------------------------------------------
	public TalentListCell(CoriolisCharacterController ctrl) {
		setOnDragDetected(ev -> {
			if (getItem()==null || !ctrl.getTalentController().canBeSelected(getItem()))
				return;
			Dragboard db = startDragAndDrop(TransferMode.ANY);
			ClipboardContent content = new ClipboardContent();
			content.putString("talent:"+getItem().getId());
			db.setContent(content);
			ev.consume();
		});
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(Talent item, boolean empty) {
		super.updateItem(item, empty);
		setText( (empty || item==null) ? null : item.getName());
	}

}

package org.cymeren.coriolis.jfx;

import javafx.scene.control.ListCell;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.TalentValue;

/**
 * A talent of the character, dragged as "talentref:&lt;id&gt;" if it may be removed.
 */
public class TalentValueListCell extends ListCell<TalentValue> {

	//-------------------------------------------------------------------
	public TalentValueListCell(CoriolisCharacterController ctrl) {
		setOnDragDetected(ev -> {
			if (getItem()==null || !ctrl.getTalentController().canBeDeselected(getItem()))
				return;
			Dragboard db = startDragAndDrop(TransferMode.ANY);
			ClipboardContent content = new ClipboardContent();
			content.putString("talentref:"+getItem().getTalent().getId());
			db.setContent(content);
			ev.consume();
		});
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(TalentValue item, boolean empty) {
		super.updateItem(item, empty);
		setText( (empty || item==null) ? null : item.getTalent().getName());
	}

}

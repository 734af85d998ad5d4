/*
 * Base for list cells whose item can be dragged out as a plain string. Subclasses pass a test that
 * decides whether the current item may be dragged, and a function that builds the string.
 */
package org.cymeren.coriolis.jfx;

import java.util.function.Function;
import java.util.function.Predicate;

import javafx.scene.control.ListCell;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

/**
 * A list cell whose item is dragged as a text, if the test allows it.
 */
abstract class DragListCell<T> extends ListCell<T> {

	//-------------------------------------------------------------------
	protected DragListCell(Predicate<T> canDrag, Function<T,String> text) {
		setOnDragDetected(ev -> {
			// Empty cells and items the test rejects start no drag and leave the event unconsumed.
			if (getItem()==null || !canDrag.test(getItem()))
				return;
			// ANY lets the drop target pick copy, move or link.
			Dragboard db = startDragAndDrop(TransferMode.ANY);
			ClipboardContent content = new ClipboardContent();
			content.putString(text.apply(getItem()));
			db.setContent(content);
			ev.consume();
		});
	}

}

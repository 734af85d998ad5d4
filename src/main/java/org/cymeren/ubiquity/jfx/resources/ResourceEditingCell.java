/*
 * Table cell that edits a resource value's points with a non-cyclic horizontal spinner over -2 to
 * 5. For rows with an item, the cell takes the row's resource value and seeds the spinner with its
 * points. Each spinner change becomes one controller increase or decrease, or the spinner is reset
 * to the current points when the controller refuses the step.
 */
package org.cymeren.ubiquity.jfx.resources;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.TableCell;

import org.cymeren.javafx.HorizontalSpinner;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.charctrl.ResourceController;

class ResourceEditingCell extends TableCell<ResourceValue, Number> implements ChangeListener<Integer> {
	
	private HorizontalSpinner<Integer> box;
	private ResourceController charGen;
	private ResourceValue resource;

	//-------------------------------------------------------------------
	public ResourceEditingCell(ResourceController charGen) {
		this.charGen = charGen;
		
		box = new HorizontalSpinner<>();
		// The range is fixed at -2 to 5, and because the spinner is non-cyclic it stops at both
		// ends.
		box.getItems().addAll(-2,-1,0,1,2,3,4,5);
		box.valueProperty().addListener(this);
		box.setCyclic(false);
		setAlignment(Pos.CENTER);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.TableCell#updateItem(java.lang.Object, boolean)
	 */
	@Override
	protected void updateItem(Number item, boolean empty) {
		super.updateItem(item, empty);

		if (item==null || empty || getTableRow()==null) {
			setGraphic(null);
		} else {
			// The edited value comes from the table row, not from the cell's Number item.
			resource = getTableRow().getItem();
			if (resource==null) 
				return;
			// Setting the spinner here also runs changed. Because the value equals the current
			// points, neither branch applies and it only resets to the same number.
			box.valueProperty().set( resource.getPoints() );
			setGraphic(box);			
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.beans.value.ChangeListener#changed(javafx.beans.value.ObservableValue, java.lang.Object, java.lang.Object)
	 */
	@Override
	public void changed(ObservableValue<? extends Integer> item, Integer old, Integer val) {
		// Each change is one step. For example, moving 2 to 3 calls increase once if the
		// controller allows it, and otherwise the spinner snaps back to 2.
		if (val>resource.getPoints() && charGen.canBeIncreased(resource)) {
			charGen.increase(resource);
		} else if (val<resource.getPoints() && charGen.canBeDecreased(resource)) {
			charGen.decrease(resource);
		} else {
			// Reset
			box.valueProperty().set( resource.getPoints() );
		}
	}

}

// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.HBox;
import javafx.util.Callback;

/**
 * Steps through a list of items with a button left and right of the shown value. Without cycling,
 * stepping stops at either end. Without a value, the first item added becomes the value (its
 * callers show and apply it without setting it); stepping from null selects the first item.
 */
public class HorizontalSpinner<T> extends Control {

	private final ObservableList<T> items = FXCollections.observableArrayList();
	private final ObjectProperty<T> value = new SimpleObjectProperty<>();
	private final ObjectProperty<Callback<T,String>> converter = new SimpleObjectProperty<>(v -> String.valueOf(v));
	private boolean cyclic = true;

	//-------------------------------------------------------------------
	public HorizontalSpinner() {
		getStyleClass().add("horizontal-spinner");
		items.addListener((ListChangeListener<T>) c -> {
			if (getValue()==null && !items.isEmpty())
				setValue(items.get(0));
		});
	}

	public ObservableList<T> getItems() { return items; }
	public ObjectProperty<T> valueProperty() { return value; }
	public T getValue() { return value.get(); }
	public void setValue(T val) { value.set(val); }
	public void setConverter(Callback<T,String> conv) { converter.set(conv); }
	public void setCyclic(boolean cyclic) { this.cyclic = cyclic; }

	//-------------------------------------------------------------------
	/**
	 * @param dir -1 for the previous, +1 for the next item
	 */
	private void step(int dir) {
		if (items.isEmpty())
			return;
		int idx = items.indexOf(getValue());
		int next = (idx<0) ? 0 : idx+dir;
		if (next<0 || next>=items.size()) {
			if (!cyclic)
				return;
			next = (next<0) ? items.size()-1 : 0;
		}
		setValue(items.get(next));
	}

	//-------------------------------------------------------------------
	@Override
	protected Skin<?> createDefaultSkin() {
		return new SpinnerSkin<>(this);
	}

	//-------------------------------------------------------------------
	private static class SpinnerSkin<T> extends SkinBase<HorizontalSpinner<T>> {
		private final Label label = new Label();

		SpinnerSkin(HorizontalSpinner<T> control) {
			super(control);
			Button btnPrev = new Button("\u25C0");
			Button btnNext = new Button("\u25B6");
			btnPrev.setOnAction(ev -> control.step(-1));
			btnNext.setOnAction(ev -> control.step(+1));
			label.setAlignment(Pos.CENTER);
			HBox box = new HBox(5, btnPrev, label, btnNext);
			box.setAlignment(Pos.CENTER_LEFT);
			getChildren().add(box);
			registerChangeListener(control.valueProperty(), ov -> update());
			registerChangeListener(control.converter, ov -> update());
			update();
		}

		private void update() {
			T val = getSkinnable().getValue();
			label.setText((val==null) ? "" : getSkinnable().converter.get().call(val));
		}
	}

}

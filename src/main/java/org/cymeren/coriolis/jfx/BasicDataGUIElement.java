/*
 * Shows eleven facts about the character as labelled pairs in a two-column grid, with one
 * resource-keyed heading per entry in KEYS. Nothing is filled in at construction: refresh() reads
 * the controller's current character and writes each value label. Each label also stores the raw
 * value as its user data. Clicking a value label whose user data is a YearZeroModule publishes
 * that module through showHelpFor, which other code observes via showHelpForProperty().
 */
package org.cymeren.coriolis.jfx;

import java.util.function.Function;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.YearZeroModule;

/**
 * The choices that make the character: name, concept, background, icon and group. Clicking a
 * rule element shows its help.
 */
public class BasicDataGUIElement extends GridPane {

	/**
	 * The position of each key is the index that refresh() passes to set(), so reordering here
	 * without changing refresh() shows values under the wrong headings. Each key also forms the
	 * resource key "label.basic.<key>".
	 */
	private final static String[] KEYS = {"name", "concept", "subconcept", "origin", "homesystem", "upbringing", "humantype", "icon", "groupconcept", "grouptalent", "problem"};

	private CoriolisCharacterController control;
	private ObjectProperty<YearZeroModule> showHelpFor = new SimpleObjectProperty<>();
	private Label[] values = new Label[KEYS.length];

	//-------------------------------------------------------------------
	public BasicDataGUIElement(CoriolisCharacterController control) {
		this.control = control;
		setHgap(20);
		setVgap(5);
		getStyleClass().add("basic-data");
		for (int i=0; i<KEYS.length; i++) {
			Label head = new Label(CoriolisCharGenConstants.RES.getString("label.basic."+KEYS[i]));
			head.getStyleClass().add("text-small-subheader");
			values[i] = new Label();
			values[i].getStyleClass().add("base");
			// Two columns of pairs
			add(head, (i%2)*2, i/2);
			// Worked example for i=5: the heading goes to column 2, row 2, and the value goes to
			// column 3, row 2; i=10 lands alone in row 5.
			add(values[i], (i%2)*2+1, i/2);
			// The loop variable cannot be captured by the lambda, so a final copy fixes the index
			// for this label.
			final int idx = i;
			values[i].setOnMouseClicked(ev -> {
				// A string value such as the name or problem, or a null value, makes the click do
				// nothing. Clicking the same module twice in a row does not notify listeners a
				// second time, because the property does not fire on an unchanged reference.
				if (values[idx].getUserData() instanceof YearZeroModule)
					showHelpFor.set((YearZeroModule) values[idx].getUserData());
			});
		}
	}

	//-------------------------------------------------------------------
	public ReadOnlyObjectProperty<YearZeroModule> showHelpForProperty() {
		// Callers get only the read-only view, so help requests come only from clicks on this
		// grid.
		return showHelpFor;
	}

	//-------------------------------------------------------------------
	private void set(int idx, Object value, Function<Object,String> name) {
		// The name function runs only on non-null values; a missing value shows "-" and clears the
		// user data to null.
		values[idx].setText( (value==null) ? "-" : name.apply(value));
		values[idx].setUserData(value);
	}

	//-------------------------------------------------------------------
	public void refresh() {
		// The character is fetched on each call, so a refresh after the controller's character
		// changes shows the new one.
		CoriolisCharacter model = control.getCharacter();
		// Casts without checking, so it suits only getters that return YearZeroModule values.
		Function<Object,String> module = val -> ((YearZeroModule)val).getName();
		set(0, model.getName(), String::valueOf);
		set(1, model.getCharacterClass(), module);
		set(2, model.getSubconcept(), module);
		set(3, model.getOrigin(), val -> model.getOrigin().getName());
		set(4, model.getHomeSystem(), module);
		set(5, model.getUpbringing(), module);
		set(6, model.getHumanType(), module);
		set(7, model.getIcon(), module);
		set(8, model.getGroupConcept(), module);
		set(9, model.getGroupTalent(), module);
		set(10, model.getProblem(), String::valueOf);
	}

}

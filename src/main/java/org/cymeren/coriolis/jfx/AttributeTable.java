/*
 * Shows one row per given attribute in a grid: its name, a decrease button, five check boxes and
 * an increase button. All changes go through the attribute controller taken from the character
 * controller. The table never changes points itself. Clicking a check box asks for the points that
 * box stands for, and the table steps there one point at a time. refresh() copies the model's
 * points, the controller's limits and the maximum back into the widgets. setData must have
 * supplied a model before any handler fires; the constructor does this last.
 */
package org.cymeren.coriolis.jfx;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.charctrl.AttributeController;
import org.cymeren.yearzeroengine.charctrl.CharacterController;

public class AttributeTable extends GridPane {

	private final static Logger logger = Logger.getLogger("coriolis.jfx");

	/**
	 * Order of this array sets the grid row of each attribute, starting at row 0.
	 */
	private Attribute[] attributes;

	/**
	 * Five check boxes per attribute; box i is selected when the attribute has more than i points.
	 */
	private Map<Attribute, CheckBox[]> fields;
	private Map<Attribute, Button> decButtons;
	private Map<Attribute, Button> incButtons;

	private YearZeroEngineRuleset rules;
	private AttributeController attrGen;
	/**
	 * Read by every handler at event time, so handlers follow whatever character setData last
	 * supplied.
	 */
	private YearZeroEngineCharacter model;

	/**
	 * Receives mouse-entered events from the attribute labels and buttons; may be null.
	 */
	private EventHandler<MouseEvent> onMouse;

	//-------------------------------------------------------------------
	public AttributeTable(CharacterController<? extends YearZeroEngineCharacter> gen, Attribute[] toShow) {
		// Throws before any state is read, since the ruleset and controller both come from gen.
		if (gen==null)
			throw new NullPointerException();
		this.attributes = toShow;
		this.rules = gen.getRuleset();
		this.attrGen = gen.getAttributeController();

		initCompontents();
		initLayout();
		initInteractivity();

		// Runs last because refresh() needs the maps and buttons built above.
		setData(gen.getCharacter());
	}

	//-------------------------------------------------------------------
	private void initCompontents() {
		setVgap(10);

		fields = new HashMap<Attribute, CheckBox[]>();
		incButtons = new HashMap<Attribute, Button>();
		decButtons = new HashMap<Attribute, Button>();
		for (Attribute key : attributes) {
			CheckBox[] boxes = new CheckBox[5];
			for (int i = 0; i < boxes.length; i++) {
				boxes[i]= new CheckBox();
			}
			fields.put(key, boxes);
			logger.info("Put "+key+" = "+fields.get(key));

			Button dec = new Button("<");
			Button inc = new Button(">");
			decButtons.put(key, dec);
			incButtons.put(key, inc);
			// The attribute stored as user data lets the onMouse handler tell which row the event
			// source belongs to.
			dec.setUserData(key);
			inc.setUserData(key);

			dec.setOnAction(event -> attrGen.decrease(model.getAttribute(key)));
			inc.setOnAction(event -> attrGen.increase(model.getAttribute(key)));
		}
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		// Labels are collected first so the second loop can place them by the same row index.
		Label lblAttrib[] = new Label[rules.getAttributes().size()];
		int i = 0;
		for (Attribute attrib : attributes) {
			lblAttrib[i] = new Label(attrib.getName());
			lblAttrib[i].setUserData(attrib);
			lblAttrib[i].setOnMouseEntered(event -> {
				if (onMouse!=null)
					onMouse.handle(event);
			});
			i++;
		}

		i = 0;
		for (Attribute attrib : attributes) {
			GridPane.setMargin(decButtons.get(attrib), new Insets(0, 10, 0, 0));

			add(lblAttrib[i], 0, i);
			add(decButtons.get(attrib), 1, i);
			CheckBox[] boxes = fields.get(attrib);
			for (int x=0; x<boxes.length; x++)
				add(boxes[x], 2+x, i);
			// With five boxes in columns 2 to 6, the increase button lands in column 3+5=8.
			add(incButtons.get(attrib), 3+boxes.length, i);
			i++;
		}
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Each handler looks the attribute's value up in the model at click time rather than
		// holding a value captured now.
		for (Map.Entry<Attribute, Button> entry : decButtons.entrySet()) {
			entry.getValue().setOnAction(event -> 
				attrGen.decrease(model.getAttribute(entry.getKey()))
				);
		}

		for (Map.Entry<Attribute, Button> entry : incButtons.entrySet()) {
			entry.getValue().setOnAction(event -> 
			attrGen.increase(model.getAttribute(entry.getKey()))
			);
		}


		for (Attribute attrib : attributes) {
			decButtons.get(attrib).setOnMouseEntered(event -> {
					if (onMouse!=null)
						onMouse.handle(event);
			});
			incButtons.get(attrib).setOnMouseEntered(event -> {
					if (onMouse!=null)
						onMouse.handle(event);
			});
		}

		for (Attribute attrib : attributes) {
			logger.debug("Search1 "+attrib+" in "+fields.keySet()+" = "+fields.containsKey(attrib));
			logger.debug("Search2 "+attrib+" in "+fields.keySet()+" = "+fields.get(attrib));
			for (CheckBox box :  fields.get(attrib)) {
				logger.debug("  check "+attrib);
				if (box==null) {
					logger.error("No boxes for attribute "+attrib+"   = present="+fields.keySet());
					System.exit(1);
				}
				box.setOnAction(event -> {
					// The position of the clicked box gives the target, so the third box (index 2)
					// asks for 3 points.
					int index = Arrays.asList(fields.get(attrib)).indexOf(box);
					setAttributeTo(attrib, index+1);
				});
			}
		}
	}

	//-------------------------------------------------------------------
	private void setAttributeTo(Attribute attrib, int val) {
		// Clicking a box toggles it before this runs, so the code below either reaches the value
		// or refreshes to restore the boxes.
		int current = model.getAttribute(attrib).getPoints();
		logger.debug("Set "+attrib+" to "+val);
		// Clicking the box of the current value, e.g. the third box at 3 points, deselects it;
		// refresh selects it again.
		if (current==val)
			refresh();
		// Moves one point per pass and reads the points again each time, e.g. from 2 to 4 with two
		// increases if the controller allows both.
		while (current!=val) {
			if (current>val) {
				if (!attrGen.canBeDecreased(model.getAttribute(attrib))) {
					logger.warn("Cannot decrease from "+current+" to "+val);
					refresh();
					// On a refused step the points reached so far stay and the boxes are resynced
					// to them.
					break;
				}
				attrGen.decrease(model.getAttribute(attrib));
			} else {
				if (!attrGen.canBeIncreased(model.getAttribute(attrib))) {
					logger.warn("Cannot increase from "+current+" to "+val);
					refresh();
					break;
				}
				attrGen.increase(model.getAttribute(attrib));
			}
			current = model.getAttribute(attrib).getPoints();
		}
		logger.debug("Done");
	}

	//-------------------------------------------------------------------
	public void setData(YearZeroEngineCharacter model) {
		this.model = model;

		refresh();
	}

	//-------------------------------------------------------------------
	public void refresh() {
		for (Attribute key : attributes) {
			AttributeValue val = model.getAttribute(key);
			set(key, val.getPoints());
			decButtons.get(key).setDisable(!attrGen.canBeDecreased(val));
			incButtons.get(key).setDisable(!attrGen.canBeIncreased(val));
			
			// Show only as many fields as the maximum allows
			CheckBox[] boxes = fields.get(key);
			for (int i=0; i<boxes.length; i++) {
				// A maximum of 4 hides only the fifth box; a maximum of 0 hides all five.
				boxes[i].setVisible(i<attrGen.getMaximum(key));
			}
		}
	}

	//-------------------------------------------------------------------
	public void set(Attribute key, int val) {
		CheckBox[] boxes = fields.get(key);
		for (int i=0; i<boxes.length; i++) {
			// Values of 5 or more select every box; 0 or less selects none.
			boxes[i].setSelected(i<val);
		}
	}

	//-------------------------------------------------------------------
	public void setOnAttributeSelected(EventHandler<MouseEvent> handler) {
		// Passing null stops the forwarding, since every mouse handler checks for null first.
		this.onMouse = handler;
	}

}

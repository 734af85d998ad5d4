/*
 * Shows a character's primary attributes as rows of check boxes between a decrease button and an
 * increase button, with the secondary attributes as read-only labels to the right. Changes never
 * touch the model directly: the buttons and boxes go through the AttributeController, and refresh
 * redraws the boxes, button states and secondary values from the model. setData must run before
 * refresh or any click, because it supplies the model and adds as many boxes per row as the
 * template allows. Hovering over a name, a value or a button forwards the mouse event to a single
 * handler set through setOnAttributeSelected.
 */
package org.cymeren.ubiquity.jfx.attributes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.AttributeValue;
import org.cymeren.ubiquity.GenerationTemplate;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.AttributeController;

public class AttributeTableOld extends GridPane {
	
	private final static Logger logger = Logger.getLogger("ubiquity.jfx");

	/**
	 * One array of check boxes per primary attribute; box i is ticked when the attribute has more
	 * than i points.
	 */
	private Map<Attribute, CheckBox[]> fields;
	private Map<Attribute, Button> decButtons;
	private Map<Attribute, Button> incButtons;
	/**
	 * Value labels of the secondary attributes, rewritten by refresh.
	 */
	private Map<Attribute, Label> secondary;
	
	private AttributeController attrGen;
	private UbiquityCharacter model;
	
	/**
	 * Shared hover handler. Until setOnAttributeSelected is called it is null, and hovering does
	 * nothing.
	 */
	private EventHandler<MouseEvent> onMouse;

	//--------------------------------------------------------------------
	public AttributeTableOld(AttributeController gen) {
		this.attrGen = gen;
		// Null is rejected straight away, so a missing controller fails here rather than on the
		// first click.
		if (gen==null)
			throw new NullPointerException();
		
		initCompontents();
		initLayout();
		initInteractivity();
	}

	//--------------------------------------------------------------------
	private void initCompontents() {
		setVgap(10);
		
		secondary = new HashMap<Attribute, Label>();
		fields = new HashMap<Attribute,CheckBox[]>();
		// Each array has 9 slots, the widest a row can get; setData decides how many of them are
		// shown.
		fields.put(Attribute.BODY, new CheckBox[9]);
		fields.put(Attribute.DEXTERITY, new CheckBox[9]);
		fields.put(Attribute.STRENGTH, new CheckBox[9]);
		fields.put(Attribute.CHARISMA, new CheckBox[9]);
		fields.put(Attribute.INTELLIGENCE, new CheckBox[9]);
		fields.put(Attribute.WILLPOWER, new CheckBox[9]);
		for (Attribute attrib : Attribute.primaryValues()) {
			for (int x=0; x<fields.get(attrib).length; x++)
				fields.get(attrib)[x] = new CheckBox();
		}
		// Buttons
		incButtons = new HashMap<Attribute,Button>();
		decButtons = new HashMap<Attribute,Button>();
		// Buttons are made for every attribute, and their user data records which attribute each
		// belongs to.
		for (Attribute key : Attribute.values()) {
			Button dec = new Button("<");
			Button inc = new Button(">");
			decButtons.put(key, dec);
			incButtons.put(key, inc);
			dec.setUserData(key);
			inc.setUserData(key);
		}

	}
	
	//--------------------------------------------------------------------
	private void initLayout() {
		Label[] lblAttrib = new Label[Attribute.primaryValues().length];
		int i=0;
		for (Attribute attrib : Attribute.primaryValues()) {
			lblAttrib[i] = new Label(attrib.getName());
			lblAttrib[i].setUserData(attrib);
			// Each label carries its attribute as user data, which travels with the event source
			// to the hover handler.
			lblAttrib[i].setOnMouseEntered(event -> { if (onMouse!=null) onMouse.handle(event); });
			i++;
		}
		// Loop through all attributes and add their name and buttons
		i = 0;
		for (Attribute attrib : Attribute.primaryValues()) {
			// A right margin of 10 separates the decrease button from the first check box.
			GridPane.setMargin(decButtons.get(attrib), new Insets(0, 10, 0, 0));
			add(lblAttrib[i]   , 0,i);
			add(decButtons.get(attrib), 1,i);
			CheckBox[] boxes = fields.get(attrib);
			// The boxes occupy columns 2 to 2+length-1. With 9 boxes that is columns 2–10, and
			// this button goes to column 11.
			add(incButtons.get(attrib), 2+boxes.length, i);
			
			i++;
		}
		
		// Secondary attributes
		i=0;
		for (Attribute attrib : Attribute.secondaryValues()) {
			Label name  = new Label(attrib.getName());
			Label value = new Label("-");
			name.setUserData(attrib);
			value.setUserData(attrib);
			name.setOnMouseEntered(event -> { if (onMouse!=null) onMouse.handle(event); });
			value.setOnMouseEntered(event -> { if (onMouse!=null) onMouse.handle(event); });
			secondary.put(attrib, value);
			
			// Secondary attributes start at column 12, to the right of the increase buttons in
			// column 11, with a left margin of 40 on each name.
			add(name       , 12,i);
			add(value      , 13,i);
			GridPane.setMargin(name , new Insets(0,10,0,40));
			i++;
		}
	}
	
	//--------------------------------------------------------------------
	private void initInteractivity() {
		for (Map.Entry<Attribute, Button> entry : decButtons.entrySet()) {
			// Each button steps its own attribute by one through the controller, because every
			// loop pass captures its own entry.
			entry.getValue().setOnAction(event -> attrGen.decrease(entry.getKey()));
		}
		for (Map.Entry<Attribute, Button> entry : incButtons.entrySet()) {
			entry.getValue().setOnAction(event -> attrGen.increase(entry.getKey()));
		}
		for (Attribute attrib : Attribute.primaryValues()) {
			decButtons.get(attrib).setOnMouseEntered(event -> { if (onMouse!=null) onMouse.handle(event); });
			incButtons.get(attrib).setOnMouseEntered(event -> { if (onMouse!=null) onMouse.handle(event); });
		}
		for (Attribute attrib : Attribute.primaryValues()) {
			for (CheckBox box : fields.get(attrib)) {
				box.setOnAction(event -> {
					// The box's position gives the target value, so clicking the third box (index
					// 2) asks for 3 points.
					int index = Arrays.asList(fields.get(attrib)).indexOf(box);
					setAttributeTo(attrib, index+1);
				});
			}
		}
	}
	
	//--------------------------------------------------------------------
	/**
	 * Steps the attribute one point at a time towards the requested value
	 * until it is reached or the controller refuses a further step.
	 */
	private void setAttributeTo(Attribute attrib, int val) {
		// Example: at 3 points, a request for 5 calls increase twice and re-reads the points after
		// each step. If the controller refuses the second step, the loop stops at 4 and refresh
		// resets the boxes.
		int current = model.getAttribute(attrib).getPoints();
		logger.debug("Set "+attrib+" to "+val);
		// Clicking the box that marks the current value unticks it in the UI, so refresh puts the
		// tick back.
		if (current==val)
			refresh();
		while (current!=val) {
			if (current>val) {
				if (!attrGen.canBeDecreased(attrib)) {
					logger.warn("Cannot decrease from "+current+" to "+val);
					refresh();
					break;
				}
				attrGen.decrease(attrib);
			} else {
				if (!attrGen.canBeIncreased(attrib)) {
					logger.warn("Cannot increase from "+current+" to "+val);
					refresh();
					break;
				}
				attrGen.increase(attrib);
			}
			current = model.getAttribute(attrib).getPoints();
		}
		logger.debug("Done");
	}
	
	//--------------------------------------------------------------------
	public void setData(GenerationTemplate template, UbiquityCharacter model) {
		this.model = model;
		
		// With a maximum of 5, boxes 0 to 4 go into columns 2 to 6 and boxes 5 to 8 are taken out
		// of the grid. The contains check lets setData run again with another template without
		// adding a box twice.
		int max = template.getAttributeMax();
		int i = 0;
		for (Attribute attrib : Attribute.primaryValues()) {
			CheckBox[] boxes = fields.get(attrib);
			for (int x=0; x<boxes.length; x++) {
				if (x<max) {
					if (!getChildren().contains(boxes[x]))
						add(boxes[x], 2+x, i);
				} else {
					getChildren().remove(boxes[x]);
				}
			}
			
			i++;
		}
		
		refresh();
	}

	//--------------------------------------------------------------------
	public void refresh() {
		for (Attribute key : Attribute.primaryValues()) {
			AttributeValue val = model.getAttribute(key);
			set(key, val.getPoints());
			// A button is disabled whenever the controller would refuse that step.
			decButtons.get(key).setDisable(!attrGen.canBeDecreased(key));
			incButtons.get(key).setDisable(!attrGen.canBeIncreased(key));
		}
		
		for (Attribute key : Attribute.secondaryValues()) {
			AttributeValue val = model.getAttribute(key);
			secondary.get(key).setText(String.valueOf(val.getValue()));
		}
	}

	//--------------------------------------------------------------------
	public void set(Attribute key, int val) {
		CheckBox[] boxes = fields.get(key);
		// Box i is ticked when i is below the value, so a value of 3 ticks boxes 0, 1 and 2. Boxes
		// not placed in the grid are set too.
		for (int i=0; i<boxes.length; i++)
			boxes[i].setSelected(i<val);
	}
	
	//--------------------------------------------------------------------
	public void setOnAttributeSelected(EventHandler<MouseEvent> handler) {
		this.onMouse = handler;
	}
}

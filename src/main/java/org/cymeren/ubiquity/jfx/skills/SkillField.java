/*
 * Provides a small spinner: a decrement button, a text field and an increment button. The buttons
 * are public so that owners attach their own handlers, and the field only displays and returns the
 * value text.
 */
package org.cymeren.ubiquity.jfx.skills;

import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

public class SkillField extends HBox {
	
	public Button dec;
	public Button inc;
	private TextField value;
	
	//----------------------------------------------------------------------------
	public SkillField() {
		this.dec    = new Button("<");
		this.inc    = new Button(">");
		this.value  = new TextField();
		
		// One column fits a single-digit value.
		value.setPrefColumnCount(1);	
		
		getStyleClass().add("skill-field");
		
		getChildren().addAll(dec, value, inc);
	}
	
	//----------------------------------------------------------------------------
	public SkillField(String text) {
		this.dec    = new Button("<");
		this.inc    = new Button(">");
		this.value  = new TextField();
		// The field is sized to the initial text, so "12" gets two columns; this constructor adds
		// no style class.
		value.setPrefColumnCount(text.length());		
		value.setText(text);
		getChildren().addAll(dec, value, inc);
	}
	
	//----------------------------------------------------------------------------
	public void setText(String txt) {
		value.setText(txt);
	}
	
	//----------------------------------------------------------------------------
	public int getInt() {
		// Non-numeric text returns 0 instead of throwing, for example "abc" or " 3", because
		// parseInt does not trim spaces.
		try {
			return Integer.parseInt(value.getText());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}

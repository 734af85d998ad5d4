package org.cymeren.coriolis.jfx;

import java.util.function.Consumer;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import org.cymeren.coriolis.charctrl.CoriolisCharacterController;

/**
 * Face and clothing of the character; a change is passed to the fluff controller when the field
 * is left or Enter is pressed.
 */
public class AppearanceGUIElement extends GridPane {

	private CoriolisCharacterController control;
	private TextField tfFace;
	private TextField tfClothing;

	//-------------------------------------------------------------------
	public AppearanceGUIElement(CoriolisCharacterController control) {
		this.control = control;
		setHgap(10);
		setVgap(10);
		tfFace     = new TextField();
		tfClothing = new TextField();
		tfFace.setPrefColumnCount(30);
		tfClothing.setPrefColumnCount(30);
		add(new Label(CoriolisCharGenConstants.RES.getString("label.face")), 0, 0);
		add(tfFace, 1, 0);
		add(new Label(CoriolisCharGenConstants.RES.getString("label.clothing")), 0, 1);
		add(tfClothing, 1, 1);
		commitOnLeave(tfFace, val -> control.getFluffController().setFace(val));
		commitOnLeave(tfClothing, val -> control.getFluffController().setClothing(val));
	}

	//-------------------------------------------------------------------
	/**
	 * Passes the text on when Enter is pressed or the field loses the focus.
	 */
	static void commitOnLeave(TextField field, Consumer<String> setter) {
		field.setOnAction(ev -> setter.accept(field.getText()));
		field.focusedProperty().addListener( (ov,o,n) -> {
			if (!n) setter.accept(field.getText());
		});
	}

	//-------------------------------------------------------------------
	public void refresh() {
		tfFace.setText(control.getCharacter().getFace());
		tfClothing.setText(control.getCharacter().getClothing());
	}

}

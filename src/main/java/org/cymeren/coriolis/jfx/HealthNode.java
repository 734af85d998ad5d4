/*
 * Lists five health-related attributes with their modified values, one per grid row. Only the
 * radiation and mental damage rows get "-" and "+" buttons, which call the attribute controller's
 * decrease and increase. Values and button states change only when refresh() runs, so the owner
 * must call it after each change.
 */
package org.cymeren.coriolis.jfx;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.AttributeController;
import org.cymeren.yearzeroengine.charctrl.CharacterController;

/**
 * Hit and mind points, reputation, and radiation and mental damage, which the attribute controller
 * may raise and lower.
 */
public class HealthNode extends GridPane {

	/**
	 * Row order follows this array.
	 */
	private final static Attribute[] SHOWN = {AttributeCoriolis.HIT_POINTS, AttributeCoriolis.MIND_POINTS, AttributeCoriolis.REPUTATION, AttributeCoriolis.RADIATION, AttributeCoriolis.MENTAL_DAMAGE};

	private CharacterController<? extends YearZeroEngineCharacter> ctrl;
	private Label[] values = new Label[SHOWN.length];
	/**
	 * For rows without buttons these entries stay null, and refresh() relies on that to skip them.
	 */
	private Button[] dec = new Button[SHOWN.length];
	private Button[] inc = new Button[SHOWN.length];

	//-------------------------------------------------------------------
	public HealthNode(CharacterController<? extends YearZeroEngineCharacter> ctrl) {
		this.ctrl = ctrl;
		setHgap(10);
		setVgap(10);
		for (int i=0; i<SHOWN.length; i++) {
			Attribute key = SHOWN[i];
			values[i] = new Label();
			values[i].getStyleClass().add("base");
			add(new Label(key.getName()), 0, i);
			// Columns are: 0 name, 1 "-", 2 value, 3 "+".
			add(values[i], 2, i);
			if (key==AttributeCoriolis.RADIATION || key==AttributeCoriolis.MENTAL_DAMAGE) {
				dec[i] = new Button("-");
				inc[i] = new Button("+");
				// The value is looked up at click time, so the buttons act on whatever character
				// the controller holds then.
				dec[i].setOnAction(ev -> attributes().decrease(value(key)));
				inc[i].setOnAction(ev -> attributes().increase(value(key)));
				add(dec[i], 1, i);
				add(inc[i], 3, i);
			}
		}
	}

	//-------------------------------------------------------------------
	private AttributeController attributes() {
		// Asked for on each call rather than cached, so a replaced attribute controller is picked
		// up.
		return ctrl.getAttributeController();
	}

	//-------------------------------------------------------------------
	private AttributeValue value(Attribute key) {
		return ctrl.getCharacter().getAttribute(key);
	}

	//-------------------------------------------------------------------
	public void refresh() {
		for (int i=0; i<SHOWN.length; i++) {
			AttributeValue val = value(SHOWN[i]);
			values[i].setText(String.valueOf(val.getModifiedValue()));
			// A null entry marks a row without buttons; dec and inc are always created together,
			// so inc is non-null here too.
			if (dec[i]!=null) {
				// Each button is disabled when the controller says that step is not allowed.
				dec[i].setDisable(!attributes().canBeDecreased(val));
				inc[i].setDisable(!attributes().canBeIncreased(val));
			}
		}
	}

}

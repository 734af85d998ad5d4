// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx.skin;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;

import org.cymeren.javafx.CloseType;

/**
 * A bar of navigation buttons, one per {@link CloseType}. A button's user data is its CloseType.
 * Disabled states may be set before the buttons exist.
 */
public class NavigButtonControl extends HBox {

	private final Map<CloseType,Button> buttons = new EnumMap<>(CloseType.class);
	private final Set<CloseType> disabled = EnumSet.noneOf(CloseType.class);
	private Consumer<CloseType> onAction;

	//-------------------------------------------------------------------
	public NavigButtonControl() {
		super(10);
		getStyleClass().add("navig-buttons");
		setAlignment(Pos.CENTER_RIGHT);
	}

	//-------------------------------------------------------------------
	/**
	 * Replaces the buttons by one per given type, in that order.
	 */
	public void setButtons(Iterable<CloseType> types) {
		buttons.clear();
		getChildren().clear();
		for (CloseType type : types) {
			String name = type.name();
			Button btn = new Button((type==CloseType.OK) ? name : name.charAt(0)+name.substring(1).toLowerCase());
			btn.setUserData(type);
			btn.setDisable(disabled.contains(type));
			btn.setOnAction(ev -> { if (onAction!=null) onAction.accept(type); });
			buttons.put(type, btn);
			getChildren().add(btn);
		}
	}

	//-------------------------------------------------------------------
	public void setOnAction(Consumer<CloseType> onAction) {
		this.onAction = onAction;
	}

	//-------------------------------------------------------------------
	public void setDisabled(CloseType type, boolean value) {
		if (value)
			disabled.add(type);
		else
			disabled.remove(type);
		if (buttons.containsKey(type))
			buttons.get(type).setDisable(value);
	}

}

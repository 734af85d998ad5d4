/*
 * Shows a character's name and base data in a small grid, with a button that opens the appearance
 * screen. setData stores the character and builds the grid. From then on the block rebuilds the
 * grid on base data, archetype and experience events. The button needs a screen manager from
 * setManager and a character from setData before it is pressed. It passes the current controller
 * to the new screen, so setController changes which controller later screens get.
 */
package org.cymeren.ubiquity.jfx;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.ScreenManager;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

/**
 * The base data below a character's portrait: name, archetype, motivation, looks and experience.
 * Its button opens the {@link UbiquityAppearanceScreen}.
 */
public class BaseDataBlockUbiquity extends VBox implements GenerationEventListener {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private CharacterController control;
	private ScreenManager manager;
	private UbiquityCharacter model;
	private Label lbName = new Label();
	private GridPane grid = new GridPane();
	private Button btnEdit = new Button(UI.getString("button.appearance"));

	//-------------------------------------------------------------------
	/**
	 * @param mode how the character is shown; not used yet
	 */
	public BaseDataBlockUbiquity(ViewMode mode, CharacterController control) {
		// 10 pixels of spacing between the name, the grid and the button.
		super(10);
		this.control = control;
		getStyleClass().add("base-data-block");
		lbName.getStyleClass().add("title");
		lbName.setWrapText(true);
		grid.setHgap(10);
		grid.setVgap(3);
		getChildren().addAll(lbName, grid, btnEdit);
		// A new screen is built on each click, so it gets the controller and character current at
		// that moment.
		btnEdit.setOnAction(ev -> {
			UbiquityAppearanceScreen screen = new UbiquityAppearanceScreen(this.control);
			screen.setData(model);
			manager.show(screen);
		});
		// Registered for the life of the block; events that come before setData are skipped by the
		// model check in handleGenerationEvent.
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	public void setManager(ScreenManager value) {
		manager = value;
	}

	//-------------------------------------------------------------------
	/**
	 * @param value the controller the appearance screen gets from now on (a leveller after generation)
	 */
	public void setController(CharacterController value) {
		control = value;
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		refresh();
	}

	//-------------------------------------------------------------------
	private void refresh() {
		lbName.setText(model.getName());
		grid.getChildren().clear();
		// Pairs of bundle key and value: even indexes hold keys, odd ones values. A null value,
		// e.g. a character without an archetype, is shown as "-".
		Object[] lines = new Object[]{
				"label.archetype"  , (model.getArchetype()!=null) ? model.getArchetype().getName() : null,
				"label.motivation" , (model.getMotivation()!=null) ? model.getMotivation().getName() : null,
				"label.sex"        , UI.getString("gender."+model.getGender().name().toLowerCase()),
				"label.age"        , model.getAge(),
				"label.size"       , model.getSize()+" "+UI.getString("label.size.unit"),
				"label.weight"     , model.getWeight()+" "+UI.getString("label.weight.unit"),
				"label.exp.free"   , model.getExperienceFree(),
				"label.exp.invested", model.getExperienceInvested(),
		};
		// Steps two at a time and puts each pair in row i/2; "label.sex" at index 4 lands in row
		// 2.
		for (int i=0; i<lines.length; i+=2) {
			Label head = new Label(UI.getString((String)lines[i]));
			head.getStyleClass().add("base");
			grid.add(head, 0, i/2);
			// String.valueOf turns numbers such as the age into text; only a null entry becomes
			// "-".
			grid.add(new Label( (lines[i+1]!=null) ? String.valueOf(lines[i+1]) : "-"), 1, i/2);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case BASE_DATA_CHANGED:
		case ARCHETYPE_CHANGED:
		case EXPERIENCE_CHANGED:
			// A block without a character skips the rebuild, since refresh reads from the model.
			if (model!=null)
				refresh();
			break;
		default:
		}
	}

}

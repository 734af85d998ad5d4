/*
 * Lets the user set origin, upbringing, human type, home system and icon through choice boxes.
 * Each choice goes to a setter, and every choice box is refilled from the character on refresh.
 * All but the icon go to the background generator, which can also pick a random home system. The
 * icon goes to the icon controller. The page's open tasks merge the tasks of both controllers.
 */
package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.HomeSystem;
import org.cymeren.coriolis.HumanType;
import org.cymeren.coriolis.Icon;
import org.cymeren.coriolis.Origin;
import org.cymeren.coriolis.Upbringing;
import org.cymeren.coriolis.chargen.BackgroundGenerator;
import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.javafx.Wizard;
import org.cymeren.yearzeroengine.YearZeroModule;

/**
 * Where the character comes from: origin, upbringing, human type, home system (chosen or rolled)
 * and the icon it was born under.
 */
public class BackgroundWizardPage extends CoriolisWizardPage {

	private ChoiceBox<Origin> cbOrigin;
	private ChoiceBox<Upbringing> cbUpbringing;
	private ChoiceBox<HumanType> cbHumanType;
	private ChoiceBox<HomeSystem> cbHomeSystem;
	private ChoiceBox<Icon> cbIcon;
	private Button btnRoll;

	//-------------------------------------------------------------------
	public BackgroundWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen) {
		super(wizard, charGen, "background");
		// One generator receives four of the five choices and also supplies the random home system
		// for the roll button.
		BackgroundGenerator background = charGen.getUpbringingController();
		cbOrigin     = choiceBox(Origin::getName, background::setOrigin);
		cbUpbringing = choiceBox(YearZeroModule::getName, background::setUpbringing);
		cbHumanType  = choiceBox(YearZeroModule::getName, background::setHumanType);
		cbHomeSystem = choiceBox(YearZeroModule::getName, background::setHomeSystem);
		// The icon choice goes to a separate controller, which is why getPageToDos also collects
		// that controller's tasks.
		cbIcon       = choiceBox(YearZeroModule::getName, charGen.getIconController()::setIcon);
		// Origins come from the enum, while upbringings, home systems and icons are filled once
		// here. Human types start empty because refresh loads them on every update.
		cbOrigin.getItems().setAll(Origin.values());
		cbUpbringing.getItems().setAll(charGen.getRuleset().getListByType(Upbringing.class));
		cbHomeSystem.getItems().setAll(charGen.getRuleset().getListByType(HomeSystem.class));
		cbIcon.getItems().setAll(charGen.getIconController().getAvailableIcons());
		btnRoll = new Button(RES.getString("button.roll"));
		// Rolling sets the home system in the generator directly. The choice box only shows the
		// rolled value once refresh reads it back from the character.
		btnRoll.setOnAction(ev -> background.setHomeSystem(background.getRandomHomeSystem()));

		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(10);
		grid.addRow(0, new Label(RES.getString("label.basic.origin")), cbOrigin);
		grid.addRow(1, new Label(RES.getString("label.basic.upbringing")), cbUpbringing);
		grid.addRow(2, new Label(RES.getString("label.basic.humantype")), cbHumanType);
		grid.addRow(3, new Label(RES.getString("label.basic.homesystem")), cbHomeSystem, btnRoll);
		grid.addRow(4, new Label(RES.getString("label.basic.icon")), cbIcon);
		// setPageContent already runs a first refresh, so every control must be built before this
		// call.
		setPageContent(grid);
	}

	//-------------------------------------------------------------------
	@Override
	protected List<ToDoElement> getPageToDos() {
		// Copying into a new list means addAll never changes the list the upbringing controller
		// returned.
		List<ToDoElement> ret = new ArrayList<>(charGen.getUpbringingController().getToDos());
		ret.addAll(charGen.getIconController().getToDos());
		return ret;
	}

	//-------------------------------------------------------------------
	@Override
	protected void refresh() {
		CoriolisCharacter model = charGen.getCharacter();
		// Human types are asked from the generator on every refresh, and before setValue, so the
		// stored human type can be found among the freshly set items.
		cbHumanType.getItems().setAll(charGen.getUpbringingController().getAvailableHumanTypes());
		// These calls run while refreshing is true, so the selection listeners do not send the
		// values back to the generator.
		cbOrigin.setValue(model.getOrigin());
		cbUpbringing.setValue(model.getUpbringing());
		cbHumanType.setValue(model.getHumanType());
		cbHomeSystem.setValue(model.getHomeSystem());
		cbIcon.setValue(model.getIcon());
	}

}

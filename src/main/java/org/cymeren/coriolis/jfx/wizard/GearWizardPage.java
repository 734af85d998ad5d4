package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.jfx.GearNode;
import org.cymeren.javafx.Wizard;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * Gear bought with the starting birr: templates are dragged onto the carried or the cabin list,
 * bought items back onto the available list. Gear granted by the concept is free.
 */
public class GearWizardPage extends CoriolisWizardPage {

	private GearNode gear;
	private Label lbBirr;

	//-------------------------------------------------------------------
	public GearWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen) {
		super(wizard, charGen, "gear");
		gear = new GearNode(charGen, wizard);
		lbBirr = new Label();
		lbBirr.getStyleClass().add("base");
		setPageContent(new VBox(10, lbBirr, gear));
	}

	//-------------------------------------------------------------------
	@Override
	protected List<ToDoElement> getPageToDos() {
		return ((CharacterProcessor)charGen.getGearController()).getToDos();
	}

	//-------------------------------------------------------------------
	@Override
	protected void refresh() {
		gear.refresh();
		lbBirr.setText(String.format(RES.getString("wizard.gear.birr"), charGen.getCharacter().getBirr(), charGen.getGearController().getEncumbrancePointsLeft()));
	}

}

/*
 * Shows the wizard step for spending talent points: an explanation, a points label and the talent
 * selection node that TalentScreen builds from the generator and wizard. update() writes the
 * combined talent-and-resource points left into the label and refreshes the selection node. It
 * runs once at construction, then on each matching event from the global
 * GenerationEventDispatcher.
 */
package org.cymeren.ubiquity.jfx.wizard;

import java.text.DecimalFormat;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.rpgframework.jfx.SelectionControllerNode;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.talents.TalentScreen;

/**
 * Choosing talents with the template's talent points.
 */
public class WizardPageTalents extends WizardPage implements GenerationEventListener {

	protected final static Logger logger = Logger.getLogger("ubiquity.jfx");

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private CharacterGenerator charGen;
	private Label lbPoints;
	private SelectionControllerNode<Talent, TalentValue> talents;

	//-------------------------------------------------------------------
	public WizardPageTalents(Wizard wizard, CharacterGenerator charGen) {
		super(wizard);
		this.charGen = charGen;
		setTitle(UI.getString("wizard.selectTalents.title"));
		Label explain = new Label(UI.getString("wizard.selectTalents.descr"));
		explain.setWrapText(true);
		lbPoints = new Label();
		lbPoints.getStyleClass().add("base");
		talents = TalentScreen.createTalentNode(charGen, wizard);
		talents.setPrefHeight(400);
		VBox content = new VBox(5, explain, lbPoints, talents);
		content.getStyleClass().add("text-body");
		setContent(content);
		// Runs before the listener is registered, so the label starts filled instead of empty.
		update();
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	private void update() {
		// The pattern "0.#" keeps at most one decimal and drops a zero fraction, so 3.0 shows as
		// "3" and 2.5 as "2.5"; the count covers resources as well as talents.
		lbPoints.setText(String.format(UI.getString("wizard.selectTalents.points"), new DecimalFormat("0.#").format(charGen.getTalentAndResourcePointsLeft())));
		talents.refresh();
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case TALENT_ADDED:
		case TALENT_REMOVED:
		// Besides talent and template events, attribute changes and the explicit points-left event
		// also refresh the label and the list; any other type is ignored.
		case ATTRIBUTE_CHANGED:
		case TEMPLATE_CHANGED:
		case POINTS_LEFT_TALENTS_RESOURCES:
			update();
			break;
		default:
		}
	}

}

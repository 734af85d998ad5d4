/*
 * Shows the wizard step for spending skill points: an explanation, a points label and a
 * SkillTreePane over the generator's skill controller, talent controller and model. update()
 * rewrites the label from the points left and the template's maximum, then refreshes the tree. It
 * runs once in the constructor, then again whenever the global GenerationEventDispatcher reports a
 * skill or template change.
 */
package org.cymeren.ubiquity.jfx.wizard;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.skills.SkillTreePane;

/**
 * Spending the template's skill points. Above the skills it says how many are left and how high
 * a skill may go; more spent than the template allows shows in red.
 */
public class WizardPageSkills extends WizardPage implements GenerationEventListener {

	protected final static Logger logger = Logger.getLogger("ubiquity.jfx");

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private CharacterGenerator charGen;
	private Label lbPoints;
	private SkillTreePane skills;

	//-------------------------------------------------------------------
	public WizardPageSkills(Wizard wizard, CharacterGenerator charGen) {
		super(wizard);
		this.charGen = charGen;
		setTitle(UI.getString("wizard.selectSkills.title"));
		Label explain = new Label(UI.getString("wizard.selectSkills.descr"));
		explain.setWrapText(true);
		lbPoints = new Label();
		lbPoints.getStyleClass().add("base");
		skills = new SkillTreePane(charGen.getSkillController(), charGen.getTalentController(), charGen.getModel());
		skills.setPrefHeight(400);
		VBox content = new VBox(5, explain, lbPoints, skills);
		content.getStyleClass().add("text-body");
		setContent(content);
		// Filled before registering, so the label is correct when the page first appears and not
		// only after the first event.
		update();
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	/**
	 * The buttons of all skills follow the points left.
	 */
	private void update() {
		int left = charGen.getSkillPointsLeft();
		lbPoints.setText(String.format(UI.getString("wizard.selectSkills.points"), left, charGen.getTemplate().getSkillPointMax()));
		// Removing the class first keeps it there at most once: going from -2 left to 3 left drops
		// it, and staying at -2 adds it back only once.
		lbPoints.getStyleClass().remove("negative");
		if (left<0)
			lbPoints.getStyleClass().add("negative");
		skills.refresh();
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case SKILL_ADDED:
		case SKILL_CHANGED:
		case SKILL_REMOVED:
		// A template change alters the maximum shown in the label, so it also triggers an update;
		// every other event type is ignored.
		case TEMPLATE_CHANGED:
			update();
			break;
		default:
		}
	}

}

/*
 * Shows general and advanced skills in two tables and the available talents in a tile pane, each
 * with a points-left label. Refresh updates all three views and both counters. The open tasks
 * merge the cost calculators of the skill and talent generators.
 */
package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.CoriolisSkillCategory;
import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.jfx.SkillTable;
import org.cymeren.coriolis.jfx.TalentTilePane;
import org.cymeren.javafx.Wizard;
import org.cymeren.yearzeroengine.chargen.SkillGenerator;
import org.cymeren.yearzeroengine.chargen.TalentGenerator;

/**
 * Skill points for general and advanced skills (concept skills marked with *), and the talents
 * that may be chosen during generation (mystical powers).
 */
public class SkillsWizardPage extends CoriolisWizardPage {

	private SkillTable skillsGeneral;
	private SkillTable skillsAdvanced;
	private TalentTilePane talents;
	private Label lbPoints;
	private Label lbTalentPoints;

	//-------------------------------------------------------------------
	public SkillsWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen) {
		super(wizard, charGen, "skills");
		// Both tables start with the same skill list. removeIf then keeps only GENERAL skills in
		// one and only ADVANCED skills in the other, so a skill in any other category shows in
		// neither.
		skillsGeneral  = new SkillTable(charGen);
		skillsAdvanced = new SkillTable(charGen);
		skillsGeneral.getItems().removeIf(sv -> sv.getModifyable().getCategory()!=CoriolisSkillCategory.GENERAL);
		skillsAdvanced.getItems().removeIf(sv -> sv.getModifyable().getCategory()!=CoriolisSkillCategory.ADVANCED);
		talents = new TalentTilePane(charGen);
		lbPoints = new Label();
		lbPoints.getStyleClass().add("base");
		lbTalentPoints = new Label();
		lbTalentPoints.getStyleClass().add("base");

		HBox tables = new HBox(20, 
				new VBox(5, heading("label.element.skills.general"), skillsGeneral), 
				new VBox(5, heading("label.element.skills.advanced"), skillsAdvanced));
		setPageContent(new VBox(10, lbPoints, tables, heading("label.element.talents"), lbTalentPoints, talents));
	}

	//-------------------------------------------------------------------
	@Override
	protected List<ToDoElement> getPageToDos() {
		// Copying into a new list keeps addAll from changing the list returned by the skill cost
		// calculator.
		List<ToDoElement> ret = new ArrayList<>(((SkillGenerator<?>)charGen.getSkillController()).getCostCalculator().getToDos());
		ret.addAll(((TalentGenerator<?>)charGen.getTalentController()).getCostCalculator().getToDos());
		return ret;
	}

	//-------------------------------------------------------------------
	@Override
	protected void refresh() {
		skillsGeneral.refresh();
		skillsAdvanced.refresh();
		talents.refresh();
		// Skill points and talent points are counted separately, each formatted into its own
		// bundle pattern.
		lbPoints.setText(String.format(RES.getString("wizard.points.left"), charGen.getSkillController().getPointsToSpend()));
		lbTalentPoints.setText(String.format(RES.getString("wizard.talentpoints.left"), charGen.getTalentController().getPointsToSpend()));
	}

}

/*
 * Builds a read-only grid of each skill value's name and modified value under a header row, with
 * alternating odd/even row styles. replaceLabels rebuilds the whole grid and a map from SkillValue
 * to its value label, while updateContent only rewrites label texts through that map. The
 * dispatcher's SKILL_ADDED and SKILL_REMOVED events trigger a rebuild, and SKILL_CHANGED triggers
 * a text update. setData must be called before any skill event reaches the card, because both
 * paths read model without a null check.
 */
package org.cymeren.ubiquity.jfx.skills;

import java.util.HashMap;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.SkillValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

public class SkillCard extends GridPane implements GenerationEventListener {
	
	private static Logger logger = Logger.getLogger("ubiquity.jfx");

	private static PropertyResourceBundle uiResources = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private UbiquityCharacter model;
	private UbiquityRuleset ruleset;

	private Label headAttr;
	private Label headValue;
	
	/**
	 * Lookup relies on SkillValue's equals and hashCode, and the map is refilled on every rebuild
	 * so it matches the labels on screen.
	 */
	private Map<SkillValue, Label> labelsBySkillValue;

	//-------------------------------------------------------------------
	public SkillCard(UbiquityRuleset rules) {
		this.ruleset = rules;
		labelsBySkillValue   = new HashMap<>();
		this.getStyleClass().addAll("table","content");
		initComponents();
		GenerationEventDispatcher.addListener(this);
 	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		headAttr  = new Label(uiResources.getString("label.name"));
		headValue = new Label(uiResources.getString("label.level"));
		headAttr.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		headValue.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		headAttr.getStyleClass().add("table-head");
		headValue.getStyleClass().add("table-head");
		headValue.setAlignment(Pos.CENTER);
	}
	
	//-------------------------------------------------------------------
	private void replaceLabels() {
		logger.debug("replaceLabels");
		// Clearing removes the header labels too, so they are added again on the next lines.
		getChildren().clear();
		labelsBySkillValue.clear();
		
		add(headAttr , 0,0);
		add(headValue, 1,0);
		// Render a row for each skill value
		int y=0;
		for (SkillValue sval : model.getSkills()) {
			y++;
			Label longName = new Label(sval.getModifyable().getName());

			Label finVal   = new Label(String.valueOf(sval.getModifiedValue()));			
			labelsBySkillValue.put(sval, finVal);

			String lineStyle = (y%2)==0?"even":"odd";

			longName.getStyleClass().addAll(lineStyle);
			finVal.getStyleClass().add(lineStyle);

			longName.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
			finVal.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
			add(longName, 0, y);			
			add(finVal  , 1, y);
		}
		
		// Column 0 takes any spare width, and column 1 is right-aligned; setAll replaces the
		// constraints so repeated rebuilds do not pile them up.
		ObservableList<ColumnConstraints> constraints = getColumnConstraints();
		ColumnConstraints maxGrow = new ColumnConstraints();
		maxGrow.setMaxWidth(Double.MAX_VALUE);
		maxGrow.setHgrow(Priority.ALWAYS);
		ColumnConstraints rightAlign = new ColumnConstraints();
		rightAlign.setHalignment(HPos.RIGHT);
		
		constraints.setAll(maxGrow, rightAlign);
	}
	
	//-------------------------------------------------------------------
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case SKILL_CHANGED:
			updateContent();
			break;
		case SKILL_ADDED:
		case SKILL_REMOVED:
			replaceLabels();
			break;
		}
	}

	//-------------------------------------------------------------------
	private void updateContent() {
		for (SkillValue data : model.getSkills()) {
			Label final_l = labelsBySkillValue.get(data);
			// A skill in the model with no label, for example one not yet followed by SKILL_ADDED,
			// is logged and skipped instead of failing.
			if (final_l==null) {
				logger.error("Trying to update non-existing SkillValue "+data);
				continue;
			}
			final_l.setText(String.valueOf(data.getModifiedValue()));
		}
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model    = model;
		replaceLabels();
	}


}

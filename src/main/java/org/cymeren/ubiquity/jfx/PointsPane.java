/*
 * Lists the points left to spend as value-over-label boxes. When the controller is a generator it
 * shows the attribute, skill and talent/resource points; when a character is set it adds free and
 * invested experience. Each refresh clears and rebuilds all boxes. The pane does not listen to
 * events itself, so its owner must call refresh after changes.
 */
package org.cymeren.ubiquity.jfx;

import java.text.DecimalFormat;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.CharacterGenerator;

/**
 * What is left to spend: while a character is created the points of its template, and always
 * its experience. Values below zero get the style class "negative".
 */
public class PointsPane extends VBox {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private CharacterController control;
	private UbiquityCharacter model;

	//-------------------------------------------------------------------
	public PointsPane(CharacterController control) {
		super(15);
		this.control = control;
		getStyleClass().addAll("points-pane", "section-bar");
		setAlignment(Pos.TOP_CENTER);
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		refresh();
	}

	//-------------------------------------------------------------------
	private void add(String key, double value) {
		// The pattern "0.#" drops a zero fraction and keeps at most one digit: 2.0 shows as "2",
		// 2.5 as "2.5".
		Label lbValue = new Label(new DecimalFormat("0.#").format(value));
		lbValue.getStyleClass().add("points-value");
		// Only values below zero are marked; 0 keeps the plain style.
		if (value<0)
			lbValue.getStyleClass().add("negative");
		Label lbName = new Label(UI.getString(key));
		lbName.setWrapText(true);
		VBox box = new VBox(lbValue, lbName);
		box.setAlignment(Pos.CENTER);
		getChildren().add(box);
	}

	//-------------------------------------------------------------------
	public void refresh() {
		getChildren().clear();
		// Generator points exist only during creation; with any other controller just the
		// experience boxes appear.
		if (control instanceof CharacterGenerator) {
			CharacterGenerator charGen = (CharacterGenerator)control;
			add("label.points.attributes", charGen.getAttributePointsLeft());
			add("label.points.skills", charGen.getSkillPointsLeft());
			add("label.points.talents", charGen.getTalentAndResourcePointsLeft());
		}
		// With a null model the experience boxes are left out rather than failing.
		if (model!=null) {
			add("label.exp.free", model.getExperienceFree());
			add("label.exp.invested", model.getExperienceInvested());
		}
	}

}

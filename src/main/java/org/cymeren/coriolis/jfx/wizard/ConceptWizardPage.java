/*
 * Lets the user pick a concept from a list, a sub-concept for it, and attribute values in a fixed
 * table, with the attribute points left shown above it. Concept choices go through a
 * Coriolis-specific class controller. On each refresh the list is redrawn, the sub-concept choices
 * are reloaded for the current concept, and the table and points label are updated. The open tasks
 * come from the concept controller and the attribute cost calculator.
 */
package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.SubConcept;
import org.cymeren.coriolis.charctrl.CoriolisCharacterClassController;
import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.jfx.FixedAttributeTable;
import org.cymeren.javafx.Wizard;
import org.cymeren.yearzeroengine.CharacterClass;
import org.cymeren.yearzeroengine.YearZeroModule;
import org.cymeren.yearzeroengine.chargen.AttributeGenerator;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * The concept (recommended ones marked), its sub-concept, and the attributes, whose limits depend
 * on the concept's key attribute.
 */
public class ConceptWizardPage extends CoriolisWizardPage {

	private ListView<CharacterClass> lvConcepts;
	private CheckBox cbUnusual;
	private ChoiceBox<SubConcept> cbSubConcept;
	private FixedAttributeTable attributes;
	private Label lbPoints;

	//-------------------------------------------------------------------
	public ConceptWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen) {
		super(wizard, charGen, "concept");
		// The recommendation is checked each time a cell is drawn. A recommended class named X
		// shows as "X ★", so redrawing the list updates the stars.
		lvConcepts = listView(cls -> cls.getName()+(concept().isRecommended(cls)?" \u2605":""), val -> concept().setSelected(val));
		lvConcepts.setPrefHeight(200);
		// The available classes are read once, at construction.
		lvConcepts.getItems().setAll(concept().getAvailableClasses());
		cbUnusual = new CheckBox(RES.getString("wizard.concept.unusual"));
		// Each click sends the checkbox state straight to the controller, without the refreshing
		// guard the page's helper controls use.
		cbUnusual.setOnAction(ev -> concept().setAllowUnusualConcepts(cbUnusual.isSelected()));
		cbSubConcept = choiceBox(YearZeroModule::getName, val -> concept().setSelectedSubConcept(val));
		attributes = new FixedAttributeTable(charGen);
		lbPoints = new Label();
		lbPoints.getStyleClass().add("base");

		VBox bxConcept = new VBox(10, heading("wizard.concept.concept"), lvConcepts, cbUnusual, 
				new Label(RES.getString("label.basic.subconcept")), cbSubConcept);
		VBox bxAttrib = new VBox(10, heading("label.element.attributes"), lbPoints, attributes);
		setPageContent(new HBox(40, bxConcept, bxAttrib));
	}

	//-------------------------------------------------------------------
	private CoriolisCharacterClassController concept() {
		// Casts to the Coriolis controller for recommendation, unusual-concept and sub-concept
		// calls. Any other controller type fails here with a ClassCastException.
		return (CoriolisCharacterClassController) charGen.getCharacterClassController();
	}

	//-------------------------------------------------------------------
	@Override
	protected List<ToDoElement> getPageToDos() {
		// Tasks from the concept controller and from the attribute cost calculator are shown
		// together, since attribute limits follow the concept.
		List<ToDoElement> ret = new ArrayList<>(((CharacterProcessor)concept()).getToDos());
		ret.addAll(((AttributeGenerator<?>)charGen.getAttributeController()).getCostCalculator().getToDos());
		return ret;
	}

	//-------------------------------------------------------------------
	@Override
	protected void refresh() {
		// Redraws the cells so that the star marks follow the current recommendations.
		lvConcepts.refresh();
		lvConcepts.getSelectionModel().select(concept().getSelected());
		// Sub-concepts depend on the selected concept, so they are reloaded on every refresh.
		// Items are set before the value so the value can be found among them.
		cbSubConcept.getItems().setAll(concept().getAvailableSubConcepts());
		cbSubConcept.setValue(concept().getSelectedSubConcept());
		attributes.refresh();
		// The bundle pattern receives the number of attribute points still to spend.
		lbPoints.setText(String.format(RES.getString("wizard.points.left"), charGen.getAttributeController().getPointsToSpend()));
	}

}

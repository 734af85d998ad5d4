/*
 * Places a skill tree beside a list of specializations and publishes the selected skill through
 * showHelpFor for a help display. The constructor builds the components, lays them out, fills the
 * tree and only then attaches the selection listener. Selecting a skill sets showHelpFor and
 * rebuilds the list from that skill's specializations, each wrapped in a ListElemSpecialization
 * and drawn by a SkillSpecListCell. setControl swaps the controller for the tree and refreshes it.
 */
package org.cymeren.ubiquity.jfx.skills;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.charctrl.CharacterController;

public class SkillNode extends HBox {
	
	private final static Logger logger = Logger.getLogger("ubiquity.jfx");
	
	private static PropertyResourceBundle RES = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");
	
	private CharacterController control;
	private SkillTreePane skills;
	private ListView<ListElemSpecialization> specializations;
	
	/**
	 * Protected so subclasses can set it; outside code gets it only through the read-only view
	 * from showHelpForProperty.
	 */
	protected ObjectProperty<Skill> showHelpFor;

	//-------------------------------------------------------------------
	public SkillNode(CharacterController control) {
		this.control   = control;
		showHelpFor    = new SimpleObjectProperty<Skill>();
		
		initComponents();
		initLayout();
		refresh();
		// The listener is attached after the first refresh, so filling the tree does not run it.
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		skills = new SkillTreePane(control.getSkillController(), control.getTalentController(), control.getModel());
		specializations = new ListView<ListElemSpecialization>();
		// The anonymous callback reads the control field each time it creates a cell, so cells
		// created after setControl use the new controller.
		specializations.setCellFactory(
				new Callback<ListView<ListElemSpecialization>, ListCell<ListElemSpecialization>>() {
					public ListCell<ListElemSpecialization> call(ListView<ListElemSpecialization> param) {
						return new SkillSpecListCell(control);
					}
				});
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		VBox bxSpecial = new VBox(20);
		bxSpecial.setStyle("-fx-min-width: 20em;");
		Label lblSpecial = new Label(RES.getString("label.specializations"));
		bxSpecial.getChildren().addAll(lblSpecial, specializations);
		VBox.setVgrow(specializations, Priority.ALWAYS);
		
		lblSpecial.getStyleClass().add("text-subheader");

		bxSpecial.getStyleClass().add("content");
		getChildren().addAll(skills, bxSpecial);
		
		this.setStyle("-fx-spacing: 2em");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		skills.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			// A cleared selection gives null, and the specialization list then keeps its previous
			// contents.
			if (n!=null) {
				showHelpFor.set(n.getValue());
				refreshSpecializations(n.getValue());
			}
			} ); 
		
	}

	//-------------------------------------------------------------------
	private void refreshSpecializations(Skill skill) {
		logger.debug("refreshSpecializations("+skill+")");
		// Clearing first stops entries from earlier skills building up when the user moves between
		// skills.
		specializations.getItems().clear();
		for (SkillSpecialization spec : skill.getSpecializations()) {
			ListElemSpecialization item = new ListElemSpecialization();
			item.skill = skill;
			item.data  = spec;
			// When the model has no entry for this skill, val stays null, so the cell can tell
			// that the character holds no value for this specialization.
			item.val   = (control.getModel().getSkill(skill)!=null) ? control.getModel().getSkill(skill).getSpecialization(spec) : null;
			specializations.getItems().add(item);
			
			
		}
		
		// The Collator uses the default locale, so names sort in that language's order (an
		// accented letter lands next to its base letter) rather than by raw char codes as
		// String.compareTo would.
		final Collator collat = Collator.getInstance();
		Collections.sort(specializations.getItems(), new Comparator<ListElemSpecialization>() {
			public int compare(ListElemSpecialization o1, ListElemSpecialization o2) {
				return collat.compare(o1.data.getName(), o2.data.getName());
			}
		});
	}
	
	//-------------------------------------------------------------------
	public void refresh() {
		skills.refresh();
	}
	
	//-------------------------------------------------------------------
	public ReadOnlyObjectProperty<Skill> showHelpForProperty() {
		return showHelpFor;
	}

	//-------------------------------------------------------------------
	public void setControl(CharacterController control) {
		// Only the tree is updated here; the specialization items already shown keep the values
		// from the old model until another skill is selected.
		this.control = control;
		skills.setController(control.getSkillController(), control.getTalentController());
		refresh();
	}

}

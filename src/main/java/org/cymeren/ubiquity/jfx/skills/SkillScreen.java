/*
 * Shows a character's skills as a tree next to a list of the selected skill's specializations,
 * with a points pane in front of both. Picking a skill in the tree refills the specialization list
 * from the character model. Each row of that list is drawn by a cell that calls back into this
 * screen to learn whether its specialization is already taken. The screen registers with the
 * generation event dispatcher when built and unregisters in close. On skill or experience changes
 * it refreshes the points pane, and it rebuilds the list when the changed skill is the selected
 * one. setData must run before any selection, because refreshSpecializations and isSelected read
 * the model it stores.
 */
package org.cymeren.ubiquity.jfx.skills;

import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.SkillSpecializationValue;
import org.cymeren.ubiquity.SkillValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharGenMode;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.PointsPane;

/**
 * Screen that listens to generation events so its points pane and specialization list follow
 * changes made elsewhere.
 */
public class SkillScreen extends ManagedScreen implements GenerationEventListener {

	private final static Logger logger = Logger.getLogger("ubiquity.jfx");

	/**
	 * Loaded once per class; the cast holds only when the bundle is backed by a properties file,
	 * otherwise class initialization fails.
	 */
	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/splimo-chargen");

	private CharacterController control;
	private CharGenMode mode;
	private UbiquityCharacter model;
	private SkillTreePane skills;
	/**
	 * Last skill picked in the tree; it is compared by identity both to skip redundant refreshes
	 * and to match the key of SKILL_CHANGED events.
	 */
	private Skill selectedSkill;
	private ListView<ListElemSpecialization> specializations;
	private PointsPane points;

	private HBox content;

	//-------------------------------------------------------------------
	public SkillScreen(CharacterController control) {
		this.control = control;
		mode = control.getMode();

		// Components must exist before the layout places them and before listeners are attached to
		// the tree's selection model.
		initComponents();
		initLayout();
		initInteractivity();
		setSkin(new ManagedScreenStructuredSkin(this));

		// Registered last, so events only arrive once every field the handler touches has been
		// created.
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		getNavigButtons().add(CloseType.BACK);

		setTitle(UI.getString("label.skills"));

		skills = new SkillTreePane(control.getSkillController(), control.getTalentController());
		specializations = new ListView<>();
		// Each cell gets this screen so it can ask isSelected for the checkbox state instead of
		// relying on the row's value.
		specializations.setCellFactory(new Callback<ListView<ListElemSpecialization>, ListCell<ListElemSpecialization>>() {
			@Override
			public ListCell<ListElemSpecialization> call(ListView<ListElemSpecialization> param) {
				return new SkillSpecListCell(SkillScreen.this, control);
			}
		});
		points = new PointsPane(control);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		VBox focusAttr = new VBox();
		focusAttr.setSpacing(20);

		skills.setStyle("-fx-pref-width: 36em;");
		// Skills
		VBox bxSkill = new VBox(20);
		bxSkill.setStyle("-fx-min-width: 19em;");
		bxSkill.setMaxHeight(Double.MAX_VALUE);
		Label lblSkill = new Label(UI.getString("label.skills"));
		ScrollPane scrSkill = new ScrollPane(skills);
		scrSkill.setFitToWidth(true);
		scrSkill.setFitToHeight(true);
		bxSkill.getChildren().addAll(lblSkill, scrSkill);
		lblSkill.getStyleClass().add("text-subheader");
		bxSkill.getStyleClass().add("content");
		VBox.setVgrow(scrSkill, Priority.ALWAYS);
		// Specializations
		VBox bxSpecial = new VBox(20);
		bxSpecial.setStyle("-fx-min-width: 23em;");
		Label lblSpecial = new Label(UI.getString("label.specializations"));
		bxSpecial.getChildren().addAll(lblSpecial, specializations);
		VBox.setVgrow(specializations, Priority.ALWAYS);
		lblSpecial.getStyleClass().add("text-subheader");
		bxSpecial.getStyleClass().add("content");

		HBox flow = new HBox(40);
		flow.getChildren().addAll(bxSkill, bxSpecial);
		HBox.setMargin(bxSkill, new Insets(0,0,20,0));
		HBox.setMargin(bxSpecial, new Insets(0,0,20,0));

		content = new HBox();
		content.setSpacing(20);
		content.getChildren().addAll(points, flow);
		HBox.setMargin(points, new Insets(0,0,20,0));
		content.getStyleClass().addAll("text-body");
		setContent(content);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		skills.getSelectionModel().selectedItemProperty().addListener( (observable,oldValue,newValue) -> {
			// A cleared selection, or an item without a skill, only forgets the selection; the
			// list keeps its current rows.
			if (newValue==null || newValue.getValue()==null) {
				selectedSkill = null;
			} else {
				Skill newSelect = newValue.getValue();
				// Re-selecting the same skill returns early, so the list is not rebuilt and scroll
				// position is kept.
				if (selectedSkill==newSelect)
					return;
				logger.debug("Selected "+newSelect);
				selectedSkill = newSelect;
				refreshSpecializations(newSelect);
			}
		});
	}

	//-------------------------------------------------------------------
	private void refreshSpecializations(Skill skill) {
		logger.debug("refreshSpecializations("+skill+")");
		// Cleared first so that a skill the character holds no value for leaves the list empty
		// rather than stale.
		specializations.getItems().clear();
		if (model.getSkill(skill)==null)
			return;
		for (SkillSpecialization spec : skill.getSpecializations()) {
			ListElemSpecialization item = new ListElemSpecialization();
			item.skill  = skill;
			item.data   = spec;
			// Null for a specialization not yet taken; cells then show only the name and derive
			// button states from the null value.
			item.val    = model.getSkill(skill).getSpecialization(spec);
			specializations.getItems().add(item);
		}
		// The default locale's Collator orders names by language rules rather than raw character
		// codes.
		Collator collat = Collator.getInstance();
		Collections.sort(specializations.getItems(), new Comparator<ListElemSpecialization>() {
			public int compare(ListElemSpecialization o1, ListElemSpecialization o2) {return collat.compare(o1.data.getName(), o2.data.getName());}
		});
	}

	//-------------------------------------------------------------------
	public void handleGenerationEvent(GenerationEvent event) {
		// Event types other than these two are ignored here.
		switch (event.getType()) {
		case SKILL_CHANGED:
			// For SKILL_CHANGED the event value is expected to be an int array; any other type
			// makes this cast throw.
			logger.debug("RCV "+event.getType()+"   "+Arrays.toString((int[]) event.getValue()));
			points.refresh();
			logger.debug(" changed: "+event.getKey()+"  selected="+selectedSkill);
			// Identity comparison, so only a change to the exact skill object being shown rebuilds
			// the list.
			if ((Skill)event.getKey()==selectedSkill)
				refreshSpecializations(selectedSkill);
			break;
		case EXPERIENCE_CHANGED:
			points.refresh();
			break;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ManagedScreen#close(org.cymeren.javafx.CloseType)
	 */
	@Override
	public boolean close(CloseType type) {
		// Unregistering stops the dispatcher from delivering events to a closed screen; returning
		// true lets the close go ahead.
		GenerationEventDispatcher.removeListener(this);
		return true;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ManagedScreen#childClosed(org.cymeren.javafx.ManagedScreen, org.cymeren.javafx.CloseType)
	 */
	@Override
	public void childClosed(ManagedScreen child, CloseType type) {
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		setTitle(model.getName()+" / "+UI.getString("label.skills"));
		logger.debug("Call SkillTreePane.setData");
		skills.setData(model);
		// Old rows refer to the previous character's values, so they are dropped until a skill is
		// picked again.
		specializations.getItems().clear();
		points.setData(model);
	}

	//-------------------------------------------------------------------
	public boolean isSelected(SkillSpecialization data) {
		// Returns true when the character's value for the specialization's skill lists a value
		// whose specialization is this same object; that skill must have a value in the model,
		// since sVal is used without a check.
		SkillValue sVal = model.getSkill(data.getSkill());
		for (SkillSpecializationValue tmp : sVal.getSpecializations()) {
			if (tmp.getSpecialization()==data)
				return true;
		}
		return false;
	}

}

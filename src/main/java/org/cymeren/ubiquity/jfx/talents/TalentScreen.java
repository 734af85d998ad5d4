/*
 * Builds the talents-and-flaws screen: a points pane on the left and, on the right, one selection
 * node for talents and one for flaws, each wired to its controller from the character controller.
 * The screen registers for generation events when built and unregisters in close; between them,
 * any talent or flaw change, experience change or change of points left for talents and resources
 * refreshes both nodes and the points pane. setData only retitles the screen and hands the
 * character to the points pane.
 */
package org.cymeren.ubiquity.jfx.talents;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.rpgframework.jfx.SelectionControllerNode;
import org.cymeren.ubiquity.Flaw;
import org.cymeren.ubiquity.FlawValue;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.PointsPane;

/**
 * Choosing talents and flaws, beside what is left to spend.
 */
public class TalentScreen extends ManagedScreen implements GenerationEventListener {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private PointsPane points;
	private SelectionControllerNode<Talent, TalentValue> talents;
	private SelectionControllerNode<Flaw, FlawValue> flaws;

	//-------------------------------------------------------------------
	public TalentScreen(CharacterController control) {
		getNavigButtons().add(CloseType.BACK);
		setTitle(UI.getString("screen.talents.title"));
		points  = new PointsPane(control);
		// The screen itself is passed as the provider, so the talent cells can open their skill
		// dialog through this screen's manager.
		talents = createTalentNode(control, this);
		flaws   = createFlawNode(control);
		Label hdTalents = new Label(UI.getString("label.talents"));
		Label hdFlaws   = new Label(UI.getString("label.flaws"));
		hdTalents.getStyleClass().add("text-subheader");
		hdFlaws.getStyleClass().add("text-subheader");
		VBox lists = new VBox(10, hdTalents, talents, hdFlaws, flaws);
		// Only the talent node grows vertically, so spare height goes to the talent lists while
		// the flaw node keeps its preferred size.
		VBox.setVgrow(talents, Priority.ALWAYS);
		HBox.setHgrow(lists, Priority.ALWAYS);
		HBox content = new HBox(20, points, lists);
		content.getStyleClass().add("text-body");
		setContent(content);
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @param provider asks for the skill of talents taken for one
	 */
	public static SelectionControllerNode<Talent, TalentValue> createTalentNode(CharacterController control, ManagedScreen provider) {
		// Public and static so a node can be built without a TalentScreen instance; available
		// talents use TalentListCell and chosen ones TalentValueListCell.
		SelectionControllerNode<Talent, TalentValue> ret = new SelectionControllerNode<Talent, TalentValue>(control.getTalentController());
		ret.setAvailablePlaceholder(UI.getString("placeholder.talents.available"));
		ret.setSelectedPlaceholder(UI.getString("placeholder.talents.selected"));
		ret.setAvailableCellFactory(lv -> new TalentListCell(control, provider));
		ret.setSelectedCellFactory(lv -> new TalentValueListCell(control.getTalentController()));
		return ret;
	}

	//-------------------------------------------------------------------
	public static SelectionControllerNode<Flaw, FlawValue> createFlawNode(CharacterController control) {
		SelectionControllerNode<Flaw, FlawValue> ret = new SelectionControllerNode<Flaw, FlawValue>(control.getFlawController());
		ret.setAvailablePlaceholder(UI.getString("placeholder.flaws.available"));
		ret.setSelectedPlaceholder(UI.getString("placeholder.flaws.selected"));
		// Only the available flaws get FlawListCell, which greys out refused flaws.
		ret.setAvailableCellFactory(lv -> new FlawListCell(control));
		return ret;
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		setTitle(model.getName()+" / "+UI.getString("screen.talents.title"));
		points.setData(model);
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case TALENT_ADDED:
		case TALENT_REMOVED:
		case FLAW_ADDED:
		case FLAW_REMOVED:
		case EXPERIENCE_CHANGED:
		case POINTS_LEFT_TALENTS_RESOURCES:
			// All three parts are refreshed together, since one choice can change both what is
			// selectable and the points shown.
			talents.refresh();
			flaws.refresh();
			points.refresh();
			break;
		default:
		}
	}

	//-------------------------------------------------------------------
	@Override
	public boolean close(CloseType type) {
		// Without this the dispatcher would keep calling a closed screen; returning true means
		// closing is never refused.
		GenerationEventDispatcher.removeListener(this);
		return true;
	}

}

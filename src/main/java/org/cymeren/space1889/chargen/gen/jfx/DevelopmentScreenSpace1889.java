/*
 * Shows a character's experience totals and history and lets the user add rewards. setData must
 * come before refresh can run, because the constructor leaves model null. The header button opens
 * a form in the manager's alert. On OK a reward is appended, its points are added to free
 * experience, an EXPERIENCE_CHANGED event is fired, and the view is rebuilt. The history comes
 * from the ruleset's utilities: one line per element with its summed reward points, then one
 * indented line per spending.
 */
package org.cymeren.space1889.chargen.gen.jfx;

import java.util.Date;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.FontIcon;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.ubiquity.HistoryElementImpl;
import org.cymeren.ubiquity.RewardImpl;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;

import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;

/**
 * The development of a character: its experience, and per reward what it brought and what the
 * experience was spent on afterwards. The button in the header adds a reward, whose experience
 * the character gets at once.
 */
public class DevelopmentScreenSpace1889 extends ManagedScreen {

	private static PropertyResourceBundle UI = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/chargenui");

	private UbiquityRuleset ruleset;
	private UbiquityCharacter model;
	/**
	 * Both controls are rebuilt entirely by refresh rather than updated piece by piece.
	 */
	private Label lbExp = new Label();
	private ListView<String> history = new ListView<String>();

	//-------------------------------------------------------------------
	public DevelopmentScreenSpace1889(UbiquityRuleset ruleset) {
		// Replaced again by setData, so this ruleset matters only until then.
		this.ruleset = ruleset;
		getNavigButtons().add(CloseType.BACK);
		setTitle(UI.getString("card.development"));
		Button btnAdd = new Button(null, new FontIcon("\uE109"));
		btnAdd.setOnAction(ev -> addReward());
		getStaticButtons().add(btnAdd);
		lbExp.getStyleClass().add("base");
		history.setPlaceholder(new Label(UI.getString("placeholder.history")));
		VBox.setVgrow(history, Priority.ALWAYS);
		VBox content = new VBox(10, lbExp, history);
		content.getStyleClass().add("text-body");
		setContent(content);
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityRuleset ruleset, UbiquityCharacter model) {
		this.ruleset = ruleset;
		this.model   = model;
		setTitle(model.getName()+" / "+UI.getString("card.development"));
		refresh();
	}

	//-------------------------------------------------------------------
	private void refresh() {
		// Total is free plus invested: 30 free and 70 invested shows 100 total and 30 free.
		lbExp.setText(UI.getString("label.expTotal")+": "+(model.getExperienceFree()+model.getExperienceInvested())
				+"    "+UI.getString("label.expFree")+": "+model.getExperienceFree());
		history.getItems().clear();
		for (HistoryElementImpl elem : ruleset.getUtilities().convertToHistoryElementList(model, ruleset.getRoleplayingSystem())) {
			// The points of all rewards in one element are summed, e.g. rewards of 5 and 10 give
			// "+15".
			int gained = 0;
			for (Reward reward : elem.getGained())
				gained += reward.getExperiencePoints();
			history.getItems().add(elem.getName()+"   +"+gained+" "+UI.getString("label.experience.short"));
			for (Modification mod : elem.getSpent())
				history.getItems().add("      "+mod+"   \u2212"+mod.getExpCost()+" "+UI.getString("label.experience.short"));
		}
	}

	//-------------------------------------------------------------------
	private void addReward() {
		TextField tfTitle = new TextField();
		// Ranges from 1 to 1000 and starts at 10; it is editable so the user can type a value.
		Spinner<Integer> spExp = new Spinner<Integer>(1, 1000, 10);
		spExp.setEditable(true);
		GridPane form = new GridPane();
		form.setHgap(10);
		form.setVgap(10);
		form.addRow(0, new Label(UI.getString("label.reward.title")), tfTitle);
		form.addRow(1, new Label(UI.getString("label.reward.exp")), spExp);
		// Any result but OK, including dismissing the dialog, discards the form.
		if (manager.showAlertAndCall(AlertType.QUESTION, UI.getString("dialog.reward.title"), form)!=CloseType.OK)
			return;
		// Commits typed text the spinner has not yet taken, so getValue below sees what the user
		// entered.
		spExp.commitValue();
		// A blank title, including one of only spaces, falls back to the dialog title.
		String title = tfTitle.getText().isBlank() ? UI.getString("dialog.reward.title") : tfTitle.getText();
		model.getRewards().add(new RewardImpl(title, spExp.getValue(), new Date()));
		// Points go straight to free experience: 20 free plus a reward of 10 gives 30.
		model.setExperienceFree(model.getExperienceFree()+spExp.getValue());
		// The event carries null in its second slot, and an array of free then invested
		// experience.
		GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.EXPERIENCE_CHANGED, null,
				new int[]{model.getExperienceFree(), model.getExperienceInvested()}));
		refresh();
	}

}

/*
 * A screen for experience and money: a form of title, experience and birr turns into a reward that
 * is applied to the character. A list shows the character's history with each entry's gained
 * experience and what was spent. addReward() validates the form, applies the reward through
 * CoriolisTools, and fires EXPERIENCE_CHANGED. It then calls refresh(), which rereads the summary
 * line and rebuilds the history. The model passed in is held for the screen's life, and every read
 * goes to it.
 */
package org.cymeren.coriolis.jfx;

import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;
import java.util.PropertyResourceBundle;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisTools;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.yearzeroengine.HistoryElementImpl;
import org.cymeren.yearzeroengine.RewardImpl;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventType;
import org.cymeren.yearzeroengine.modifications.CurrencyModification;

/**
 * Experience of a character: rewards are given here (experience and birr), and the history lists
 * what was gained and spent, reward by reward.
 */
public class DevelopmentScreenCoriolis extends ManagedScreen {

	/**
	 * Shares the logger and resource bundle with the rest of the character generator.
	 */
	private final static Logger logger = CoriolisCharGenConstants.logger;
	private static PropertyResourceBundle RES = CoriolisCharGenConstants.RES;

	private CoriolisCharacter model;
	private Label lbExp;
	private TextField tfTitle;
	private TextField tfExp;
	private TextField tfBirr;
	private Button btnReward;
	private ListView<HistoryElementImpl> lvHistory;

	//-------------------------------------------------------------------
	public DevelopmentScreenCoriolis(CoriolisCharacter model) {
		this.model = model;
		setTitle(model.getName()+" / "+RES.getString("label.element.development"));

		lbExp = new Label();
		lbExp.getStyleClass().add("character-document-view-firstline");
		tfTitle = new TextField();
		tfTitle.setPrefColumnCount(20);
		// The numeric fields start at "0", so a reward of only experience or only birr needs just
		// one field changed.
		tfExp  = new TextField("0");
		tfExp.setPrefColumnCount(4);
		tfBirr = new TextField("0");
		tfBirr.setPrefColumnCount(6);
		btnReward = new Button(RES.getString("button.reward"));
		lvHistory = new ListView<>();
		lvHistory.setPlaceholder(new Label(RES.getString("development.history.empty")));
		// Each history entry is drawn by HistoryCell as multi-line text.
		lvHistory.setCellFactory(lv -> new HistoryCell());

		GridPane form = new GridPane();
		form.setHgap(10);
		form.setVgap(5);
		// Row 0 holds the headings for the first three columns of row 1. The button in column 3
		// has no heading.
		form.addRow(0, new Label(RES.getString("development.reward.title")), new Label(RES.getString("label.experience.short")), new Label(RES.getString("label.birr")));
		form.addRow(1, tfTitle, tfExp, tfBirr, btnReward);
		Label hdReward  = new Label(RES.getString("development.reward"));
		hdReward.getStyleClass().add("section-head");
		Label hdHistory = new Label(RES.getString("development.history"));
		hdHistory.getStyleClass().add("section-head");
		VBox content = new VBox(10, lbExp, hdReward, form, hdHistory, lvHistory);
		// The history list takes all remaining height.
		VBox.setVgrow(lvHistory, Priority.ALWAYS);
		setContent(content);

		btnReward.setOnAction(ev -> addReward());
		// Fills the summary and history once before the screen is shown.
		refresh();
	}

	//-------------------------------------------------------------------
	private void addReward() {
		int exp, birr;
		// Both numbers are parsed before the title is checked. Empty or non-integer input logs a
		// warning and leaves every field as typed. Negative numbers pass, so a negative reward is
		// possible.
		try {
			exp  = Integer.parseInt(tfExp.getText().trim());
			birr = Integer.parseInt(tfBirr.getText().trim());
		} catch (NumberFormatException e) {
			logger.warn("Not a number: "+e.getMessage());
			return;
		}
		// A blank title aborts silently, again keeping the inputs.
		if (tfTitle.getText().isBlank())
			return;
		// The reward carries the trimmed title, the experience, and the current time.
		RewardImpl reward = new RewardImpl(tfTitle.getText().trim(), exp, new Date());
		// A birr value of 0 adds no currency modification; any other value, for example 50, adds
		// one CurrencyModification(50).
		if (birr!=0)
			reward.getModifications().add(new CurrencyModification(birr));
		CoriolisTools.reward(model, reward);
		// The form is reset only after the reward has been applied.
		tfTitle.clear();
		tfExp.setText("0");
		tfBirr.setText("0");
		// The event fires after the reward is applied, so listeners read the updated experience;
		// refresh() then updates this screen itself.
		GenerationEventDispatcher.fireEvent(GenerationEventType.EXPERIENCE_CHANGED, model);
		refresh();
	}

	//-------------------------------------------------------------------
	private void refresh() {
		// The format string receives free experience, invested experience and birr, in that order.
		lbExp.setText(String.format(RES.getString("development.exp"), model.getExpFree(), model.getExpInvested(), model.getBirr()));
		// setAll replaces the whole list, so entries never pile up across refreshes.
		lvHistory.getItems().setAll(CoriolisTools.convertToHistoryElementList(model, false));
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private static class HistoryCell extends ListCell<HistoryElementImpl> {
		@Override
		protected void updateItem(HistoryElementImpl item, boolean empty) {
			super.updateItem(item, empty);
			if (empty || item==null) {
				setText(null);
				return;
			}
			// Sums the experience of all rewards grouped into this entry; rewards of 2 and 3 give
			// a heading showing 5.
			int gained = 0;
			for (Reward reward : item.getGained())
				gained += reward.getExperiencePoints();
			StringBuilder buf = new StringBuilder(String.format(RES.getString("development.history.gained"), item.getName(), gained));
			// Each spent modification follows on its own indented line with its experience cost.
			for (Modification mod : item.getSpent())
				buf.append("\n    "+String.format(RES.getString("development.history.spent"), CoriolisTools.toString(mod), mod.getExpCost()));
			setText(buf.toString());
		}
	}

}

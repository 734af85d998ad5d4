/*
 * Lists the character's talents and then its flaws as labels under two headings, rebuilding all
 * rows from the model on setData and on every talent or flaw add or remove event. The card
 * registers itself with the event dispatcher when built, so events may arrive before setData has
 * supplied a model.
 */
package org.cymeren.ubiquity.jfx.talents;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.cymeren.ubiquity.FlawValue;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

/**
 * The character's talents and flaws, each under a heading, refreshed when they change.
 */
public class TalentCard extends VBox implements GenerationEventListener {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private UbiquityCharacter model;

	//-------------------------------------------------------------------
	public TalentCard(UbiquityRuleset ruleset) {
		getStyleClass().addAll("table", "content", "text-body");
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		refresh();
	}

	//-------------------------------------------------------------------
	private void addLine(String text, String style) {
		Label line = new Label(text);
		line.getStyleClass().add(style);
		// The full width lets each row's background stripe span the card.
		line.setMaxWidth(Double.MAX_VALUE);
		getChildren().add(line);
	}

	//-------------------------------------------------------------------
	private void refresh() {
		getChildren().clear();
		addLine(UI.getString("label.talents"), "table-head");
		// The counter runs on across both groups and skips headings, so with two talents the
		// stripes go odd, even, and the first flaw is odd again.
		int y = 0;
		for (TalentValue val : model.getTalents())
			addLine(val.getName(), (++y%2==0) ? "even" : "odd");
		addLine(UI.getString("label.flaws"), "table-head");
		for (FlawValue val : model.getFlaws())
			addLine(val.getFlaw().getName(), (++y%2==0) ? "even" : "odd");
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case TALENT_ADDED:
		case TALENT_REMOVED:
		case FLAW_ADDED:
		case FLAW_REMOVED:
			// Without a model, refresh would fail on model.getTalents(), so events before setData
			// are ignored.
			if (model!=null)
				refresh();
			break;
		default:
		}
	}

}

/*
 * Shows a character's carried items as a two-column grid of counts and names under a header row.
 * The grid is rebuilt from the model whenever setData is called or an equipment-added or
 * equipment-removed generation event arrives. Each rebuild removes every child node and lays out
 * the header again before adding one row per item. Until a model is set, only the header row is
 * shown.
 */
package org.cymeren.ubiquity.jfx.equip;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.items.CarriedItem;

public class EquipmentCard extends GridPane implements GenerationEventListener {
	
	/**
	 * Loaded once for all cards from the chargenui bundle; getBundle throws if that bundle cannot
	 * be found.
	 */
	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");
	
	/**
	 * Null until setData is called; initLayout then draws only the header row.
	 */
	private UbiquityCharacter model;
	private Label headCount;
	private Label headName;

	//--------------------------------------------------------------------
	public EquipmentCard(UbiquityRuleset ruleset) {
		getStyleClass().addAll("table", "content");
		
		initComponents();
		initLayout();
		GenerationEventDispatcher.addListener(this);
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		headCount  = new Label(UI.getString("label.count"));
		headName   = new Label(UI.getString("label.value"));
		
		headCount.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		headName .setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);

		headCount.getStyleClass().add("table-head");
		headName.getStyleClass().add("table-head");
		
		headCount.setAlignment(Pos.CENTER);
		headCount.setMaxWidth(Double.MAX_VALUE);
		
		// Constraints apply in the order they are added, so c2 (centred) governs column 0 with the
		// counts, and c (always growing) governs column 1 with the names.
		ObservableList<ColumnConstraints> constraints = getColumnConstraints();
		ColumnConstraints c = new ColumnConstraints();
		c.setMaxWidth(Double.MAX_VALUE);
		c.setHgrow(Priority.ALWAYS);
		
		ColumnConstraints c2 = new ColumnConstraints();
		c2.setHalignment(HPos.CENTER);
		c2.setMaxWidth(Double.MAX_VALUE);
		constraints.add(c2);
		constraints.add(c);
	}

	//--------------------------------------------------------------------
	private void initLayout() {
		
		add(headCount, 0, 0);
		add(headName , 1, 0);
		
		setFillWidth(headCount, true);
		setFillWidth(headName , true);
		headName.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);

		// Row 0 holds the headers, so the first item goes to row 1.
		int y = 0;
		if (model!=null) {
			for (CarriedItem item : model.getItems()) {
				y++;
				Label lblCount = new Label(String.valueOf(item.getCount()));
				Label lblName = new Label(item.getName());
				
				// Rows alternate by grid row: the first item (y = 1) gets "odd" and the second (y
				// = 2) gets "even".
				String lineStyle = (y%2)==0?"even":"odd";
				lblCount.getStyleClass().addAll(lineStyle);
				lblName.getStyleClass().addAll(lineStyle);

				lblCount.setAlignment(Pos.CENTER);
				
				lblCount.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
				lblName.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
				
				add(lblCount, 0, y);
				add(lblName , 1, y);				
			}
		}
		setMaxWidth(Double.MAX_VALUE);
	}

	//--------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// Only equipment changes trigger a rebuild; every other event type is ignored.
		switch (event.getType()) {
		case EQUIPMENT_ADDED:
		case EQUIPMENT_REMOVED:
			updateContent();
			break;
		default:
			break;
		}
	}

	//--------------------------------------------------------------------
	private void updateContent() {
		// Remove everything
		getChildren().clear();
				
		// Clearing the children leaves the column constraints in place, and initLayout re-adds the
		// same two header label instances before the item rows.
		initLayout();
	}

	//--------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		// Passing null is accepted and leaves only the header row.
		this.model = model;
		updateContent();
	}

}

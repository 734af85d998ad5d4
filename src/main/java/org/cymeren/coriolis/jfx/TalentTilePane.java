/*
 * Shows the character's taken talents as a grid of tiles, under a row holding a choice box of
 * available talents and an add button. The constructor builds, lays out and wires the controls, in
 * that order. Both the choice box and the tile grid stay empty until refresh() fills them from the
 * talent controller and the character. Clicking a tile publishes its Talent through
 * showHelpForProperty.
 */
package org.cymeren.coriolis.jfx;

import java.util.PropertyResourceBundle;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Orientation;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroModule;

public class TalentTilePane extends VBox {
	
	private final static Logger logger = CoriolisCharGenConstants.logger;
	private static PropertyResourceBundle UI = CoriolisCharGenConstants.RES;
	private CoriolisCharacterController ctrl;
	
	private ChoiceBox<Talent> cbAvailable;
	private Button btnAdd;
	private TilePane flow;
	
	private ObjectProperty<YearZeroModule> showHelpForProperty;

	//-------------------------------------------------------------------
	public TalentTilePane(CoriolisCharacterController ctrl) {
		this.ctrl = ctrl;
		
		initComponents();
		initLayout();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		showHelpForProperty = new SimpleObjectProperty<>();
		cbAvailable = new ChoiceBox<>();
		// Choices are shown by talent name, and fromString always returns null.
		cbAvailable.setConverter(new StringConverter<Talent>() {
			public String toString(Talent val) { return (val==null)?null:val.getName(); }
			public Talent fromString(String string) { return null; }
		});
		btnAdd  = new Button(UI.getString("button.add"));
		// Starts disabled, and the selection listener below keeps it disabled whenever nothing is
		// chosen.
		btnAdd.setDisable(true);
		flow    = new TilePane(Orientation.HORIZONTAL);
		flow.setStyle("-fx-vgap: 1em; -fx-hgap: 1em");
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		HBox firstLine = new HBox(cbAvailable, btnAdd);
		firstLine.setStyle("-fx-spacing: 1em");
		
		getChildren().addAll(firstLine, flow);
		setStyle("-fx-spacing: 1em; -fx-padding: 0.5em");
		
		VBox.setVgrow(flow, Priority.ALWAYS);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		cbAvailable.getSelectionModel().selectedItemProperty().addListener( (observable,oldValue,newValue) ->
		{
			btnAdd.setDisable(newValue==null);
		});
		btnAdd.setOnAction( event -> {
			Talent tal = cbAvailable.getSelectionModel().getSelectedItem();
			// The controller's result is not checked; this pane's lists and tiles change only when
			// refresh() runs again.
			ctrl.getTalentController().select(tal);
		});
	}

	//-------------------------------------------------------------------
	public ReadOnlyObjectProperty<YearZeroModule> showHelpForProperty() {
		return showHelpForProperty;
	}

	//-------------------------------------------------------------------
	public void refresh() {
		cbAvailable.getItems().clear();
		cbAvailable.getItems().addAll( ctrl.getTalentController().getAvailableTalents());

		flow.getChildren().clear();
		// Each TalentValueCell is created only to render one value; its graphic becomes the tile
		// and the cell itself is not kept.
		for (TalentValue val : ctrl.getCharacter().getTalents()) {
			TalentValueCell cell = new TalentValueCell(ctrl); 
			cell.updateWithItem(val);
			flow.getChildren().add(cell.getGraphic());
			
			final TalentValue data = val;
			// The handler captures this iteration's value, so each tile reports its own talent.
			cell.getGraphic().setOnMouseClicked( event -> {
				showHelpForProperty.set(data.getTalent());
			});
		}
	}
	

	
}

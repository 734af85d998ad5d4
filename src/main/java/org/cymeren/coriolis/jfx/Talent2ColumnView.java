/*
 * Shows a character's talents as two side-by-side lists and moves talents between them by drag and
 * drop. The left list holds talents still available and the right list holds talents already
 * taken. The constructor builds the lists, lays them out and wires the listeners, in that order.
 * The available list stays empty, showing its placeholder, until refresh() reloads both lists from
 * the talent controller and the character. Selecting an entry in either list publishes its Talent
 * through showHelpForProperty. Dropping a "talent:" string on the taken list asks the controller
 * to select that talent, and dropping a "talentref:" string on the available list asks it to
 * deselect the character's value for it.
 */
package org.cymeren.coriolis.jfx;

import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroModule;

public class Talent2ColumnView extends HBox {
	
	private final static Logger logger = CoriolisCharGenConstants.logger;
	private static PropertyResourceBundle UI = CoriolisCharGenConstants.RES;
	/**
	 * Supplies the character, the ruleset and the talent controller; every list load and every
	 * drop goes through it.
	 */
	private CoriolisCharacterController ctrl;
	
	private ListView<Talent> lvAvailable;
	private ListView<TalentValue> lvSelected;
	
	/**
	 * Holds the last talent picked in either list; it is handed out only as a read-only property
	 * so outside code can show help for it.
	 */
	private ObjectProperty<YearZeroModule> showHelpForProperty;

	//-------------------------------------------------------------------
	public Talent2ColumnView(CoriolisCharacterController ctrl) {
		this.ctrl = ctrl;
		
		initComponents();
		initLayout();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		showHelpForProperty = new SimpleObjectProperty<>();
		lvAvailable = new ListView<Talent>();
		lvAvailable.setCellFactory( lv -> new TalentListCell(ctrl) );
		Label placeholder = new Label(UI.getString("label.nothing_to_select"));
		placeholder.setWrapText(true);
		lvAvailable.setPlaceholder(placeholder);
		lvSelected  = new ListView<TalentValue>();
		
		// Only the taken list is filled at construction; the available list waits for refresh().
		lvSelected.getItems().addAll( ctrl.getCharacter().getTalents() );
		
		lvSelected.setCellFactory( lv -> new TalentValueListCell(ctrl));
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		Label lbAvailable = new Label(UI.getString("label.available"));
		Label lbSelected  = new Label(UI.getString("label.selected"));
		
		lbAvailable.getStyleClass().add("base");
		lbSelected.getStyleClass().add("base");
		
		VBox col1 = new VBox(lbAvailable, lvAvailable);
		col1.setStyle("-fx-spacing: 0.5em");
		VBox col2 = new VBox(lbSelected,  lvSelected);
		col2.setStyle("-fx-spacing: 0.5em");
		
		getChildren().addAll(col1, col2);
		setStyle("-fx-spacing: 2em");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		lvAvailable.getSelectionModel().selectedItemProperty().addListener( (observable,oldValue,newValue) ->
			{
				// A cleared selection sets null here, so the help target is reset, unlike in the
				// taken list below.
				showHelpForProperty.set(newValue);
			});
		lvSelected.getSelectionModel().selectedItemProperty().addListener( (observable,oldValue,newValue) ->
			{
				// A null selection is ignored here, so the previous help target stays set.
				if (newValue!=null)
					showHelpForProperty.set(newValue.getTalent());
			});
		
		/*
		 * Drag n Drop
		 */
		lvSelected.setOnDragOver(event -> dragOverSelected(event));
		// Each list accepts only its own prefix: the taken list takes "talent:" strings and the
		// available list takes "talentref:" strings.
		lvSelected.setOnDragDropped(event -> dragDroppedSelected(event));
		lvAvailable.setOnDragOver(event -> dragOverAvailable(event));
		lvAvailable.setOnDragDropped(event -> dragDroppedAvailable(event));
	}

	//-------------------------------------------------------------------
	public ReadOnlyObjectProperty<YearZeroModule> showHelpForProperty() {
		return showHelpForProperty;
	}

	//-------------------------------------------------------------------
	public void refresh() {
		// Both lists are cleared and refilled rather than patched, so a change to the character
		// shows up here only once this method runs again.
		lvAvailable.getItems().clear();
		lvAvailable.getItems().addAll( ctrl.getTalentController().getAvailableTalents());

		lvSelected.getItems().clear();
		lvSelected.getItems().addAll( ctrl.getCharacter().getTalents() );
	}
	
	//--------------------------------------------------------------------
	/**
	 * Something is dragged over the panel
	 */
	private void dragOverSelected(DragEvent event) {
		Node target = (Node) event.getSource();
		
		// A drag whose gesture source is this same list is not accepted, and only strings starting
		// with "talent:" enable a copy or move.
		if (event.getGestureSource() != target && event.getDragboard().hasString()) {
			if (event.getDragboard().getString().startsWith("talent:"))
				event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
		}
	}
	
	//--------------------------------------------------------------------
	@SuppressWarnings("unused")
	private void dragDroppedSelected(DragEvent event) {
		Dragboard db = event.getDragboard();
		boolean success = false;
		if (db.hasString()) {
			String enhanceID = db.getString();
			logger.debug("Dropped "+enhanceID);
			
			if (enhanceID.startsWith("talent:")) {
				
				// Cuts the 7-character "talent:" prefix and takes the first "|"-separated token as
				// the talent id; for example "talent:abc|x" gives "abc".
				StringTokenizer tok = new StringTokenizer(enhanceID.substring(7), "|");
				String talID = tok.nextToken();
				Talent toMove = ctrl.getRuleset().getByType(Talent.class, talID);
				logger.debug("Select talent "+toMove);
				// success turns true only when the controller accepts the selection, and
				// setDropCompleted below passes that result back to the drag gesture.
				if (ctrl.getTalentController().select(toMove)) {
					logger.info("Selected talent "+toMove);
					success = true;
				} else
					logger.warn("Failed selecting talent: "+toMove);
			}
		}
		event.setDropCompleted(success);
		event.consume();
	}
	
	//--------------------------------------------------------------------
	/**
	 * Something is dragged over the panel
	 */
	private void dragOverAvailable(DragEvent event) {
		Node target = (Node) event.getSource();
		
		if (event.getGestureSource() != target && event.getDragboard().hasString()) {
			// Mirrors dragOverSelected, but only strings starting with "talentref:" are accepted
			// here.
			if (event.getDragboard().getString().startsWith("talentref:"))
				event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
		}
	}

	//--------------------------------------------------------------------
	@SuppressWarnings("unused")
	private void dragDroppedAvailable(DragEvent event) {
		Dragboard db = event.getDragboard();
		boolean success = false;
		if (db.hasString()) {
			String enhanceID = db.getString();
			logger.debug("Dropped "+enhanceID);
			
			if (enhanceID.startsWith("talentref:")) {

				// Cuts the 10-character "talentref:" prefix, so "talentref:abc|x" gives id "abc";
				// the id is looked up in the ruleset and then mapped to the character's
				// TalentValue for that talent.
				StringTokenizer tok = new StringTokenizer(enhanceID.substring(10), "|");
				String talID = tok.nextToken();
				Talent talent = ctrl.getRuleset().getByType(Talent.class, talID);
				TalentValue toMove = ctrl.getCharacter().getTalentValue(talent);

				logger.debug("Deselect talent "+toMove);
				// As with selecting, the drop counts as completed only when the controller accepts
				// the deselection.
				if (ctrl.getTalentController().deselect(toMove)) {
					logger.info("Deselected talent "+toMove);
					success = true;
				} else
					logger.warn("Failed deselecting talent: "+toMove);
			}
		}
		event.setDropCompleted(success);
		event.consume();
	}

	
}

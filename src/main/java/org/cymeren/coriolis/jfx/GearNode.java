/*
 * Builds a three-column gear screen for a Coriolis character, showing item templates of a chosen
 * type, items carried on the body and items stored in the cabin. Choosing a type in the choice box
 * fills the available list from the ruleset, and selecting an entry in any list publishes its
 * module through showHelpForProperty. Items move by drag and drop: a dragboard string starting
 * with "item:" dropped on the body or cabin list selects that template through the gear
 * controller. A string starting with "carried:" dropped on the available list deselects the
 * carried item. The drop handlers do not touch the body and cabin lists; refresh() rebuilds them
 * from the character.
 */
package org.cymeren.coriolis.jfx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.ItemType;
import org.cymeren.coriolis.SelectOption;
import org.cymeren.coriolis.Selection;
import org.cymeren.coriolis.TechTier;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.coriolis.charctrl.CoriolisGearController;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.ScreenManagerProvider;
import org.cymeren.rpgframework.jfx.ThreeColumnPane;
import org.cymeren.yearzeroengine.CarriedItem;
import org.cymeren.yearzeroengine.ItemLocation;
import org.cymeren.yearzeroengine.YearZeroModule;

//-------------------------------------------------------------------
public class GearNode extends ThreeColumnPane {
	
	private final static Logger logger = CoriolisCharGenConstants.logger;
	
	/**
	 * Resource bundle supplying every header, placeholder and dialog label text on this screen.
	 */
	private static PropertyResourceBundle RES = CoriolisCharGenConstants.RES;
	
	/**
	 * Source of the character, the ruleset and the gear controller; every list and drop handler
	 * reads through it.
	 */
	private CoriolisCharacterController ctrl;
	/**
	 * Used only to open the choice dialog in askNecessaryChoices.
	 */
	private ScreenManagerProvider provider;
	private ChoiceBox<ItemType> cbItemType;
	private ListView<CoriolisItemTemplate> lvAvailable;
	private ListView<CoriolisCarriedItem> lvSelected;
	private ListView<CoriolisCarriedItem> lvCabin;
	
	/**
	 * Holds the module last selected in any of the three lists; callers observe it through the
	 * read-only accessor showHelpForProperty().
	 */
	private ObjectProperty<YearZeroModule> showHelpForProperty;
	
	//-------------------------------------------------------------------
	public GearNode(CoriolisCharacterController ctrl, ScreenManagerProvider provider) {
		this.ctrl = ctrl;
		this.provider = provider;
		// initComponents must run first, because the layout and listener setup both use the
		// controls it creates.
		initComponents();
		initLayout();
		initInteractivity();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		showHelpForProperty = new SimpleObjectProperty<YearZeroModule>();

		cbItemType = new ChoiceBox<ItemType>();
		cbItemType.getItems().addAll(ItemType.values());
		cbItemType.setConverter(new StringConverter<ItemType>() {
			// Shows the type's display name. fromString returns null because the choice box never
			// converts typed text back.
			public String toString(ItemType val) { return (val==null)?null:val.getName();}
			public ItemType fromString(String arg0) { return null;}
		});
		
		lvAvailable = new ListView<CoriolisItemTemplate>();
		// Each cell gets the controller so it can render the template against the current
		// character.
		lvAvailable.setCellFactory(lv -> new ItemTemplateListCell(ctrl));
		Label placeholder = new Label(RES.getString("gear.placeholder.available"));
		placeholder.setWrapText(true);
		lvAvailable.setPlaceholder(placeholder);
		
		Label phSelected = new Label(RES.getString("gear.placeholder.carried"));
		phSelected.setWrapText(true);
		lvSelected = new ListView<>();
		lvSelected.setPlaceholder(phSelected);
		// Snapshot of the items located on the BODY at construction time; later changes appear
		// only after refresh().
		lvSelected.getItems().addAll(ctrl.getCharacter().getItems().stream()
				.filter(ci -> ci.getLocation()==ItemLocation.BODY)
				.collect(Collectors.toList())
				);
		lvSelected.setCellFactory(lv -> new CarriedItemListCell(ctrl));
		
		Label phCabin = new Label(RES.getString("gear.placeholder.cabin"));
		phCabin.setWrapText(true);
		lvCabin = new ListView<>();
		lvCabin.setPlaceholder(phCabin);
		// Same snapshot as the body list, but for items whose location is CABIN.
		lvCabin.getItems().addAll(ctrl.getCharacter().getItems().stream()
				.filter(ci -> ci.getLocation()==ItemLocation.CABIN)
				.collect(Collectors.toList())
				);
		lvCabin.setCellFactory(lv -> new CarriedItemListCell(ctrl));
	}
	
	//-------------------------------------------------------------------
	private void initLayout() {
		VBox bxAvailable = new VBox(10, cbItemType, lvAvailable);
		// The inline style's 1em spacing takes precedence over the 10-pixel spacing passed to the
		// constructor.
		bxAvailable.setStyle("-fx-spacing: 1em;");
		// Columns
		lvAvailable.setStyle("-fx-min-width: 18em; -fx-pref-width: 20em");
		lvSelected.setStyle("-fx-min-width: 18em; -fx-pref-width: 22em");
		
		setHeadersVisible(true);
		setColumn1Header(RES.getString("label.available"));
		setColumn1Node(bxAvailable);
		setColumn2Header(RES.getString("label.carried"));
		setColumn2Node(lvSelected);
		setColumn3Header(RES.getString("label.in_cabin"));
		setColumn3Node(lvCabin);
		
		setStyle("-fx-padding: 0.5em");
	}
	
	//-------------------------------------------------------------------
	private void initInteractivity() {
		cbItemType.getSelectionModel().selectedItemProperty().addListener((observable,oldValue,newValue) -> {
			// Clears the list before refilling it, so switching types replaces the list rather
			// than appending. Only templates whose type equals the new selection are kept.
			lvAvailable.getItems().clear();
			lvAvailable.getItems().addAll(ctrl.getRuleset().getListByType(CoriolisItemTemplate.class).stream()
					.filter(t -> t.getType()==newValue)
					.collect(Collectors.toList())
					);
		});
		// A null selection is passed through, which clears the help target when the available list
		// loses its selection.
		lvAvailable.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> showHelpForProperty.set(n));
		
		// CarriedItem
		lvSelected.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {if (n!=null) showHelpForProperty.set(n.getItem());} );
		
		lvCabin.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {if (n!=null) showHelpForProperty.set(n.getItem());} );

		lvSelected.setOnDragOver(ev -> dragOverSelected(ev));
		lvSelected.setOnDragDropped(ev -> dragDroppedSelected(ev));
		
		lvAvailable.setOnDragOver(ev -> dragOverAvailable(ev));
		lvAvailable.setOnDragDropped(ev -> dragDroppedAvailable(ev));
		
		// The cabin reuses the body list's drag-over test, because both accept the same "item:"
		// payload.
		lvCabin.setOnDragOver(ev -> dragOverSelected(ev));
		lvCabin.setOnDragDropped(ev -> dragDroppedCabin(ev));
	}

	//-------------------------------------------------------------------
	private void dragOverSelected(DragEvent event) {
		Node target = (Node)event.getSource();
		// Rejects drags that started in this same list, and accepts only string payloads prefixed
		// with "item:", i.e. templates.
		if (event.getGestureSource()!=target &&
			event.getDragboard().hasString() &&
			event.getDragboard().getString().startsWith("item:")
			) {
			 event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
		}

	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private Selection[] askNecessaryChoices(CoriolisItemTemplate toMove) {
		// Collects at most one Selection per option. Each listener removes the earlier entry for
		// its option before adding the new one. For example, switching the tier twice still leaves
		// a single TIER entry.
		List<Selection> choices_l = new ArrayList<Selection>();
		GridPane content = new GridPane();
		content.setStyle("-fx-vgap: 0.5em; -fx-hgap: 0.5em");
		int y=0;
		
		// The template with id "other" is a free-form item, so the user is asked for a name.
		if (toMove.getId().equals("other")) {
			logger.debug("  'other' item - ask user for name");
			Label lbName = new Label(RES.getString("gear.select.name"));
			lbName.getStyleClass().add("base");
			TextField tfName = new TextField();
			tfName.setPrefColumnCount(20);
			tfName.textProperty().addListener( (ov,o,n) -> {
				for (Selection tmp : choices_l) {
					if (tmp.option==SelectOption.NAME) {
						choices_l.remove(tmp);
						break;
					}
				}
				if (tfName.getText()!=null)
					choices_l.add(new Selection(SelectOption.NAME, tfName.getText()));
			});
			content.add(lbName, 0, y);
			// y counts grid rows, so each question asked gets its own row in the dialog.
			content.add(tfName, 1, y++);
		}
		
		// A tier is asked for only when the template offers more than one. The first tier is
		// preselected and recorded immediately, so the result holds a tier even if the user never
		// touches the box.
		if (toMove.getTier().size()>1) {
			logger.debug("  ask user to select technology tier");
			ChoiceBox<TechTier> cbTier = new ChoiceBox<>(FXCollections.observableArrayList(toMove.getTier()));
			cbTier.getSelectionModel().select(0);
			choices_l.add(new Selection(SelectOption.TIER, cbTier.getValue()));
			Label lbTier = new Label(RES.getString("gear.select.tier"));
			lbTier.getStyleClass().add("base");
			content.add(lbTier, 0, y);
			content.add(cbTier, 1, y++);
			cbTier.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
				for (Selection tmp : choices_l) {
					if (tmp.option==SelectOption.TIER) {
						choices_l.remove(tmp);
						break;
					}
				}
				choices_l.add(new Selection(SelectOption.TIER, cbTier.getValue()));
				logger.debug("  user chose tech tier "+cbTier.getValue());
			});
		}
		
		// Flexible weights follow the same pattern as tiers. The first weight is preselected and
		// recorded up front.
		if (toMove.getWeight().isFlexibel()) {
			logger.debug("  ask user to select weight");
			ChoiceBox<CoriolisItemTemplate.Weight> cbWeight = new ChoiceBox<>(FXCollections.observableArrayList(toMove.getWeight().getWeights()));
			cbWeight.getSelectionModel().select(0);
			choices_l.add(new Selection(SelectOption.WEIGHT, cbWeight.getValue()));
			Label label = new Label(RES.getString("gear.select.weight"));
			label.getStyleClass().add("base");
			content.add(label, 0, y);
			content.add(cbWeight, 1, y++);
			cbWeight.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
				for (Selection tmp : choices_l) {
					if (tmp.option==SelectOption.WEIGHT) {
						choices_l.remove(tmp);
						break;
					}
				}
				choices_l.add(new Selection(SelectOption.WEIGHT, cbWeight.getValue()));
				logger.debug("  user chose weight "+cbWeight.getValue());
			});
		}

		// Cost has no default entry, so no COST selection exists until the user types a whole
		// number. The min-max range appears only as prompt text.
		if (toMove.getCost().isFlexibel()) {
			logger.debug("  ask user to select cost/birr");
			TextField tfCost = new TextField();
			tfCost.setPromptText(toMove.getCost().getMin()+" - "+toMove.getCost().getMax());
			tfCost.setPrefColumnCount(10);
			tfCost.textProperty().addListener( (ov,o,n) -> {
				for (Selection tmp : choices_l) {
					if (tmp.option==SelectOption.COST) {
						choices_l.remove(tmp);
						break;
					}
				}
				try {
					if (tfCost.getText()!=null)
						choices_l.add(new Selection(SelectOption.COST, Integer.parseInt(tfCost.getText())));
				} catch (NumberFormatException e) {
					// Non-numeric text such as "12a" makes parseInt throw. Setting the text to
					// null fires this listener again; that second pass removes any COST entry and
					// adds nothing, because getText is null.
					tfCost.textProperty().set(null);
				}
			});
			Label label = new Label(RES.getString("gear.select.cost"));
			label.getStyleClass().add("base");
			content.add(label, 0, y);
			content.add(tfCost, 1, y++);
		}
		
		// The dialog is opened only if at least one question row was added; otherwise the method
		// returns its collected choices directly.
		if (!content.getChildren().isEmpty()) {
			provider.getScreenManager().showAlertAndCall(AlertType.QUESTION, RES.getString("dialog.choose.title"), content);
		}

		// The array is built from choices_l after showAlertAndCall returns, holding whatever the
		// listeners had recorded by then.
		Selection[] choices = new Selection[choices_l.size()];
		choices = choices_l.toArray(choices);
		return choices;
	}

	//-------------------------------------------------------------------
	private void dragDroppedSelected(DragEvent event) {
		Dragboard db = event.getDragboard();
		boolean success = false;
		if (db.hasString()) {
			String enhanceID  = db.getString();
			logger.debug("Dropped "+enhanceID);
			if (enhanceID.startsWith("item:")) {
				// Strips the five-character "item:" prefix; the token before the first "|" is the
				// template id. For example, "item:knife|x" yields "knife".
				StringTokenizer tok = new StringTokenizer(enhanceID.substring(5),"|");
				String itemId = tok.nextToken();
				CoriolisItemTemplate toMove = ctrl.getRuleset().getByType(CoriolisItemTemplate.class, itemId);
				logger.debug("Select item "+toMove);
				// Choices and selection run later on the FX thread, outside the drop handler. The
				// handler itself reports the drop with success still false.
				Platform.runLater(() -> {
					Selection[] choices = askNecessaryChoices(toMove);
					logger.debug("  with choices "+Arrays.asList(choices));
					// Cast to the Coriolis gear controller to reach the select overload that
					// accepts the user's choices.
					CarriedItem<CoriolisItemTemplate> selected = ((CoriolisGearController)ctrl.getGearController()).select(toMove, ItemLocation.BODY, choices);
					if (selected!=null) {
						logger.info("Selected item "+toMove);
					} else {
						logger.warn("Failed selecting item: "+toMove);
					}
				});
			}
		}
		event.setDropCompleted(success);

		event.consume();
	}

	//-------------------------------------------------------------------
	private void dragOverAvailable(DragEvent event) {
		Node target = (Node)event.getSource();
		// Accepts only "carried:" payloads from another list, so the available list serves as the
		// drop target for deselecting items.
		if (event.getGestureSource()!=target &&
			event.getDragboard().hasString() &&
			event.getDragboard().getString().startsWith("carried:")
			) {
			 event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
		}
	}

	//-------------------------------------------------------------------
	private void dragDroppedAvailable(DragEvent event) {
		Dragboard db = event.getDragboard();
		boolean success = false;
		if (db.hasString()) {
			String enhanceID  = db.getString();
			logger.debug("Dropped "+enhanceID);
			if (enhanceID.startsWith("carried:")) {
				// Strips the eight-character "carried:" prefix. The payload is "typeId|uuid", and
				// only the second token identifies the item on the character.
				StringTokenizer tok = new StringTokenizer(enhanceID.substring(8),"|");
				// Skip the type ID, only the unique ID is needed
				tok.nextToken();
				UUID uniqID    = UUID.fromString(tok.nextToken());
				
				CoriolisCarriedItem toMove = ctrl.getCharacter().getItem(uniqID);
				// An id that is not on the character ends the handler with the event consumed,
				// without calling setDropCompleted.
				if (toMove==null) {
					logger.warn("Trying to drag item "+enhanceID+" which does not exist in character");
					event.consume();
					return;
				}
				logger.debug("Deselect item "+toMove);
				// Deselection is refused, with the event consumed, when the gear controller says
				// the item cannot be removed.
				if (!ctrl.getGearController().canBeDeselected(toMove)) {
					logger.warn("Trying to drag/deselect item that can not be deselected: "+toMove);
					event.consume();
					return;
				}
				
				ctrl.getGearController().deselect(toMove);
				logger.info("Deselected item "+toMove);
				// Only a performed deselection marks the drop as completed successfully.
				success = true;
			}
		}
		event.setDropCompleted(success);

		event.consume();
	}

	//-------------------------------------------------------------------
	private void dragDroppedCabin(DragEvent event) {
		Dragboard db = event.getDragboard();
		boolean success = false;
		if (db.hasString()) {
			String enhanceID  = db.getString();
			logger.debug("Dropped "+enhanceID);
			if (enhanceID.startsWith("item:")) {
				StringTokenizer tok = new StringTokenizer(enhanceID.substring(5),"|");
				String itemId = tok.nextToken();
				CoriolisItemTemplate toMove = ctrl.getRuleset().getByType(CoriolisItemTemplate.class, itemId);
				logger.debug("Select item for cabin: "+toMove);
				// Cabin drops select immediately with the two-argument select, so no choice dialog
				// is shown for cabin items.
				CarriedItem<CoriolisItemTemplate> selected = ctrl.getGearController().select(toMove, ItemLocation.CABIN);
				if (selected!=null) {
					logger.info("Selected item "+toMove);
					// Unlike body drops, the result here is known synchronously, so a non-null
					// item marks the drop as successful.
					success = true;
				} else {
					logger.warn("Failed selecting item: "+toMove);
				}
			}
		}
		event.setDropCompleted(success);

		event.consume();
	}

		//-------------------------------------------------------------------
	public ReadOnlyObjectProperty<YearZeroModule> showHelpForProperty() {
		// Returned as a read-only view, so only the list listeners in this class set the help
		// target.
		return showHelpForProperty;
	}

	//-------------------------------------------------------------------
	/**
	 * Reload the carried and cabin items from the character
	 */
	public void refresh() {
		// Both location lists are rebuilt from the character's current items, filtered by BODY and
		// CABIN just as at construction.
		lvSelected.getItems().clear();
		lvSelected.getItems().addAll(ctrl.getCharacter().getItems().stream()
				.filter(ci -> ci.getLocation()==ItemLocation.BODY)
				.collect(Collectors.toList())
				);
		
		lvCabin.getItems().clear();
		lvCabin.getItems().addAll(ctrl.getCharacter().getItems().stream()
				.filter(ci -> ci.getLocation()==ItemLocation.CABIN)
				.collect(Collectors.toList())
				);
		
		// The available list keeps its items; refresh() only redraws its cells so they reflect the
		// character's changed gear.
		lvAvailable.refresh();

	}
	
}

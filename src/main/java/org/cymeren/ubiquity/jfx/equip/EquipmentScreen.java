/*
 * Shows a character's carried items in a list and lets the user add items chosen from the
 * ruleset's templates or remove them with a button, a context menu or a drag onto a trash label.
 * Every change goes to the model first and is then announced as an equipment-added or
 * equipment-removed generation event. The screen also listens for those events and refills its
 * list from the model, so the display follows the model rather than being edited separately.
 * setData must run before any add or remove, because those paths dereference the model, and close
 * unregisters the listener that the constructor registers.
 */
package org.cymeren.ubiquity.jfx.equip;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.FontIcon;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;
import org.cymeren.javafx.skin.NavigButtonControl;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;
import org.cymeren.ubiquity.items.CarriedItem;
import org.cymeren.ubiquity.items.ItemTemplate;
import org.cymeren.ubiquity.items.ItemType;

public class EquipmentScreen extends ManagedScreen implements GenerationEventListener {
	
	private final static Logger logger = Logger.getLogger("ubiquity.jfx");

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");
	
	/**
	 * Source of the ruleset whose item templates fill the add dialog.
	 */
	private CharacterController control;
	/**
	 * Null until setData is called.
	 */
	private UbiquityCharacter model;
	
	private ListView<CarriedItem> inventory;
	private Button btnAdd;
	private Button btnDelete;
	private Label lblTrash;
	
	//--------------------------------------------------------------------
	public EquipmentScreen(CharacterController control) {
		this.control = control;
		initComponents();
		initLayout();
		initInteractivity();
		setSkin(new ManagedScreenStructuredSkin(this));
		GenerationEventDispatcher.addListener(this);
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		getNavigButtons().add(CloseType.BACK);

		setTitle(UI.getString("screen.equipment.title"));
		
		inventory = new ListView<CarriedItem>();
		btnAdd    = new Button(null, new FontIcon("\uE17E\uE109"));
		getStaticButtons().add(btnAdd);
		btnDelete = new Button(null, new FontIcon("\uE17E\uE107"));
		// Stays disabled until an inventory row is selected; the selection listener in
		// initInteractivity toggles it.
		btnDelete.setDisable(true);
		getContextButtons().add(btnDelete);
		
		inventory.getStyleClass().add("bordered");
		inventory.setStyle("-fx-min-width: 18em; -fx-pref-width: 24em;");
		inventory.setCellFactory( new Callback<ListView<CarriedItem>,ListCell<CarriedItem>>(){
			public ListCell<CarriedItem> call(ListView<CarriedItem> param) {
				// Each cell gets its own context menu whose single entry removes that cell's
				// current item.
				CarriedItemCell cell = new CarriedItemCell(model);
				
				
				ContextMenu contextMenu = new ContextMenu(); 

				MenuItem deleteItem = new MenuItem(UI.getString("label.remove")); 
				deleteItem.setOnAction(event -> remove(cell.getItem())); 
				contextMenu.getItems().addAll(deleteItem);
				
				// The menu is attached only while the cell holds an item, so right-clicking an
				// empty row offers no remove entry.
				cell.emptyProperty().addListener((obs,wasEmpty,isNowEmpty) -> {
					if (isNowEmpty) {
						cell.setContextMenu(null);
					} else {
						cell.setContextMenu(contextMenu);
					}
				});
				return cell;
			}
		});
		Label placeholder = new Label(UI.getString("screen.equipment.placeholder"));
		placeholder.setStyle("-fx-text-fill: white");
		placeholder.setWrapText(true);
		inventory.setPlaceholder(placeholder);
		
		FontIcon trashIco = new FontIcon("\uE107", 96);
		trashIco.setStyle("-fx-fill: white; -fx-text-fill: red;");
		lblTrash = new Label(UI.getString("screen.equipment.trash"), trashIco);
		lblTrash.setWrapText(true);
		lblTrash.setContentDisplay(ContentDisplay.BOTTOM);
		lblTrash.setTextAlignment(TextAlignment.CENTER);
		lblTrash.setId("trash");
	}

	//--------------------------------------------------------------------
	private void initLayout() {
		getStyleClass().add("text-body");

		VBox.setVgrow(inventory, Priority.ALWAYS);
		VBox.setMargin(inventory, new Insets(0,0,20,0));
		inventory.setMaxHeight(Double.MAX_VALUE);
		HBox content = new HBox();
		content.setSpacing(20);
		content.getChildren().addAll(inventory, lblTrash);
		content.setMaxHeight(Double.MAX_VALUE);
		lblTrash.setMaxHeight(Double.MAX_VALUE);
		lblTrash.setAlignment(Pos.BOTTOM_CENTER);
		setContent(content);
	}

	//--------------------------------------------------------------------
	private void initInteractivity() {
		btnAdd.setOnAction(event -> selectAndAddTo());
		btnDelete.setOnAction(event -> remove(inventory.getSelectionModel().getSelectedItem()));
		// An empty selection, including the one left after the list is refilled, disables the
		// delete button again.
		inventory.getSelectionModel().selectedItemProperty().addListener(  (ov,oldVal,newVal) -> btnDelete.setDisable(newVal==null));
		
		lblTrash.setOnDragDropped(event -> dragDropped(event) );
		lblTrash.setOnDragOver(event -> dragOver(event));
	}
	//--------------------------------------------------------------------
	private void dragOver(DragEvent event) {
		Node target = (Node) event.getSource();
		// Accepts a drop only when the drag did not start on the trash label itself and the
		// dragboard carries text.
		if (event.getGestureSource() != target && event.getDragboard().hasString()) {
			/* allow for both copying and moving, whatever user chooses */
			event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
		}
	}

	//--------------------------------------------------------------------
	private void dragDropped(DragEvent event) {
		/* if there is a string data on dragboard, read it and use it */
		Dragboard db = event.getDragboard();
		boolean success = false;
		if (db.hasString()) {
			String line = db.getString();
			logger.debug("dropped "+line);
			// The text is read as '|'-separated fields, for example "item|sword" giving type
			// "item" and key "sword"; an empty string, or "item" with no following key, makes
			// nextToken throw NoSuchElementException.
			StringTokenizer tok = new StringTokenizer(line,"|");
			String type = tok.nextToken();
			logger.debug("type= "+type);
			
			if (type.equals("item")) {
				String key = tok.nextToken();
				logger.debug("key= "+key);
				CarriedItem toMove = null;
				// Only the first carried item whose template id equals the key is removed, so
				// duplicates of the same template are removed one per drop.
				for (CarriedItem item : model.getItems()) {
					logger.debug("  cmp with "+item.getItem().getId());
					if (item.getItem().getId().equals(key)) {
						toMove = item; 
						break;
					}
				}
				logger.info("Move to trash: "+toMove);
				if (toMove!=null) 
					remove(toMove);
				// The drop is reported as completed for any "item" payload, even when no carried
				// item matched the key; other types report failure.
				success = true;
			}
		}
		/* let the source know whether the string was successfully
		 * transferred and used */
		event.setDropCompleted(success);

		event.consume();
	}

	//--------------------------------------------------------------------
	private void selectAndAddTo() {
		logger.debug("selectAndAddTo");
		NavigButtonControl buttons = new NavigButtonControl();
	
		// Top panel
		List<ItemType> typesData = new ArrayList<>(Arrays.asList(ItemType.values()));
		// Types are ordered by their display names with the default locale's Collator, so the
		// order follows local alphabetical rules rather than raw character codes.
		Collections.sort(typesData, (o1,o2) -> Collator.getInstance().compare(o1.getName(), o2.getName()));
		ChoiceBox<ItemType> types = new ChoiceBox<>();
		types.setConverter(new StringConverter<ItemType>() {
			@Override
			public String toString(ItemType object) {
				return object.getName();
			}
			@Override
			public ItemType fromString(String string) {
				// Never used for conversion back, since the ChoiceBox only displays names.
				return null;
			}
		});
		types.getItems().addAll(typesData);		
		
		// Center panel
		ListView<ItemTemplate> list = new ListView<ItemTemplate>();
		list.setStyle("-fx-border-color: brown; -fx-border-width: 1px;");
		list.setCellFactory( new Callback<ListView<ItemTemplate>,ListCell<ItemTemplate>>(){
			public ListCell<ItemTemplate> call(ListView<ItemTemplate> param) {
				return new ItemTemplateCell();
			}
		});
		// Starts with every template; the type selection made below replaces this content.
		list.getItems().addAll( control.getRuleset().getItemTemplates() );
		list.setMaxHeight(Double.MAX_VALUE);
		list.setPlaceholder(new Label("?"));
		// OK is enabled or disabled whenever the template selection changes, so it can only be
		// pressed while a template is chosen.
		list.getSelectionModel().selectedItemProperty().addListener(  (ov,oldVal,newVal) -> buttons.setDisabled(CloseType.OK, newVal==null));
		// Compose dialog layout
		VBox layout = new VBox(10);
		layout.getChildren().addAll(types, list);
		VBox.setVgrow(list, Priority.ALWAYS); 
		
		// This listener must be registered before the select call below, or that initial selection
		// would not filter the list and it would keep showing every template.
		types.getSelectionModel().selectedItemProperty().addListener( (ov,oldVal,newVal) -> {
			logger.debug("Foo");
			list.getItems().clear();
			list.getItems().addAll( control.getRuleset().getItemTemplates(newVal) );
		} );
		types.getSelectionModel().select(ItemType.WEAPON_RANGE);
		
		// The dialog's result decides what happens next; any close other than OK adds nothing.
		CloseType closed = manager.showAlertAndCall(
				AlertType.QUESTION,
				UI.getString("screen.equipment.dialog.add.title"),
				layout,
				buttons);
		
		if (closed==CloseType.OK) {
			ItemTemplate selected = list.getSelectionModel().getSelectedItem();
			logger.info("Equip "+selected);
			// A new CarriedItem wraps the chosen template; the event that follows makes this
			// screen and any listening card rebuild from the model.
			CarriedItem carried = new CarriedItem(selected);
			model.addItem(carried);
			GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.EQUIPMENT_ADDED, carried));
		}
	}

	//--------------------------------------------------------------------
	private void remove(CarriedItem item) {
		// The model is updated first so that listeners rebuilding from it on the event already see
		// the item gone.
		model.removeItem(item);
		inventory.getItems().remove(item);
		GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.EQUIPMENT_REMOVED, item));
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ManagedScreen#close(org.cymeren.javafx.CloseType)
	 */
	public boolean close(CloseType closeType) {
		// Stops this screen from refilling its list on later equipment events once it is closed;
		// returning true lets the close proceed.
		GenerationEventDispatcher.removeListener(this);
		return true;
	}

	//--------------------------------------------------------------------
	private void updateContent() {
		// Refills the list in the model's item order, dropping any current selection.
		inventory.getItems().clear();
		for (CarriedItem item : model.getItems())
			inventory.getItems().add(item);
	}

	//--------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		// The title becomes the character name followed by "/" and the localized screen title.
		setTitle(model.getName()+"/"+UI.getString("screen.equipment.title"));
		updateContent();
	}

	//--------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// Only equipment additions and removals refill the list; other event types are ignored.
		switch (event.getType()) {
		case EQUIPMENT_ADDED:
		case EQUIPMENT_REMOVED:
			updateContent();
			break;
		default:
			break;
		}
	}

}

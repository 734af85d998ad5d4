/*
 * Shows a character's resource values in an editable table, with a choice box and an Add button
 * above it for adding a resource through a ResourceController. The constructor builds the widgets
 * first, then the cell factories, then the button wiring; the later steps use columns and controls
 * that doInit creates, so that order must stay. setData and any resource or experience generation
 * event from the dispatcher lead to updateContent, which rebuilds both the table rows and the
 * choice list from the model and the controller. Adding passes the chosen Resource to
 * control.select and appends the returned value straight to the table.
 */
package org.cymeren.ubiquity.jfx.resources;

import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.ResourceController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

public class ResourcePane extends VBox implements GenerationEventListener, EventHandler<ActionEvent> {

	
	private static Logger logger = Logger.getLogger("ubiquity.jfx");

	/**
	 * The cast succeeds only if the bundle found is property-file based, and getBundle throws
	 * MissingResourceException if no bundle exists under this name.
	 */
	private static PropertyResourceBundle uiResources = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	/**
	 * Supplies the addable resources, performs selection and is handed to each value cell;
	 * setController can replace it later.
	 */
	private ResourceController control;
	/**
	 * Stays null until setData, and updateContent does nothing while it is null.
	 */
	private UbiquityCharacter model;
	
	private ChoiceBox<Resource> addChoice;
	private Button add;
	private TableView<ResourceValue> table;
	private TableColumn<ResourceValue, String> nameCol;
	private TableColumn<ResourceValue, Number> valueCol;
	private TableColumn<ResourceValue, String> notesCol;

	
	public ResourcePane(ResourceController ctrl, boolean withNotes) {
		this.control = ctrl;
		// Registration happens during construction, so events can arrive before setData; the null
		// check in updateContent covers that case.
		GenerationEventDispatcher.addListener(this);
		doInit();
		// This must come after doInit, because notesCol is created there.
		notesCol.setVisible(withNotes);
		doValueFactories();
		initInteractivity();
	}
	
	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		updateContent();
	}

	//-------------------------------------------------------------------
	private void doInit() {
		addChoice = new ChoiceBox<Resource>();
		addChoice.setPrefWidth(200);
		addChoice.getItems().addAll(control.getAvailableResources());
		// The converter only shows each resource's name, and fromString returns null because the
		// choice box never parses typed text.
		addChoice.setConverter(new StringConverter<Resource>() {
			@Override
			public String toString(Resource val) {
				return val.getName();
			}
			@Override
			public Resource fromString(String val) { return null;}
		});
		add = new Button(uiResources.getString("button.add"));
		HBox addLine = new HBox(5);
		addLine.getChildren().addAll(addChoice, add);
		HBox.setHgrow(addChoice, Priority.ALWAYS);

		table = new TableView<ResourceValue>();
		// With a constrained policy, the table width is shared out among the three columns within
		// the min and max widths set below.
		table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		table.setPlaceholder(new Text(uiResources.getString("placeholder.resource")));
		table.setEditable(true);
		// Columns
		nameCol = new TableColumn<ResourceValue, String>(uiResources.getString("label.resource"));
		valueCol= new TableColumn<ResourceValue, Number>(uiResources.getString("label.value"));
		notesCol = new TableColumn<ResourceValue, String>(uiResources.getString("label.notes"));
		nameCol.setMinWidth(200);
		nameCol.setMaxWidth(300);
		valueCol.setMinWidth(100);
		valueCol.setMaxWidth(160);
		notesCol.setMinWidth(100);
		notesCol.setMaxWidth(Double.MAX_VALUE);
		table.getColumns().addAll(nameCol, valueCol, notesCol);
		
		notesCol.setMaxWidth(Double.MAX_VALUE);
		
		// Fitting to both width and height stretches the table to fill the scroll pane rather than
		// keeping its preferred size.
		ScrollPane scroll = new ScrollPane(table);
		scroll.setFitToWidth(true);
		scroll.setFitToHeight(true);
		
		super.getChildren().addAll(addLine, scroll);
		super.setSpacing(5);
		VBox.setVgrow(table, Priority.SOMETIMES);
	}

	//-------------------------------------------------------------------
	private void doValueFactories() {
		 nameCol.setCellValueFactory(
		            new Callback<TableColumn.CellDataFeatures<ResourceValue, String>, ObservableValue<String>>() {
		                @Override
		                public ObservableValue<String> call(TableColumn.CellDataFeatures<ResourceValue, String> cellData) {
		                	ResourceValue item = cellData.getValue();
		                    // Each call wraps the current name in a new, unbound property, so
		                    // later changes to an item show only when updateContent or refresh
		                    // rebuilds the cells.
		                    return new SimpleStringProperty(item.getModifyable().getName());
		                }
		            });
		valueCol.setCellValueFactory(
		            new Callback<TableColumn.CellDataFeatures<ResourceValue, Number>, ObservableValue<Number>>() {
		                @Override
		                public ObservableValue<Number> call(TableColumn.CellDataFeatures<ResourceValue, Number> cellData) {
		                    // This works like the name column: the points are copied once, and
		                    // ResourceEditingCell handles display and editing using the controller
		                    // held when the cell is created.
		                    return new SimpleIntegerProperty(cellData.getValue().getPoints());
		                }
		            });
		valueCol.setCellFactory(
	            new Callback<TableColumn<ResourceValue, Number>, TableCell<ResourceValue, Number>>() {
	                @Override
	                public TableCell<ResourceValue, Number> call(TableColumn<ResourceValue, Number> cellData) {
	                    return new ResourceEditingCell(control);
	                }
	            });
		// PropertyValueFactory looks up the "description" property of ResourceValue by reflection.
		notesCol.setCellValueFactory(new PropertyValueFactory<ResourceValue, String>("description"));
		notesCol.setCellFactory(TextFieldTableCell.<ResourceValue> forTableColumn());
		notesCol.setEditable(true);
		notesCol.setOnEditCommit(
                new EventHandler<CellEditEvent<ResourceValue, String>>() {
                    @Override
                    public void handle(CellEditEvent<ResourceValue, String> event) {
                    	logger.debug("editCommit "+event.getNewValue());
                    	// The row is located by the edit position's index in the table's items,
                    	// and the new text is stored on that item through setComment.
                    	event.getTableView().getItems().get(event.getTablePosition().getRow()).setComment(event.getNewValue());
                    }
                });
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		add.setOnAction(this);
		// The button starts out disabled and is re-enabled by the listener below only while the
		// choice box has a selection.
		add.setDisable(true);
		
		addChoice.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Resource>() {
			public void changed(ObservableValue<? extends Resource> observable, Resource oldVal, Resource newVal) {
				add.setDisable(newVal==null);
			}
		});
	}

	//-------------------------------------------------------------------
	public TableView<ResourceValue> getTable() {
		return table;
	}

	//-------------------------------------------------------------------
	private void updateContent() {
		if (model!=null) {
			table.getItems().clear();
			table.getItems().addAll(model.getResources());
			// The choice list is rebuilt, because the controller's list of available resources can
			// change after each selection.
			addChoice.getItems().clear();
			addChoice.getItems().addAll(control.getAvailableResources());
		}
	}

	//-------------------------------------------------------------------
	public void handleGenerationEvent(GenerationEvent event) {
		// Resource events refresh the view, refocus the choice box and re-derive the button state,
		// experience changes only refresh, and every other event type is ignored.
		switch (event.getType()) {
		// Resource has been selected/deselected
		case RESOURCE_ADDED:
		case RESOURCE_REMOVED:
		case RESOURCE_CHANGED:
			logger.debug("Resources changed - refresh view");
			updateContent();
			addChoice.requestFocus();
			// A selected index of -1 means nothing is chosen, so a selection lost during the
			// rebuild leaves Add disabled.
			add.setDisable(addChoice.getSelectionModel().getSelectedIndex()==-1);
			break;
		case EXPERIENCE_CHANGED:
			updateContent();
			break;
		}
	}

	//-------------------------------------------------------------------
	public void handle(ActionEvent event) {
		if (event.getSource()==add) {
			// Add is enabled only while an item is selected, so res is normally non-null here.
			Resource res = addChoice.getSelectionModel().getSelectedItem();
			ResourceValue ref = control.select(res);
			logger.info("openResource returned "+ref);
			table.getItems().add(ref);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return the resource chosen to be added
	 */
	public ReadOnlyObjectProperty<Resource> showHelpForProperty() {
		// Callers can observe this to follow which resource is currently chosen in the choice box.
		return addChoice.getSelectionModel().selectedItemProperty();
	}

	//-------------------------------------------------------------------
	public void refresh() {
		updateContent();
	}

	//-------------------------------------------------------------------
	public void setController(ResourceController ctrl) {
		control = ctrl;
		updateContent();
		// The explicit refresh makes visible cells call their factories again, so they pick up
		// values under the new controller.
		table.refresh();
	}

	//-------------------------------------------------------------------
	public List<ResourceValue> getResources() {
		// This returns the table's live item list, so any change a caller makes shows up directly
		// in the table.
		return table.getItems();
	}
}

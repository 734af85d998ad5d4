/*
 * Table for a fixed list of attributes, one row per attribute value of the controller's character,
 * with name, points, modifier and final value columns. The points column holds decrease and
 * increase buttons that call the controller's attribute controller and then redraw the table. Each
 * button is enabled only while the attribute controller allows that step. Selecting a row
 * publishes its attribute in showHelpFor. Subclasses reshape the table by overriding the init
 * hooks, which the constructor calls in order: columns, layout, value factories, cell factories.
 */
package org.cymeren.ubiquity.jfx.attributes;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.HBox;

import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.AttributeValue;
import org.cymeren.ubiquity.charctrl.CharacterController;

/**
 * The attributes of a character with their points, modifier and final value. The points are
 * raised and lowered with buttons through the controller's attribute controller. Subclasses
 * change columns and cells through the init hooks, which the constructor calls in order.
 */
public class AttributeTable extends TableView<AttributeValue> {

	protected static PropertyResourceBundle RES = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	protected CharacterController control;
	private Attribute[] attributes;
	protected TableColumn<AttributeValue, String> nameCol;
	private TableColumn<AttributeValue, Number> valCol;
	private TableColumn<AttributeValue, Number> modCol;
	private TableColumn<AttributeValue, Number> finCol;
	/** The attribute of the selected row */
	protected ObjectProperty<Attribute> showHelpFor = new SimpleObjectProperty<Attribute>();

	//-------------------------------------------------------------------
	public AttributeTable(CharacterController ctrl, Attribute[] attributes) {
		this.control = ctrl;
		this.attributes = attributes;
		getStyleClass().add("attribute-table");
		// These hooks run inside this constructor, before a subclass's own field initializers, so
		// an override must not rely on fields the subclass sets itself. initLayout and both
		// factory hooks need the columns that initColumns creates first.
		initColumns();
		initLayout();
		initValueFactories();
		initCellFactories();
		// Rows are the objects getAttribute returns for each key, in the order of the given array.
		for (Attribute key : attributes)
			getItems().add(ctrl.getModel().getAttribute(key));
		setFixedCellSize(32);
		// Sized to show every row without scrolling: 32 per row plus 30 for the header, e.g. 4
		// attributes give 158.
		prefHeightProperty().bind(fixedCellSizeProperty().multiply(attributes.length).add(30));
	}

	//-------------------------------------------------------------------
	protected void initColumns() {
		nameCol = new TableColumn<AttributeValue, String>(RES.getString("attribtable.col.name"));
		valCol  = new TableColumn<AttributeValue, Number>(RES.getString("attribtable.col.value"));
		modCol  = new TableColumn<AttributeValue, Number>(RES.getString("attribtable.col.modifier"));
		finCol  = new TableColumn<AttributeValue, Number>(RES.getString("attribtable.col.fin"));
		nameCol.setPrefWidth(150);
		valCol.setPrefWidth(120);
		modCol.setPrefWidth(60);
		finCol.setPrefWidth(60);
	}

	//-------------------------------------------------------------------
	protected void initLayout() {
		getColumns().add(nameCol);
		getColumns().add(valCol);
		getColumns().add(modCol);
		getColumns().add(finCol);
		setColumnResizePolicy(CONSTRAINED_RESIZE_POLICY);
	}

	//-------------------------------------------------------------------
	protected void initValueFactories() {
		// Each factory wraps the current value in a new property, so cells do not follow later
		// changes on their own; the table must be refreshed to show them.
		nameCol.setCellValueFactory(cdf -> new SimpleStringProperty(cdf.getValue().getModifyable().getName()));
		valCol.setCellValueFactory(cdf -> new SimpleObjectProperty<Number>(cdf.getValue().getPoints()));
		modCol.setCellValueFactory(cdf -> new SimpleObjectProperty<Number>(cdf.getValue().getModifier()));
		finCol.setCellValueFactory(cdf -> new SimpleObjectProperty<Number>(cdf.getValue().getValue()));
	}

	//-------------------------------------------------------------------
	protected void initCellFactories() {
		valCol.setCellFactory(col -> new PointsCell());
		// Clearing the selection sets null, so listeners of showHelpFor must accept null.
		getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> showHelpFor.set( (n==null) ? null : n.getModifyable()));
	}

	//-------------------------------------------------------------------
	public ReadOnlyObjectProperty<Attribute> showHelpForProperty() {
		return showHelpFor;
	}

	//-------------------------------------------------------------------
	/**
	 * Shows the attributes of the controller's character from now on.
	 */
	public void setControl(CharacterController ctrl) {
		// The attribute keys stay the same; only the rows are rebuilt from the new controller's
		// character.
		this.control = ctrl;
		getItems().clear();
		for (Attribute key : attributes)
			getItems().add(ctrl.getModel().getAttribute(key));
		refresh();
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class PointsCell extends TableCell<AttributeValue, Number> {
		private Button dec = new Button("<");
		private Button inc = new Button(">");
		private Label value = new Label();
		private HBox box = new HBox(5, dec, value, inc);

		PointsCell() {
			box.setAlignment(Pos.CENTER);
			value.setMinWidth(20);
			value.setAlignment(Pos.CENTER);
			// After the step the whole table is redrawn, so the modifier and final columns and
			// every button's enabled state match the new values.
			dec.setOnAction(ev -> { control.getAttributeController().decrease(row().getModifyable()); refresh(); });
			inc.setOnAction(ev -> { control.getAttributeController().increase(row().getModifyable()); refresh(); });
		}

		private AttributeValue row() {
			// The cell's own item is only the points number, so the buttons take the attribute
			// from the row's item.
			return getTableRow().getItem();
		}

		@Override
		protected void updateItem(Number item, boolean empty) {
			super.updateItem(item, empty);
			// Empty or detached cells show nothing, and this check also keeps row() from being
			// used while it is null.
			if (empty || item==null || row()==null) {
				setGraphic(null);
				return;
			}
			Attribute key = row().getModifyable();
			value.setText(String.valueOf(item));
			// Buttons are disabled whenever the attribute controller refuses the step, so clicks
			// only reach steps that were allowed at the last update.
			dec.setDisable(!control.getAttributeController().canBeDecreased(key));
			inc.setDisable(!control.getAttributeController().canBeIncreased(key));
			setGraphic(box);
		}
	}

}

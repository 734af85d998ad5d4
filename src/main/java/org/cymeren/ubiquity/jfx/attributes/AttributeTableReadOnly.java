/*
 * Shows a character's attributes as a read-only table with four columns: name, points, modifier
 * and final value. initColumns creates and sizes the columns, and initLayout attaches them in that
 * order. initValueFactories fills each cell from the row's AttributeValue, and initCellFactories
 * links row selection to the help property. initLayout and initValueFactories use the columns that
 * initColumns creates, so it has to run before them.
 */
package org.cymeren.ubiquity.jfx.attributes;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;

import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.AttributeValue;
import org.cymeren.ubiquity.charctrl.CharacterController;

public class AttributeTableReadOnly extends AttributeTable  {
	
	/**
	 * The numeric columns are typed as Number so that each value factory can wrap the getter's
	 * result directly in an object property.
	 */
	private TableColumn<AttributeValue, Number> valCol;
	private TableColumn<AttributeValue, Number> modCol;
	private TableColumn<AttributeValue, Number> finCol;

	//-------------------------------------------------------------------
	public AttributeTableReadOnly(CharacterController ctrl, Attribute[] attributes) {
		super(ctrl, attributes);
	}

	//-------------------------------------------------------------------
	protected void initColumns() {
		nameCol  = new TableColumn<AttributeValue, String>(RES.getString("attribtable.col.name"));
		valCol   = new TableColumn<AttributeValue, Number>(RES.getString("attribtable.col.value"));
		modCol   = new TableColumn<AttributeValue, Number>(RES.getString("attribtable.col.modifier"));
		finCol   = new TableColumn<AttributeValue, Number>(RES.getString("attribtable.col.fin"));

		// The ids give stylesheets a hook for styling each column separately.
		modCol.setId("attribtable-mod");
		nameCol.setId("attribtable-name");
		finCol.setId("attribtable-final");
		valCol.setId("attribtable-val");
		
		nameCol.setPrefWidth(150);
		valCol.setPrefWidth(120);
		modCol.setPrefWidth(50);
		finCol.setPrefWidth(50);
	}

	//-------------------------------------------------------------------
	protected void initLayout() {
		getColumns().addAll(nameCol, valCol, modCol, finCol);
		this.setStyle("-fx-pref-width: 30em");
	}

	//-------------------------------------------------------------------
	protected void initValueFactories() {
		// Each factory builds a new, unbound property from the getter's current result, so a cell
		// changes only when the table reads its rows again, not when the AttributeValue itself
		// changes.
		nameCol.setCellValueFactory( cdf -> new SimpleStringProperty(cdf.getValue().getModifyable().getName()));
		valCol.setCellValueFactory(cdf -> new SimpleObjectProperty<Number>(cdf.getValue().getPoints()));
		modCol.setCellValueFactory(cdf -> new SimpleObjectProperty<Number>(cdf.getValue().getModifier()));
		finCol.setCellValueFactory(cdf -> new SimpleObjectProperty<Number>(cdf.getValue().getValue()));
	}

	//-------------------------------------------------------------------
	protected void initCellFactories() {
		// Only selection handling is set up here, and cells keep the default rendering; when the
		// selection is cleared, n is null and showHelpFor keeps the last attribute.
		getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> { if (n!=null) showHelpFor.set(n.getModifyable()); } );
	}

}

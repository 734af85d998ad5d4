/*
 * Builds the vehicle section as a PDF table for the first vehicle the character has. get defaults
 * to right-hand placement and wraps a four-column inner table in a one-column table with the
 * section label. With no vehicle, the inner table holds only the eight attribute labels and a
 * notes area. With a vehicle, each label is followed by its value, then the same notes area
 * follows. addLastRow is applied to the inner table in both cases.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class VehicleElement extends BasicElement {

	//-------------------------------------------------------------------
	/**
	 * @param printScheme
	 * @param character
	 */
	public VehicleElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/*
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.vehicle"), getVehicleTable(), parameter.getOrientation());
		
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getVehicleTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 25,25,25,25);
		
		// getItems(false, VEHICLES) yields the vehicle list; only index 0 is printed, so any
		// further vehicles do not appear on the sheet.
		List<CarriedItem> items = character.getItems(false, ItemType.VEHICLES);
		if (items.isEmpty()) {
			// Each label is passed a span of 2, so two labels fill a four-column row and the eight
			// labels take four rows with no value cells.
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehicle"),2));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.handling"),2));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.acceleration"),2));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclespeed"),2));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.pilot"),2));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.body"),2));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclearmor"),2));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sensor"),2));
			// The notes label and the three blank lines below it each span all 4 columns.
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclenotes"),4));
			table.addCell(getBorderedLabelCell(" ",4));
			table.addCell(getBorderedLabelCell(" ",4));
			table.addCell(getBorderedLabelCell(" ",4));
		} else {
			// items is known to be non-empty in this branch, so get(0) cannot fail.
			CarriedItem vehicle = items.get(0);
			// Each label spans 1 and is followed by one value cell, so every row holds two
			// label-value pairs, for example vehicle and handling on the first row.
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehicle"),1));
			table.addCell(getBorderedValueCell(vehicle.getName()));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.handling"),1));
			// Handling and speed are printed from getAsObject through String.valueOf, while the
			// other attributes print the modified value from getAsValue; a null from getAsObject
			// would print as "null".
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsObject(ItemAttribute.HANDLING))));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.acceleration"),1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.ACCELERATION).getModifiedValue())));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclespeed"),1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsObject(ItemAttribute.SPEED))));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.pilot"),1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.PILOT).getModifiedValue())));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.body"),1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.BODY).getModifiedValue())));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclearmor"),1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.ARMOR).getModifiedValue())));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sensor"),1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.SENSORS).getModifiedValue())));

			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclenotes"),4));
			table.addCell(getBorderedLabelCell(" ",4));
			table.addCell(getBorderedLabelCell(" ",4));
			table.addCell(getBorderedLabelCell(" ",4));
		}
		
		// Runs after both branches, so the empty and the filled table end the same way.
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "vehicle";
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}

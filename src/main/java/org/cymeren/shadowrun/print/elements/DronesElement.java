/*
 * Lists each drone of the character in an eight-column table under a titled header. There is a
 * header row, then one row per drone with its name and rating followed by seven vehicle values,
 * then blank rows up to a minimum. ATTRIBUTES drives the value cells, so the label keys in
 * getDronesTable must stay in the same order for the columns to match.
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

/**
 * The drones, one row each with the values of a vehicle.
 */
public class DronesElement extends BasicElement {

	/**
	 * With one drone, two blank full-width rows follow; with three or more, none do.
	 */
	private final static int MIN_ROWS = 3;
	/**
	 * This is the order of the value columns; each value is turned into text by
	 * CharacterPrintUtil.getItemAttributeString.
	 */
	private final static ItemAttribute[] ATTRIBUTES = {ItemAttribute.HANDLING, ItemAttribute.ACCELERATION, ItemAttribute.SPEED, 
			ItemAttribute.PILOT, ItemAttribute.BODY, ItemAttribute.ARMOR, ItemAttribute.SENSORS};

	//-------------------------------------------------------------------
	public DronesElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.drones"), getDronesTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getDronesTable() {
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);
		// The name takes 30 of the 100 width parts, and each of the seven values takes 10.
		setRelativeTableWidths(table, 30, 10, 10, 10, 10, 10, 10, 10);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.drone")));
		for (String key : new String[]{"handling","acceleration","vehiclespeed","pilot","body","vehiclearmor","sensor"})
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label."+key)));

		// Drones are taken from the character's items of type DRONES.
		List<CarriedItem> drones = character.getItems(false, ItemType.DRONES);
		for (CarriedItem drone : drones) {
			table.addCell(getBorderedValueCell(drone.getNameWithRating()));
			for (ItemAttribute attr : ATTRIBUTES)
				table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(drone, attr)));
		}
		// Each blank row is a single cell spanning all eight columns.
		for (int i=drones.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 8));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "drones";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 6;
	}

}

/*
 * Builds the vehicle block of the character sheet. A one-column table with a localized header
 * wraps an eight-column grid that has one section per vehicle. Each section holds two rows of four
 * label/value pairs for the vehicle's stats, then a slot heading with one row per slot, then a
 * notes heading, two blank rows and a reddish rule. createSlotLines fills the slot rows and picks
 * their layout from each slot's capacity, taking the text from getItemName or
 * getExtendedSlotString.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.AvailableSlot;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class VehicleExtendedElement extends BasicElement {

	//-------------------------------------------------------------------
	public VehicleExtendedElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// Without parameters the block is rendered in standalone orientation, which is what
		// addTableHeader receives.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// The outer table has a single full-width column that holds the localized header with the
		// vehicle grid beneath it.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, 
				CharacterPrintUtil.PRINT.getString("label.vehicles"),
				getVehicleTable(),
				parameter.getOrientation());

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getVehicleTable() {
		// Eight equal columns: the sixteen label and value cells added per vehicle fill exactly
		// two rows, vehicle/handling/acceleration/speed and pilot/body/armor/sensor. Every later
		// row must also add up to eight columns.
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] {12,12, 12,12, 12,12, 12,12});

		// With no vehicles the loop never runs, and the grid has no rows beneath the header.
		List<CarriedItem> items = character.getItems(false, ItemType.VEHICLES);
		for (CarriedItem vehicle : items) {
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehicle"), 1));
			table.addCell(getBorderedValueCell(vehicle.getName()));
			
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.handling"), 1));
			// Handling and speed are read as plain objects and printed via String.valueOf, so a
			// null object would print as the text null. The other stats print the modified value
			// of their attribute.
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsObject(ItemAttribute.HANDLING) )));

			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.acceleration"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.ACCELERATION).getModifiedValue() )));

			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclespeed"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsObject(ItemAttribute.SPEED) )));

			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.pilot"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.PILOT).getModifiedValue()) ));

			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.body"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.BODY).getModifiedValue()) ));
			
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclearmor"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.ARMOR).getModifiedValue()) ));

			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sensor"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(vehicle.getAsValue(ItemAttribute.SENSORS).getModifiedValue()) ));

			// Slots
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.slots"), 8));
			// Indent 1 reserves the first grid column of every slot row as an empty cell.
			createSlotLines(table, vehicle, 1);
			
			// Vehicle notes, followed by a separator line
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.vehiclenotes"), 8));
			// Two empty full-width rows leave writing space for notes.
			table.addCell(getBorderedLabelCell(" ", 8));
			table.addCell(getBorderedLabelCell(" ", 8));
			// An empty eight-column cell with only a 1pt reddish top border draws the rule that
			// separates one vehicle from the next.
			PdfPCell dummyCell = getDummyCell(8);
			dummyCell.setBorder(Rectangle.TOP);
			dummyCell.setBorderColor(REDDISH);
			dummyCell.setBorderWidthTop(1);
			table.addCell(dummyCell);
		}
		
		return table;
	} 

	//-------------------------------------------------------------------
	private void createSlotLines(PdfPTable table, CarriedItem vehicle, int indent) {
		// Adds one row per slot of the vehicle, and each row must sum to the grid's eight columns.
		// The indent loop adds indent cells, each spanning indent columns, so with the indent of 1
		// used here it adds one empty column and leaves seven.
		for (AvailableSlot slot : vehicle.getSlots()) {
			for (int i=0; i<indent; i++)
				table.addCell(getDummyCell(indent));

			// A slot without capacity shows its bold name over 2 columns and its items over
			// 6-indent columns; with indent 1 that is 1+2+5 = 8 columns.
			if (slot.getCapacity()==0) {
				table.addCell(getBorderedValueCell(slot.getSlot().getName(), boldFont, 2));					
				table.addCell(getBorderedValueCell(getItemName(slot), 6-indent));
			} else {
				// A slot with capacity shows its used/total text in one bold column. Each embedded
				// item is shown as its name with rating plus its capacity in that slot, such as "X
				// (2)", and the items are joined by commas over 7-indent columns: 1+1+6 = 8 with
				// indent 1. A slot with no embedded items gives an empty cell.
				String text = getExtendedSlotString(slot);
				List<String> items = new ArrayList<>();
				for (CarriedItem carriedItem : slot.getAllEmbeddedItems()) {
					String nameWithRating = carriedItem.getNameWithRating();
					int capacity = carriedItem.getCapacity(slot.getSlot());
					String itemString = nameWithRating + " (" + capacity + ")";
					items.add(itemString);
				}
				table.addCell(getBorderedValueCell(text, boldFont, 1));					
				table.addCell(getBorderedValueCell(String.join(", ", items), 7-indent));
			}
		}
		
	}

	//-------------------------------------------------------------------
	private String getItemName(AvailableSlot slot) {
		// Joins the names of all embedded items with ", ". An item rated above zero gets " (Stufe
		// n)" appended, so rating 3 gives "Name (Stufe 3)" and rating 0 leaves the name bare. A
		// slot with no items yields an empty string.
		List<String> names = new ArrayList<>();
		for (CarriedItem carriedItem : slot.getAllEmbeddedItems()) {
			String name = carriedItem.getName();
			if (carriedItem.getRating()>0) {
				name = name+" (Stufe "+carriedItem.getRating()+")";
			}

			names.add(name);
		}
		
		
		return String.join(", ", names);
	}

	//-------------------------------------------------------------------
	private String getExtendedSlotString(AvailableSlot slot) {
		// The slot name is followed by its used and total capacity, so 2 used of 4 gives "Name
		// (2/4)".
		return slot.getSlot().getName()+" ("+slot.getUsedCapacity()+"/"+slot.getCapacity()+")";
	}

	//-------------------------------------------------------------------
	/**
	 * Return a unique ID for the element
	 */
	@Override
	public String getId() {
		return "vehicleextended";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		// This is the column count the element reports to its layout. It is a fixed value and is
		// not derived from the eight-column inner grid.
		return 6;
	}

}

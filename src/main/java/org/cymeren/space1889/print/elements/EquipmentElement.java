/*
 * Builds the seven-column equipment table for a character sheet. It has a localized header and a
 * row of column titles, then always 16 item rows, each showing two items side by side with a dummy
 * gap cell between them. Only items of type OTHER are listed. The first 16 fill the left column,
 * the next 16 fill the right, and any more are left out. writeItem emits the three boxed cells for
 * one side of a row, padding with blanks when no item is left.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.items.CarriedItem;
import org.cymeren.ubiquity.items.ItemType;

public class EquipmentElement extends BasicElement {

	//-------------------------------------------------------------------
	public EquipmentElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}
	
	//-------------------------------------------------------------------
	public PdfPTable get() {
		return getEquipmentTable();
	}


	//-------------------------------------------------------------------
	private PdfPTable getEquipmentTable() {
		int columns = 7;
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100);

		// The left and right halves (30/10/8) mirror each other around a 4-wide gap column. This
		// matches the seven cells written per row below.
		int[] widths = {30, 10, 8, 4, 30, 10, 8};
		setRelativeTableWidths(table, widths);		

		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.equipment"));
		header.setColspan(columns);
		table.addCell(header);
		
		table.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.item"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.carried"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.weight"), labelFont12));
		table.addCell(getDummyCell(1));
		table.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.item"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.carried"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.weight"), labelFont12));
		
		int i=0;
		List<CarriedItem> generalItemsLeft  = new ArrayList<CarriedItem>();
		List<CarriedItem> generalItemsRight = new ArrayList<CarriedItem>();
		List<CarriedItem> items = character.getItems();
			// x counts only OTHER items, so other types take no slot. Slots 0–15 go left and 16–31
			// go right; the loop stops at the 33rd such item.
			int x=0;
		for (CarriedItem item : items) {
			if (item.isType(ItemType.OTHER)) {
				if (x<=15)
					generalItemsLeft.add(item);
				else if (x<=31)
					generalItemsRight.add(item);
				else
					break;
				x++;
			}
		}
		
		// Exactly 16 rows are always written, whatever the item count, so the printed grid keeps
		// its size. A character with 3 OTHER items gets 3 filled left slots and 29 blank slots.
		int amount = 16;
		for (i=0; i<amount; i++) {
			CarriedItem left = null;
			// The size check replaces an out-of-range get with null. writeItem then prints empty
			// cells for that slot.
			if (generalItemsLeft.size() >= i+1)
				left = generalItemsLeft.get(i);
			writeItem(table, left, i);

			table.addCell(getDummyCell(1));

			CarriedItem right = null;
			if (generalItemsRight.size() >= i+1)
				right = generalItemsRight.get(i);
			writeItem(table, right, i);
		}

		return table;
	}
	
	//-------------------------------------------------------------------
	private void writeItem(PdfPTable table, CarriedItem item, int i) {
		int border = Rectangle.BOX;
		Font font = normalFont;
		if (item == null) {
			table.addCell(getValueCell(" ", font, false, border));
			table.addCell(getCenteredValueCell(" ", font, false, border));
			table.addCell(getCenteredValueCell(" ", font, false, border));
		} else {
			table.addCell(getValueCell(item.getShortName()  , font, false, border));
			// The carried column is always printed blank, even for a real item.
			table.addCell(getCenteredValueCell(" ", font, false, border));
			// The weight text is formatted by the print utility from the underlying item.
			table.addCell(getCenteredValueCell(Space1889CharacterPrintUtil.getItemWeight(item.getItem()), font, false, border));
		}
	}

}

/*
 * Builds a five-column gear table: a header, one row for each carried item, blank filler rows, and
 * a footer comparing the total encumbrance with a capacity. Items are listed only when the scheme
 * prints values. TINY items and items at ItemLocation.CABIN are left out. getEncumberance both
 * returns an item's weight text and adds that weight to the slots field, which getEncString reads.
 * The footer must therefore be built after the item rows.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.yearzeroengine.ItemLocation;

public class GearElement extends BasicElement {
	/**
	 * Running sum in slot units: LIGHT adds 0.5, NORMAL adds 1 and HEAVY adds 2.
	 */
	private float slots= 0;
	
	public GearElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return createGearTable();
	}

		//--------------------------------------------------------------------
		private PdfPTable createGearTable() {
			int[] breiten = {65, 5, 10, 12, 8};
			PdfPTable table = getTable(5, breiten);
			
			PdfPCell cell = getHeaderCell("label.gear");
			cell.setBorder(cell.getBorder()-PdfPCell.RIGHT);
			cell.setColspan(2);
			table.addCell(cell);

			cell = getTinyHeaderCell("label.bonus");
			table.addCell(cell);

			cell = getTinyHeaderCell("label.page");
			table.addCell(cell);	
			cell.setBorder(cell.getBorder()+PdfPCell.RIGHT);

			cell = getTinyHeaderCell("label.encumberance.short");
			table.addCell(cell);	
			
			// The item rows and filler rows together make up 10 rows; with 10 or more listed items
			// the filler loop runs zero times.
			final int numerOfItems = 10;
			int count=0;
			if (scheme.isPrintingValues()) {			
				List<CoriolisCarriedItem> items = character.getItems();
				for (CoriolisCarriedItem item : items) {
					if (item.getWeight() != CoriolisItemTemplate.Weight.TINY && !item.getLocation().equals(ItemLocation.CABIN)) {
						cell = getLabelCell(item.getName());
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						int borderBT = PdfPCell.TOP + PdfPCell.BOTTOM;
						cell.setBorder(borderBT
								+PdfPCell.LEFT);
						cell.setColspan(2);
						table.addCell(cell);		
						
						cell = getValueCell(String.valueOf(item.getItem().getBonus()));
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(borderBT);
						table.addCell(cell);
						
						// Page cell text is the item's short product name, a space, then the page.
						String page = item.getItem().getProductNameShort() + " ";
						page += item.getItem().getPage();
						cell = getLabelCell(page);
						cell.setBorder(borderBT);
						table.addCell(cell);		

						cell = getLabelCell(String.valueOf(getEncumberance(item)));
						cell.setBorder(borderBT+PdfPCell.RIGHT);
						table.addCell(cell);	
						count++;
					}
				}
			}	
		
			for (int i=0; i<(numerOfItems-count); i++) {
				// Each filler is one blank cell spanning all five columns, so it takes up a whole
				// row.
				table.addCell(getLabelCell(" ", 5, BOX));
			}	
			
			table.addCell(getLabelCell("label.encumberance.description", 1));
			cell = getTinyHeaderCell("label.encumberance");
			cell.setColspan(2);
			table.addCell(cell);
			table.addCell(getValueCell(getEncString(),2));			
			table.setExtendLastRow(false, false);
			
			return table;
		}
		
		/**
		 * Capacity is twice the modified STRENGTH. For example, strength 3 with one LIGHT, one
		 * NORMAL and one HEAVY item gives "3.5 / 6". Because slots is a float, an empty list shows
		 * "0.0".
		 */
		private String getEncString() {
			int power = character.getAttribute(AttributeCoriolis.STRENGTH).getModifiedValue();
			return slots + " / " + (power * 2);
		}
		
		private String getEncumberance(CoriolisCarriedItem item) {
			// A null weight and TINY return "-" without adding to slots.
			if (item.getWeight() == null) return "-";
			switch (item.getWeight()) {
			case TINY:
				return "-";
			case LIGHT:
				slots += 0.5;
				return "0.5";
			case NORMAL:
				slots += 1;
				return "1";
			case HEAVY:
				slots += 2;
				return "2";
			}
			return "-";
		}
}

/*
 * Builds a three-column list of the character's tiny items followed by a money row. When the
 * scheme prints values, carried items are filtered to those whose weight is TINY, and each one
 * gets a full-width boxed row. Blank rows then pad the list to ten, and a final row shows the birr
 * label and amount.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.print.PrintScheme;

public class TinyItemsElement extends BasicElement {

	//-------------------------------------------------------------------
	public TinyItemsElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createTinyItemsTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createTinyItemsTable() {
		PdfPTable table = getTable(3, new int[] {65, 15, 20});

		table.addCell(getHeaderCell("label.tinyitems", 3));
		
		List<CoriolisCarriedItem> tinyItems;
		int size = 0;
		if (scheme.isPrintingValues()) {
			List<CoriolisCarriedItem> items = character.getItems();
			// The list starts empty, so a null item list yields no rows instead of failing.
			tinyItems = new ArrayList<>();
			if (items!=null)
				tinyItems = items.stream()
					.filter(item -> item.getWeight().equals(CoriolisItemTemplate.Weight.TINY))
					.collect(Collectors.toList());
			for (CoriolisCarriedItem tinyItem : tinyItems) {
				table.addCell(getLabelCell(tinyItem.getName(), 3, BOX));
			}
			size = tinyItems.size();
		} 
		
		// For example, four tiny items leave six blank rows, while more than ten leave none
		// because the bound goes negative.
		for (int i=0; i<10-size; i++) {
			table.addCell(getLabelCell(" ", 3, BOX));
		}
		// The last row is three single cells: a blank, the right-aligned birr label and the
		// amount.
		table.addCell(getLabelCell(" "));
		PdfPCell labelCell = getLabelCell("label.birr");
		// Subtracting PdfPCell.LEFT removes the left border bit so the label joins the blank
		// cell. This needs that bit to be set already.
		labelCell.setBorder(labelCell.getBorder()-PdfPCell.LEFT);
		labelCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(labelCell);
		// The birr amount is written whether or not the scheme prints values.
		table.addCell(getValueCell(String.valueOf(character.getBirr())));
		
		return table;
	}

}

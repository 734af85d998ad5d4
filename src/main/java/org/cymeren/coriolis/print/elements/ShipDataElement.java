/*
 * Builds a blank two-row ship statistics table with four columns under a header that spans all
 * four. The top row holds label and value pairs for maneuver and signature, and the bottom row
 * holds speed and armor.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipDataElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipDataElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createDataTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createDataTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		// Label columns get 40 and value columns get 10, so the two pairs sum to 100.
		int[] widths = new int[] {40,10,40,10};
		setRelativeTableWidths(table, widths);

		PdfPCell cell;

		PdfPCell header = getHeaderCell("label.ship.data");
		header.setColspan(4);
		table.addCell(header);

		// Each cell gets a border mask chosen by its position so the block reads as one framed
		// box. The top row carries TOP plus the outer LEFT or RIGHT edge, and the bottom row
		// carries BOTTOM.
		cell = getLabelCell("label.ship.maneuver",1,TL); table.addCell(cell);
		cell = getValueCell(" ", 1, PdfPCell.TOP); table.addCell(cell);
		cell = getLabelCell("label.ship.signature",1,PdfPCell.TOP); table.addCell(cell);
		cell = getValueCell(" ",1,TR); table.addCell(cell);

		
		cell = getLabelCell("label.ship.speed",1,BL); table.addCell(cell);
		cell = getValueCell(" ",1,PdfPCell.BOTTOM); table.addCell(cell);
		cell = getLabelCell("label.ship.armor",1,BLR); table.addCell(cell);
		cell = getValueCell(" ",1,BLR); table.addCell(cell);

		table.setExtendLastRow(false,false);
		return table;
	}

}

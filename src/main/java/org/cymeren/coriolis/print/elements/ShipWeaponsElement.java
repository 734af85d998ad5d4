/*
 * Builds the ship weapons table with six columns. The first row is the title followed by five
 * small headings for bonus, damage, crit, range and features, and four blank rows follow, each
 * spanning all six columns.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ShipWeaponsElement extends BasicElement {

	//-------------------------------------------------------------------
	public ShipWeaponsElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createWeaponsTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createWeaponsTable() {
		// The weapon name column takes the largest share and the features column the next largest,
		// while the numeric columns stay narrow.
		PdfPTable table = getTable(6, new int[] {45,5,6,5,7,30});

		PdfPCell headerCell = getHeaderCell("label.weapons");
		// Clears the right border bit (PdfPCell.RIGHT), as the log table does, so the header runs
		// into the bonus header.
		headerCell.setBorder(headerCell.getBorder()-PdfPCell.RIGHT);
		table.addCell(headerCell);
		table.addCell(getTinyHeaderCell("label.bonus"));
		table.addCell(getTinyHeaderCell("label.damage"));
		table.addCell(getTinyHeaderCell("label.crit"));
		table.addCell(getTinyHeaderCell("label.range"));
		table.addCell(getTinyHeaderCell("label.features"));

		// The four weapon rows are fixed, and each cell spans six columns, so one cell fills a
		// whole row.
		for (int i=0; i<4; i++) {
			table.addCell(getLabelCell(" ", 6));
		}
		
		return table;
	}
}

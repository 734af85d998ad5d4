/*
 * Places the talents table and the flaws table side by side in a full-width three-column table
 * with widths 48:2:48. Each is nested in a wrapper cell, with a narrow spacer cell between them.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;

public class TalentsAndFlawsElement extends BasicElement {

	public TalentsAndFlawsElement(PrintScheme scheme,Space1889Character character) {
		super(scheme,character);
	}

	@Override
    public PdfPTable get() {
		PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100f);

		int[] widths = {48, 2, 48};
		setRelativeTableWidths(table, widths);
		
		PdfPCell cell = getWrapperCell();
		cell.addElement( new TalentsElement(scheme, character).get());
		cell.setColspan(1);
		table.addCell(cell);
		table.addCell(getDummyCell(1));
		
		cell = getWrapperCell();
		cell.addElement( new FlawsElement(scheme, character).get());
		cell.setColspan(1);
		table.addCell(cell);

        // Keeps the last row from being stretched to fill the remaining page height.
        table.setExtendLastRow(false, false);
		table.setSpacingAfter(5f);

		return table;
	}

}

/*
 * Builds a two-column encumbrance table with widths 40:60. A header spans both columns, then a
 * spacer cell. Three rows follow for light, medium and heavy load, each pairing a label with a
 * dotted blank value cell.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;

public class WeightElement extends BasicElement {

	public WeightElement(PrintScheme scheme,Space1889Character character) {
		super(scheme,character);
	}

	@Override
    public PdfPTable get() {
		return createWeightElement();
	}


	private PdfPTable createWeightElement() {

		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100f);

		int[] widths = {40, 60};
		setRelativeTableWidths(table, widths);

		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.encumbrance"));
		// Colspan 2 makes the header fill the whole first row, so the label and value cells after
		// it start on a fresh row.
		header.setColspan(2);
		table.addCell(header);
		table.addCell(getDummyCell(2));

		PdfPCell cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.lightload"));
		table.addCell(cell);
		// Each dotted cell holds only a space; no load figures are computed from the character.
		cell = getDottedValueCell(" ");
		table.addCell(cell);
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.mediumload"));
		table.addCell(cell);
		cell = getDottedValueCell(" ");
		table.addCell(cell);
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.heavyload"));
		table.addCell(cell);
		cell = getDottedValueCell(" ");
		table.addCell(cell);

		return table;
	}

}

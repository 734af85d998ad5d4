/*
 * Builds a languages table: a header and a spacer across all three columns, then five rows of two
 * dotted blank cells separated by a narrow gap, giving ten empty slots, followed by 15 points of
 * spacing.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;

public class LanguageElement extends BasicElement {

	//-------------------------------------------------------------------
	public LanguageElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createLanguageElement();
	}

	//-------------------------------------------------------------------
	private PdfPTable createLanguageElement() {

		int cols = 3;

		PdfPTable table = new PdfPTable(cols);
		table.setWidthPercentage(100);
		// Two 48-part columns for entries, with a 4-part gap column between them.
		int[] widths = new int[] {48,4,48};
		setRelativeTableWidths(table, widths);

		// Header
		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.languages"));
		header.setColspan(cols);
		table.addCell(header);
		// A spacer row across all three columns sits between the header and the first slots.
		table.addCell(getDummyCell(cols));
		

		// empty lines to fill in languages
		int border = 15;
		// 5 rows of 2 dotted cells each give 10 language slots.
		for (int i=0; i<5; i++) {
			table.addCell(getDottedValueCell(" "));
			table.addCell(getDummyCell(1));
			table.addCell(getDottedValueCell(" "));
		}

		table.setSpacingAfter(15);
		return table;
	}

}

/*
 * Builds the full-width, one-column PDF table for a character's background section. It holds a
 * localized header, one dummy cell and then eight dotted value lines that are left blank for
 * writing by hand.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;

public class CharacterBackgroundElement extends BasicElement {


	//-------------------------------------------------------------------
	public CharacterBackgroundElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	public PdfPTable get() {
		return createCharacterBackground();
	}


	//-------------------------------------------------------------------
	private PdfPTable createCharacterBackground() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.background"));
		table.addCell(header);
		
		table.addCell(getDummyCell(1));

		// The row count is fixed at eight, and no character data is read, so each line carries
		// only a single space as its value.
		for (int i=0; i<8; i++) {
			PdfPCell cell = getDottedValueCell(" ");
			table.addCell(cell);
		}
		return table;
	}

}

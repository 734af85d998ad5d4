/*
 * Builds a one-column, full-width notes table with a header cell and a spacer cell. It then adds
 * the character's notes in a single value cell, or fifteen dotted blank lines when the notes are
 * null or empty. It ends with 15 points of spacing after the table.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;

public class NotesElement extends BasicElement{

	public NotesElement(PrintScheme scheme,Space1889Character character) {
		super(scheme,character);
	}

	@Override
    public PdfPTable get() {
		return createNotesElement();
		
	}

	private PdfPTable createNotesElement() {

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		
        PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.notes"));
        table.addCell(header);
        table.addCell(getDummyCell(1));

        //leere Zeilen
        if ( character.getNotes() == null || character.getNotes().isEmpty()) {
        	for (int i = 0 ; i < 15 ; i++) {
        		table.addCell(getDottedValueCell(" "));
        	}
        } else {
        	// All notes text goes into this one cell, not one cell per line.
        	table.addCell(getValueCell(character.getNotes()));
        }
        table.setSpacingAfter(15f);
        return table;
	}

}

/*
 * Builds the two-column flaws table: a header, a description label, one row for each flaw of the
 * character with its name and an empty bordered cell, and blank rows that pad the list to at least
 * four rows.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.Flaw;
import org.cymeren.ubiquity.FlawValue;

public class FlawsElement extends BasicElement {

	//-------------------------------------------------------------------
	public FlawsElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createFlawsTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createFlawsTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		// The flaw name gets 40 parts of the width and the description column gets 60.
		int[] widths = new int[] {40,60};
		setRelativeTableWidths(table, widths);
		
		// Header
		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.flaws"));
		table.addCell(header);

		// 1. row: titles
		table.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.flaw.description")));

		// add flaw values
		int border = Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM;
		
		List<FlawValue> flaws = character.getFlaws();
		for (FlawValue flawValue : flaws) {
			
			Flaw flaw = flawValue.getFlaw();
			
			String flawName = flaw.getName();
			
			table.addCell(getValueCell(flawName, normalFont, false, border));
			// The description cell is left empty, with a full border like the name cell.
			table.addCell(getValueCell(" ", normalFont, false, border));
		}
		
		// Pads up to four rows: with 1 flaw, 3 blank rows are added; with 4 or more flaws, none
		// are added.
		if (flaws.size() < 4) {
			for (int i=0; i<(4-flaws.size()); i++) {
				table.addCell(getValueCell(" ", normalFont, false, border));
				table.addCell(getValueCell(" ", normalFont, false, border));
			}
		}

		return table;
	}
}

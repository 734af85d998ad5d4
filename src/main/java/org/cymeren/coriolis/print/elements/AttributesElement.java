/*
 * Builds a two-column table listing the character's four attributes (strength, agility, wits,
 * empathy) with their modified values. Unlike the armour table, values are always filled in,
 * whatever the print scheme says.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class AttributesElement extends BasicElement {

	//-------------------------------------------------------------------
	public AttributesElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}
    
    @Override
    public PdfPTable get() {
        return createAttributesTable();
    }

		
	//-------------------------------------------------------------------
	private PdfPTable createAttributesTable()
	{
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100f);
		// An 80:20 width ratio over the full table width leaves a narrow value column.
		int[]     widths = {80, 20};
		setRelativeTableWidths(table, widths);
		table.setSpacingBefore(10);
		table.setSpacingAfter(10);
		
		// Table header
		PdfPCell header = getHeaderCell("label.attributes");
		// The header spans both columns so it forms a row of its own.
		header.setColspan(2);
		table.addCell(header);
		
		PdfPCell cell = getLabelCell("label.strength");
		table.addCell(cell);
		// Prints the modified value rather than a base value, so effects applied to the attribute
		// show on the sheet.
		cell = getValueCell(String.valueOf(character.getAttribute(AttributeCoriolis.STRENGTH).getModifiedValue()));
		table.addCell(cell);
		cell = getLabelCell("label.agility");
		table.addCell(cell);
		cell = getValueCell(String.valueOf(character.getAttribute(AttributeCoriolis.AGILITY).getModifiedValue()));
		table.addCell(cell);
		cell = getLabelCell("label.wits");
		table.addCell(cell);
		cell = getValueCell(String.valueOf(character.getAttribute(AttributeCoriolis.WITS).getModifiedValue()));
		table.addCell(cell);
		cell = getLabelCell("label.empathy");
		table.addCell(cell);
		cell = getValueCell(String.valueOf(character.getAttribute(AttributeCoriolis.EMPATHY).getModifiedValue()));
		table.addCell(cell);
		
		// Keeps the last row at its natural height instead of stretching it to the page bottom.
		table.setExtendLastRow(false, false);
		
		return table;
	}

}

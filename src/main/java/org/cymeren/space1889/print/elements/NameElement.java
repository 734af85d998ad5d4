/*
 * Builds the character's identity table: label and dotted-value rows for the name, archetype name
 * and motivation name, then a nested four-column experience row that spans both outer columns.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;

public class NameElement extends BasicElement {

	//-------------------------------------------------------------------
	public NameElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createNameTable();
	}

	//-------------------------------------------------------------------
    public PdfPTable createNameTable() {
    	PdfPTable table = new PdfPTable(2);
    	table.setWidthPercentage(100);
		int[] widths = new int[] {30,70};
		setRelativeTableWidths(table, widths);
		
		// Name
		PdfPCell cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.name"));
		table.addCell(cell);
		cell = getDottedValueCell(character.getName());
		table.addCell(cell);

		// Archetype
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.archetype"));
		table.addCell(cell);
		// Archetype and motivation are dereferenced directly, so both must be set on the character
		// before printing.
		cell = getDottedValueCell(character.getArchetype().getName());
		table.addCell(cell);

		// Motivation
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.motivation"));
		table.addCell(cell);
		cell = getDottedValueCell(character.getMotivation().getName());
		table.addCell(cell);

		// Experience
		PdfPTable expTable = new PdfPTable(4);
		expTable.setWidthPercentage(100);
		// The nested row uses its own widths: total label 30, total value 25, free label 15, free
		// value 30.
		setRelativeTableWidths(expTable, new int[] {30,25,15,30});
		expTable.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.exptotal")));
		// The total is free plus invested experience; for example, 12 free and 30 invested prints
		// 42, and the later cell shows 12.
		PdfPCell valueCell = getDottedValueCell(String.valueOf(character.getExperienceFree()+character.getExperienceInvested()));
		expTable.addCell(valueCell);
		expTable.addCell(getLabelCell("   "+Space1889CharacterPrintUtil.PRINT.getString("label.expfree")));
		valueCell = getDottedValueCell(String.valueOf(character.getExperienceFree()));
		expTable.addCell(valueCell);

		// Wrapping the nested table in a cell that spans both columns frees its four columns from
		// the outer 30/70 split.
		cell = getWrapperCell();
		cell.addElement(expTable);
		cell.setColspan(2);
		table.addCell(cell);
		// The last row keeps its natural height, and 10 points of space follow the table.
		table.setExtendLastRow(false, false);
		table.setSpacingAfter(10);

		return table;
    }
}

/*
 * Builds a two-column table headed "appearance" with one row for the character's face and one for
 * their clothing. It is built from the table and cell helpers in BasicElement, using the character
 * and scheme passed to its constructor.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class AppearanceElement extends BasicElement {


	//-------------------------------------------------------------------
	public AppearanceElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return createAppearanceTable();
	}


	//-------------------------------------------------------------------
	private PdfPTable createAppearanceTable() {
		// Relative widths 10:90 give the label column a tenth of the table.
		PdfPTable table = getTable(2, new int[]{10, 90});
		table.addCell(getHeaderCell("label.appearance", 2));

		table.addCell(getLabelCell(PRINT.getString("label.face")));
		PdfPCell valueCell = getValueCell(character.getFace());
		// Left alignment is set on each value cell so free text reads from the left edge.
		valueCell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(valueCell);
		table.addCell(getLabelCell(PRINT.getString("label.clothing")));
		valueCell = getValueCell(character.getClothing());
		valueCell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(valueCell);

		// With false, the last row keeps its natural height instead of stretching to fill the
		// remaining page space.
		table.setExtendLastRow(false, false);

		return table;
	}

}

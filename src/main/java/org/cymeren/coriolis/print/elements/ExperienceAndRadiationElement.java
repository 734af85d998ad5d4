/*
 * Builds a ten-column block: a radiation header with the permanent radiation value, a strip of ten
 * radiation boxes, two spacer rows, and an experience section with free and total experience. The
 * spans in each row add up to ten, so adding the cells in this order fills each row exactly.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class ExperienceAndRadiationElement extends BasicElement {


	public ExperienceAndRadiationElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createExperienceTable();
	}

	private PdfPTable createExperienceTable() {
		PdfPTable table = getTable(10);

		PdfPCell headerCell = getHeaderCell("label.radiation",5);
		// The header spans 5 columns, the caption 3 and the value 2, filling the ten columns;
		// dropping the right edge joins the header to the caption.
		headerCell.setBorder(headerCell.getBorder()-PdfPCell.RIGHT);
		table.addCell(headerCell);
		PdfPCell tinyHeaderCell = getTinyHeaderCell("label.permanent");
		tinyHeaderCell.setColspan(3);
		tinyHeaderCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		tinyHeaderCell.setBorder(PdfPCell.TOP);
		table.addCell(tinyHeaderCell);

		// Prints the attribute's modified value across two columns, with only the top and right
		// edges.
		PdfPCell radiationCell = getValueCell(String.valueOf(character.getAttribute(AttributeCoriolis.RADIATION).getModifiedValue()), 2, TR);
		table.addCell(radiationCell);

		// All ten boxes are active and none disabled; they have a bottom edge but no top edge, and
		// the first box gets the left edge.
		createBoxCells(table, 10, 10, 0, true, true, false);
		table.addCell(getDummyCell(10));
		table.addCell(getDummyCell(10));

		// Experience
		table.addCell(getHeaderCell("label.experience",10));

		// Free XP
		table.addCell(getLabelCell("label.exp.free",3));
		int expFree = character.getExpFree();
		table.addCell(getValueCell(String.valueOf(expFree),2, BT));

		// Total XP
		table.addCell(getLabelCell("label.exp.total",3, BT));
		// Total is invested plus free experience; for example, 40 invested and 5 free prints 45.
		int expTotal = character.getExpInvested() + expFree;
		table.addCell(getValueCell(String.valueOf(expTotal),2));

		return table;
	}

}

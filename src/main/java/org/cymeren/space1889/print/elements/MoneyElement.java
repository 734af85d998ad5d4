/*
 * Builds a blank money table: a header across both columns, a row with the currency label and an
 * empty label, then four rows of two bordered empty cells.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;

public class MoneyElement extends BasicElement {
	
	//-------------------------------------------------------------------
	public MoneyElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createMoneyElement();
	}

	//-------------------------------------------------------------------
	private PdfPTable createMoneyElement() {
		PdfPTable table = new PdfPTable(2);
		
		table.setWidthPercentage(100);
		// The currency column gets 30 parts of the width and the unlabeled column gets 70.
		int[] widths = new int[] {30,70};
		setRelativeTableWidths(table, widths);
		
		// Header
		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.money"));
		header.setColspan(2);
		table.addCell(header);
		table.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.currency")));
		// The second label is a single space, so the wider column has no heading text.
		table.addCell(getLabelCell(" "));
		
		// add each money line
		int border = Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM;
		// Four fixed rows of empty bordered cells are added whatever the character holds.
		for (int i=0;i<4;i++) {
			table.addCell(getValueCell(" ", normalFont, false, border));
			table.addCell(getValueCell(" ", normalFont, false, border));
		}
		
		return table;
	}
}

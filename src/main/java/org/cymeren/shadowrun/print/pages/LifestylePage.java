/*
 * Lays out the character's lifestyles two per row, each drawn by its own LifestylesExtendedElement
 * picked by its list position. getPage puts the grid from createLifestylePart in a wrapper cell,
 * between a borderless spacer cell and a filler cell.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.shadowrun.LifestyleValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.LifestylesExtendedElement;

public class LifestylePage extends BasicPage {

	public LifestylePage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, colorScheme, character);
	}

	/* (non-Javadoc)
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// Add a cell that get's all spare space and pushes cell to bottom
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		// Add the cell with the content
		PdfPCell generalPart = BasicElement.getWrapperCell();
		generalPart.addElement(createLifestylePart());
		table.addCell(generalPart);
		table.addCell(BasicElement.getDummyCell(1));
		return table;
	}

	//-------------------------------------------------------------------
	private Element createLifestylePart() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// Left and right halves of 49 each, with a 2-wide gap column between them.
		BasicElement.setRelativeTableWidths(table, new int[]{49,2,49});

		List<LifestyleValue> lifestyles = character.getLifestyle();
		for (int i=0; i<lifestyles.size(); i++) {
			// Even positions open a row in the left column, and odd positions add the gap and then
			// fill the right column, so three lifestyles give rows (0, gap, 1) and (2, filler).
			if (i%2 ==0) {
				table.addCell(getCellFromElement(new LifestylesExtendedElement(printScheme, character, i)));
			} else {
				table.addCell(BasicElement.getDummyCell(1));
				table.addCell(getCellFromElement(new LifestylesExtendedElement(printScheme, character, i)));
			}
		}
		// An odd count leaves the last row with only its left cell, so a filler for the gap and
		// the right column completes it; with no lifestyles the grid gets no cells at all.
		if (lifestyles.size()%2 !=0)
			table.addCell(BasicElement.getDummyCell(2));

		return table;
	}

}

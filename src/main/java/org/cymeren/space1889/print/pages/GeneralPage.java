/*
 * Builds the general page. getPage wraps the three-column grid from createGeneralPart and adds a
 * dummy cell after it. The grid's first row has a left part (the name above the attributes, built
 * by createLeftPart and createAttributes), a narrow dummy column and the style/health/portrait
 * element. Derived skills, skills, and talents and flaws then each take a full row. The tables
 * nest four levels deep: createAttributes inside createLeftPart inside createGeneralPart inside
 * getPage.
 */
package org.cymeren.space1889.print.pages;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.elements.AttributesElement;
import org.cymeren.space1889.print.elements.BasicElement;
import org.cymeren.space1889.print.elements.DerivedSkillsElement;
import org.cymeren.space1889.print.elements.NameElement;
import org.cymeren.space1889.print.elements.SkillsElement;
import org.cymeren.space1889.print.elements.StyleHealthPortraitElement;
import org.cymeren.space1889.print.elements.TalentsAndFlawsElement;

public class GeneralPage extends BasicPage {
	
	private PrintScheme scheme;

	//-------------------------------------------------------------------
	public GeneralPage(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		PdfPCell generalPart = BasicElement.getWrapperCell();
		generalPart.addElement(createGeneralPart());
		table.addCell(generalPart);

		table.addCell(BasicElement.getDummyCell(1));

		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable createAttributes() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		table.addCell(getCellFromElement(new AttributesElement(scheme, character)));
		// Stops iText from stretching the attributes row to fill the remaining height.
		table.setExtendLastRow(false, false);
		
		return table;
	}
	//-------------------------------------------------------------------
	public PdfPTable createGeneralPart() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// These are relative widths that add up to 100, so on a full-width table the columns take
		// 55%, 2% and 43%. iText's setWidths throws DocumentException when the array length
		// differs from the column count of 3.
		int[] widths = new int[] { 55, 2, 43 };
		try {
			table.setWidths(widths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		PdfPCell cell;

		// Row 1
		cell = BasicElement.getWrapperCell();
		cell.addElement(createLeftPart());
		table.addCell(cell);

		// Fills the narrow middle column so that the next cell lands in the third column and row 1
		// is complete with exactly three cells.
		table.addCell(BasicElement.getDummyCell(1));	

		cell = getCellFromElement(new StyleHealthPortraitElement(scheme, character));
		// iText adds 10 units of extra space between paragraphs inside this cell.
		cell.setExtraParagraphSpace(10);
		table.addCell(cell);

		// Row 2
		cell = getCellFromElement(new DerivedSkillsElement(scheme, character));
		// Spanning all 3 columns puts the element in a full-width row. Without the span, the next
		// three elements would share one row and be squeezed into the 55/2/43 widths.
		cell.setColspan(3);
		table.addCell(cell);

		// Row 3
	    cell = getCellFromElement(new SkillsElement(scheme, character));
		cell.setColspan(3);
		table.addCell(cell);

		// Row 4
		cell = getCellFromElement(new TalentsAndFlawsElement(scheme, character));
		cell.setColspan(3);
		table.addCell(cell);

		// Keeps the talents row at its natural height instead of stretching it to the bottom of
		// the page.
		table.setExtendLastRow(false, false);
		table.setSpacingAfter(10f);

		return table;
	}

	//-------------------------------------------------------------------
	public PdfPTable createLeftPart() {
		// Stacks the name element above a wrapper cell holding the attributes table. The result
		// fills the 55% left column of row 1 in createGeneralPart.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		table.addCell(getCellFromElement(new NameElement(scheme, character)));

		PdfPCell cell = BasicElement.getWrapperCell();
		cell.addElement(createAttributes());
		table.addCell(cell);
		
		table.setExtendLastRow(false, false);
		table.setSpacingAfter(10f);
		return table;
	}

}

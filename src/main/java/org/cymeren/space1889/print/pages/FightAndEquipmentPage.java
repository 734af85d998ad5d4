/*
 * Builds the fight-and-equipment page as a one-column table of two wrapped blocks, each followed
 * by a dummy cell. The first block stacks the fight, armor and equipment elements from
 * createFightPart. The second block holds the resources element from createResourcesPart. Every
 * element is created with the stored scheme and the inherited character.
 */
package org.cymeren.space1889.print.pages;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.elements.ArmorElement;
import org.cymeren.space1889.print.elements.BasicElement;
import org.cymeren.space1889.print.elements.EquipmentElement;
import org.cymeren.space1889.print.elements.FightElement;
import org.cymeren.space1889.print.elements.MoneyElement;
import org.cymeren.space1889.print.elements.ResourcesElement;
import org.cymeren.space1889.print.elements.WeightElement;

public class FightAndEquipmentPage extends BasicPage {
	
	private PrintScheme scheme;

	//-------------------------------------------------------------------
	public FightAndEquipmentPage(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		PdfPCell fightPart = BasicElement.getWrapperCell();
		fightPart.addElement(createFightPart());
		table.addCell(fightPart);
		
		// A dummy cell takes its own row between the two blocks, and another one ends the table
		// after the resources block.
		table.addCell(BasicElement.getDummyCell(1));

		PdfPCell resourcesPart = BasicElement.getWrapperCell();
		resourcesPart.addElement(createResourcesPart());
		table.addCell(resourcesPart);
		
		table.addCell(BasicElement.getDummyCell(1));

		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable createFightPart() {
		// One column, so fight, armor and equipment appear one below the other in the order they
		// are added.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell cell = getCellFromElement(new FightElement(scheme, character));
		table.addCell(cell);
		
		table.addCell(getCellFromElement(new ArmorElement(scheme, character)));
		
		table.addCell(getCellFromElement(new EquipmentElement(scheme, character)));
		
		// iText's setExtendLastRow(false, false) keeps the last row from being stretched to fill
		// the rest of the page, both on inner pages and on the final one.
		table.setExtendLastRow(false, false);
		// Adds 10 points of space below this table inside its wrapper cell.
		table.setSpacingAfter(10f);
		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable createWeightAndMoneyPart() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		int[] widths = new int[] { 48, 4, 48 };
		try {
			table.setWidths(widths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		PdfPCell cell = getCellFromElement(new WeightElement(scheme, character));
		table.addCell(cell);
		
		table.addCell(BasicElement.getDummyCell(1));	

		table.addCell(getCellFromElement(new MoneyElement(scheme, character)));

		return table;
	}
	
	//-------------------------------------------------------------------
	private Element createResourcesPart() {
		// Declared as Element but returns a one-column table, which lets getPage pass it to
		// addElement in the same way as the fight block.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		PdfPCell cell = getCellFromElement(new ResourcesElement(scheme, character));
		table.addCell(cell);
		 
		return table;
	}
	
}

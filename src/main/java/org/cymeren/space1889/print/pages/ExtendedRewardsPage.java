/*
 * Builds the extended rewards page as a one-column table. A wrapper cell holds a nested table with
 * one ExtendedRewardsElement cell, and a dummy cell follows it. Borders are switched off on both
 * the wrapper cell and the inner element cell, so neither level draws a frame.
 */
package org.cymeren.space1889.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.elements.BasicElement;
import org.cymeren.space1889.print.elements.ExtendedRewardsElement;

public class ExtendedRewardsPage extends BasicPage {
	
	private PrintScheme scheme;

	//-------------------------------------------------------------------
	public ExtendedRewardsPage(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		PdfPCell rewardsPart = BasicElement.getWrapperCell();
		rewardsPart.addElement(createRewardsPart());
		// Set before the cell is added to the table, along with the inner cell's border removal in
		// createRewardsPart.
		rewardsPart.setBorder(Rectangle.NO_BORDER);
		table.addCell(rewardsPart);

		table.addCell(BasicElement.getDummyCell(1));
		return table;
	}
	
	/**
	 * Wraps the single element in its own table so getPage can place it in the wrapper cell with
	 * addElement.
	 */
	private PdfPTable createRewardsPart() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell cell = getCellFromElement(new ExtendedRewardsElement(scheme, character));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		return table;
	}
	
}

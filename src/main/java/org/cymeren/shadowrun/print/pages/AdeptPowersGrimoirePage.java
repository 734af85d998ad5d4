/*
 * Prints the adept power grimoire straight into the given PDF Document instead of returning an
 * element, so getPage returns null and the content comes from createGrimoirePage. That method adds
 * a header naming the character, then builds one titled table per adept power, in sorted order,
 * holding the power's help text. ColumnText flows these tables into three fixed columns and starts
 * a new page after each third column. All output goes through the writer's direct content and the
 * document passed to the constructor.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.print.PDFPrintElement;

import java.util.Collections;
import java.util.List;

import org.cymeren.shadowrun.AdeptPowerValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

public class AdeptPowersGrimoirePage extends BasicPage {
	
	private PdfWriter writer;
	private Document document;
	/**
	 * Each row is {left, bottom, right, top} in PDF points for setSimpleColumn. The three columns
	 * are 170, 170 and 165 points wide, 5 points apart, and span y 55 to 795.
	 */
	private static final float[][] COLUMNS = { 
			{  35,55,205,795},		//  Left column
			{ 210,55,380,795},		//  Middle column
			{ 385,55,550,795},		//  Right column
		};

	//-------------------------------------------------------------------
	public AdeptPowersGrimoirePage(PrintScheme scheme, CharacterPrintUtil.ColorScheme colors, ShadowrunCharacter character, PdfWriter writer, Document document) {
		super(scheme, colors, character);
		this.writer   = writer;
		this.document = document;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		// Always null; this page writes its content directly through createGrimoirePage.
		return null;
	}

	//-------------------------------------------------------------------
	public void createGrimoirePage() {

		try {
			document.add(getHeader());

			ColumnText ct = new ColumnText(writer.getDirectContent());
			
			List<AdeptPowerValue> adeptPowers = character.getAdeptPowers();
			// Sorts the returned list in place by AdeptPowerValue's natural ordering.
			Collections.sort(adeptPowers);
			
			for (AdeptPowerValue adeptPowerValue : adeptPowers) {
				PdfPTable t = new PdfPTable(1);
				t.setWidthPercentage(100);
				// Rows may split, and they are split in the current column, so a long help text
				// continues into the next column instead of moving there whole.
				t.setSplitRows(true);
				t.setSplitLate(false);
				
				BasicElement.addTableHeader(t, 
						adeptPowerValue.getName(), 
						getPowerTable(adeptPowerValue),
						PDFPrintElement.Orientation.LEFT);
				t.setSpacingAfter(10);
				
				ct.addElement(t);
			}

			ct.setAlignment(Element.ALIGN_LEFT);
			// The leading is 1.2 times the font size, with no fixed part.
			ct.setLeading(0, 1.2f);
			int column=0;
			int status = 0;

			// Fill the columns one after another, starting a new page after the last
			while (ColumnText.hasMoreText(status)) {
				// Each pass aims ColumnText at the current column, starts at that column's top
				// edge and renders what fits; hasMoreText then checks the status returned by go.
				// Content that fills four columns runs left, middle and right on page one, then
				// newPage, then left on page two.
				ct.setSimpleColumn(COLUMNS[column][0], COLUMNS[column][1], COLUMNS[column][2], COLUMNS[column][3]);
				ct.setYLine(COLUMNS[column][3]);

				status = ct.go();
				column = (column+1) % 3;
				if (column==0) document.newPage();
			}
			ct.go(); 

		
		} catch (DocumentException e) {
			// A DocumentException is passed on unchecked, so the caller learns the page is incomplete.
			throw new ExceptionConverter(e);
		}
		
	}

	//--------------------------------------------------------------------
	private Element getHeader() {		
		// A blank borderless row gives top spacing above the titled cell. setExtendLastRow(false,
		// false) keeps the last row from stretching to the bottom of the page.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// Header line
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// General part
		PdfPCell generalPart = BasicElement.getWrapperCell();

		PdfPTable t = new PdfPTable(1);
		// Late splitting with no row splitting keeps the header table whole.
		t.setSplitLate(true);
		t.setSplitRows(false);
		t.setWidthPercentage(100);
		
			// Left part - values
			cell = BasicElement.getLabelCell(CharacterPrintUtil.PRINT.getString("label.adeptpowergrimoire")+" "+character.getName());
			t.addCell(cell);
		
		t.addCell(BasicElement.getDummyCell(1));
		
		generalPart.addElement(t);
		table.addCell(generalPart);

		table.setExtendLastRow(false, false);
		return table;
	}


	//-------------------------------------------------------------------
	private PdfPTable getPowerTable(AdeptPowerValue adeptPower) {		
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// One bordered cell with the power's help text forms the whole body under the power's
		// title.
		table.addCell(BasicElement.getBorderedValueCell(adeptPower.getModifyable().getHelpText()));
		table.setSplitRows(true);
		table.setSplitLate(false);
		
		return table;
	}

}

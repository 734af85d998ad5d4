/*
 * Prints the character's qualities as text that flows through three fixed columns per page,
 * positive ones first and negative ones after. createQualitiesPage adds a header to the document
 * and splits the qualities by type. It builds one titled table per group with getQualityTable and
 * feeds both tables to a ColumnText that draws on the writer's direct content, starting new pages
 * on the document as columns fill. getPage returns no element, so this page comes only from
 * calling createQualitiesPage.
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cymeren.shadowrun.Quality;
import org.cymeren.shadowrun.QualityValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

public class QualitiesPage extends BasicPage {

	private PdfWriter writer;
	private Document document;
	/**
	 * Each row is one column's rectangle as lower-left x, lower-left y, upper-right x and
	 * upper-right y in PDF points, passed in that order to setSimpleColumn; the three x ranges sit
	 * side by side and share the height from 55 to 795.
	 */
	private static final float[][] COLUMNS = new float[][]{{35, 55, 205, 795},
														   {210, 55, 380, 795},
														   {385, 55, 550, 795}};

	public QualitiesPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character, PdfWriter writer, Document document) {
		super(printScheme, colorScheme, character);
		this.writer = writer;
		this.document = document;
	}

	/* (non-Javadoc)
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return null;
	}
	
	//-------------------------------------------------------------------
	public void createQualitiesPage() {
        try {
			document.add(getHeader());
			
			ColumnText ct = new ColumnText(writer.getDirectContent());
			List<QualityValue> qualities = character.getQualities();
			List<QualityValue> positiveQualities = new ArrayList<>();
			List<QualityValue> negativeQualities = new ArrayList<>();
			
			for (QualityValue quality : qualities) {
				// Only the NEGATIVE type goes to the negative list; every other type is printed as
				// positive.
				if (quality.getModifyable().getType().equals(Quality.QualityType.NEGATIVE)) {
					negativeQualities.add(quality);
				} else {
					positiveQualities.add(quality);
				}
			}
			// A LinkedHashMap keeps insertion order, so the positive group is always emitted
			// before the negative one, and a group with no qualities still gets its titled table.
			Map<String, List<QualityValue>> sortedQualities = new LinkedHashMap<>();
			sortedQualities.put(CharacterPrintUtil.PRINT.getString("label.qualities.positive"), positiveQualities);
			sortedQualities.put(CharacterPrintUtil.PRINT.getString("label.qualities.negative"), negativeQualities);
			for (Map.Entry<String, List<QualityValue>> stringListEntry : sortedQualities.entrySet())  {
	            PdfPTable t = new PdfPTable(1);
	            t.setWidthPercentage(100f);
	            BasicElement.addTableHeader(t, stringListEntry.getKey(), getQualityTable(stringListEntry.getValue()), PDFPrintElement.Orientation.LEFT);
	            // Rows may split, and a row that does not fit is split at once, so a long quality
	            // can break across a column end instead of moving whole to the next column.
	            t.setSplitRows(true);
	            t.setSplitLate(false);
	            t.setSpacingAfter(10F);
	            ct.addElement(t);
			}
			ct.setAlignment(Element.ALIGN_LEFT);
			ct.setLeading(0f, 1.2f);
			int column=0;
			
			// Each pass fills one column from its top edge; go() returns a status flag, and
			// hasMoreText stays true while some content did not fit.
			for (int status = 0; ColumnText.hasMoreText(status); ) {
				ct.setSimpleColumn(
						COLUMNS[column][0], 
						COLUMNS[column][1], 
						COLUMNS[column][2], 
						COLUMNS[column][3]);
				ct.setYLine(COLUMNS[column][3]);
				status = ct.go();
				
				// The column cycles 0, 1, 2, 0 and a new page starts after the third column, so
				// content needing four columns fills one page and then the left column of the
				// next.
				column = (column+1)%3;
				if (column == 0)
					document.newPage();
			}
			// Fill last side
			ct.go();
		} catch (DocumentException e) {
			// A DocumentException is passed on unchecked, so the caller learns the page is incomplete.
			throw new ExceptionConverter(e);
		}
	}

	//-------------------------------------------------------------------
	private PdfPTable getQualityTable(List<QualityValue> values) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		int i = 0;
		for(QualityValue qualityValue : values) {
			Quality quality = qualityValue.getModifyable();
			// Each quality gives three rows: its upper-cased name, its help text and a filler.
			table.addCell(BasicElement.getValueCell(quality.getName().toUpperCase(), BasicElement.typeFont, false, Rectangle.NO_BORDER, 1));
			table.addCell(BasicElement.getValueCell(quality.getHelpText(), BasicElement.normalFont, false, Rectangle.NO_BORDER, 1));
			table.addCell(BasicElement.getDummyCell(1));
			// The reddish top-bordered filler separates consecutive qualities, and the counter
			// skips it after the last one, so n qualities get n-1 separators.
			if (i != values.size()-1) {
				PdfPCell dummyCell = BasicElement.getDummyCell(5);
				dummyCell.setBorder(Rectangle.TOP);
				dummyCell.setBorderColor(BasicElement.REDDISH);
				table.addCell(dummyCell);
			}
			i++;
		}
		
		table.setSpacingAfter(10F);
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable createText(QualityValue qualityValue) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
        
		String name = qualityValue.getModifyable().getName();
        if (name.length() > 20) {
        	name = name.substring(0,15) + "..";
        }
        PdfPCell cell = BasicElement.getValueCell(qualityValue.getName(), BasicElement.boldFont);
        table.addCell(cell);
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(BasicElement.getValueCell(qualityValue.getModifyable().getHelpText(), BasicElement.normalFont));
		
		table.setSpacingAfter(5f);
		table.setSplitRows(true);
		table.setSplitLate(false);
		
		return table;
	}
	
	//-------------------------------------------------------------------
	private Element getHeader() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// Add a cell that get's all spare space and pushes cell to bottom
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		// Add the cell with the content
		PdfPCell generalPart = BasicElement.getWrapperCell();
		PdfPTable t = new PdfPTable(1);
		// Rows of the header table are kept whole, so the title line is not torn apart.
		t.setSplitLate(true);
		t.setSplitRows(false);
		t.setWidthPercentage(100);
		PdfPCell headerCell =BasicElement.getLabelCell(CharacterPrintUtil.PRINT.getString("label.qualitiesfor") + " " +character.getName());
		t.addCell(headerCell);

		t.addCell(BasicElement.getDummyCell(1));
		generalPart.addElement(t);
		table.addCell(generalPart);

		// With last-row extension off, the header keeps its natural height instead of stretching
		// down the page.
		table.setExtendLastRow(false, false);
		return table;
	}
}

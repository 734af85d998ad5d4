/*
 * Prints a detail section for the character's bioware, nanoware, cyberware and genetics items
 * straight into the given PDF Document; getPage returns null and createPage does the work. The
 * items are grouped by type name. Each non-empty group becomes a titled table that lists every
 * item's upper-cased name and help text, with reddish rules between items. The tables flow through
 * ColumnText into three fixed columns, starting a new page after each third column, and the header
 * holds only blank spacing rows.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

public class BodytechDetailPage extends BasicPage {
	
	private PdfWriter writer;
	private Document document;
	/**
	 * Each row is {left, bottom, right, top} in PDF points for setSimpleColumn. The columns are
	 * 170, 170 and 165 points wide and run from y 55 to 795.
	 */
	private static final float[][] COLUMNS = { 
			{  35,55,205,795},		//  Left column
			{ 210,55,380,795},		//  Middle column
			{ 385,55,550,795},		//  Right column
		};

	//-------------------------------------------------------------------
	public BodytechDetailPage(PrintScheme scheme, CharacterPrintUtil.ColorScheme colors, ShadowrunCharacter character, PdfWriter writer, Document document) {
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
		return null;
	}

	//-------------------------------------------------------------------
	public void createPage() {

		try {
			document.add(getHeader());

			ColumnText ct = new ColumnText(writer.getDirectContent());
			
			List<CarriedItem> items = character.getItems(false, ItemType.BIOWARE, ItemType.NANOWARE, ItemType.CYBERWARE, ItemType.GENETICS);
			
			// The map is a HashMap keyed by type name, so the groups print in the map's iteration
			// order, not in the order of bodytechTypes.
			Map<String,List<CarriedItem>> sortedItems = new HashMap<>();
			for (ItemType itemType : ItemType.bodytechTypes()) {
				List<CarriedItem> list = new ArrayList<>();
				for (CarriedItem item : items) {
					if (item.getItem().getType().equals(itemType))
						list.add(item);
					// The put runs once per item, not once per type. When items exist, every type
					// gets a list, which may be empty; when there are no items at all, nothing is
					// put and the page shows only the header.
					sortedItems.put(itemType.getName(), list);
				}
			}
			
			for (Map.Entry<String,List<CarriedItem>> stringListEntry : sortedItems.entrySet()) {
				// Types with no matching items are skipped.
				if (stringListEntry.getValue().isEmpty()) continue;
				PdfPTable t = new PdfPTable(1);
				t.setWidthPercentage(100);
				String name = stringListEntry.getKey();
				// Group titles longer than 15 characters are cut to 15 plus "..", so a
				// 20-character name prints as 17 characters.
				if (name.length()>15) 
					name = name.substring(0, 15) + "..";
				t.setSplitRows(true);
				t.setSplitLate(false);

				
				BasicElement.addTableHeader(t, 
						name, 
						getItemTable(stringListEntry.getValue()),
						PDFPrintElement.Orientation.LEFT);
				// Leaves 10 points between group tables.
				t.setSpacingAfter(10);
				
				ct.addElement(t);
			}

			ct.setAlignment(Element.ALIGN_LEFT);
			ct.setLeading(0, 1.2f);
			int column=0;
			int status = 0;

			// Fill the columns one after another, starting a new page after the last
			while (ColumnText.hasMoreText(status)) {
				// Same column walk as the other grimoire pages: each pass sets the current column,
				// starts at its top and renders what fits. After the third column the walk wraps
				// to the first column and a new page begins.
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
		// Only a blank borderless row and an empty row make up this header;
		// setExtendLastRow(false, false) keeps it from stretching to the bottom of the page.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// Header line
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// General part
		PdfPCell generalPart = BasicElement.getWrapperCell();

		PdfPTable t = new PdfPTable(1);
		t.setSplitLate(true);
		t.setSplitRows(false);
		t.setWidthPercentage(100);
		
		t.addCell(BasicElement.getDummyCell(1));
		
		generalPart.addElement(t);
		table.addCell(generalPart);

		table.setExtendLastRow(false, false);
		return table;
	}


	//-------------------------------------------------------------------
	private PdfPTable getItemTable(List<CarriedItem> items) {		
		// For each item this adds the upper-cased name in the type font, the help text in the
		// normal font and an empty spacer row.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		int i=0;
		for (CarriedItem item : items) {
			table.addCell(BasicElement.getValueCell(item.getName().toUpperCase(), BasicElement.typeFont, false, Rectangle.NO_BORDER));
			table.addCell(BasicElement.getValueCell(item.getItem().getHelpText(), BasicElement.normalFont, false, Rectangle.NO_BORDER));
			table.addCell(BasicElement.getDummyCell(1));
			
			// Separator line between items
			if (i!=items.size()-1) {
				// i tracks the item's position, so the reddish rule is added after every item
				// except the last; three items get rules after the first two only.
				PdfPCell dummyCell = BasicElement.getDummyCell(1);
				dummyCell.setBorder(Rectangle.TOP);
				dummyCell.setBorderColor(BasicElement.REDDISH);
				table.addCell(dummyCell);
			}
			i++;
		}
		table.setSpacingAfter(10);

		// Rows may split, and they are split in the current column, so a long item list continues
		// into the next column.
		table.setSplitRows(true);
		table.setSplitLate(false);

		return table;
	}

}

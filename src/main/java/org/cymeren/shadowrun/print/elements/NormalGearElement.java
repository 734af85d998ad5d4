/*
 * Prints the general gear list as two side-by-side halves of one 7-column table. Each gear item
 * becomes a VALUE row, followed straight away by its accessories as SLOT rows. The rows are then
 * split so the left half is filled first and the right half takes the rest, with blank rows
 * padding both halves to the same height. ItemRow and RowType tell writeItem which layout to print
 * for each row.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class NormalGearElement extends BasicElement {

	//-------------------------------------------------------------------
	public NormalGearElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		return this.get(new RenderingParameter(Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.normalgear"), getGearTable(), parameter.getOrientation());

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getGearTable() {
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100f);
		// The columns are name, amount and page for the left half, a narrow spacer, then the same
		// three for the right half.
		setRelativeTableWidths(table, 35, 7, 7, 1, 35, 7, 7);

		// Headers
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));

		// value rows
		List<CarriedItem> items = character.getItems(true,ItemType.gearTypes());
		List<ItemRow> itemRows = new ArrayList<>();
		for(CarriedItem item:items) {
			// Accessories are added right after their parent, so they stay next to it unless the
			// split falls between them.
			itemRows.add(new ItemRow(item));
			for (CarriedItem carriedItem: item.getAccessories()) {
				itemRows.add(new ItemRow(carriedItem,RowType.SLOT));
			}
		}

		// There are at least 20 slots and always at least two more than the rows needed. With 25
		// rows there are 27 slots and each half has 14, so left takes 14 rows and right takes 11
		// plus 3 blanks. With 8 rows there are 20 slots, so left holds all 8 plus 2 blanks and
		// right is blank.
		int anzahl = Math.max(20,itemRows.size()+2);
		int anzahlHalbe = (int) Math.ceil(anzahl/2.0);

		List<ItemRow> generalItemsLeft = new ArrayList<>();
		List<ItemRow> generalItemsRight = new ArrayList<>();
		int x=0;
		for(ItemRow item:itemRows) {
			if(x<anzahlHalbe) generalItemsLeft.add(item);
			else if (x<anzahl) generalItemsRight.add(item);
			x++;
		}
		// Each pass writes one full table row: three cells on the left, the spacer, then three
		// cells on the right. Missing entries become blanks.
		for (int i=0;i<anzahlHalbe;i++) {
			ItemRow left = generalItemsLeft.size()>=i+1 ? generalItemsLeft.get(i) : null;
			writeItem(table, left);
			table.addCell(getDummyCell(1));
			ItemRow right = generalItemsRight.size()>=i+1 ? generalItemsRight.get(i) : null;
			writeItem(table, right);
		}

		return table;
	}

	//-------------------------------------------------------------------
	private void writeItem(PdfPTable table, ItemRow item) {
		// Every branch adds exactly three cells so the 7-column rows stay aligned. A null row
		// prints as three blank cells.
		if (item==null) {
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
		} else if (item.getType()==RowType.VALUE) {
			CarriedItem carriedItem = item.getItem();
			table.addCell(getBorderedValueCell(carriedItem.getNameWithRating()));
			table.addCell(getBorderedValueCell(String.valueOf(carriedItem.getCount())));
			// The page cell joins the source's short product name and the page number.
			table.addCell(getBorderedValueCell(carriedItem.getItem().getProductNameShort()+" "+carriedItem.getItem().getPage()));
		} else if (item.getType()==RowType.SLOT) {
			CarriedItem carriedItem = item.getItem();
			// Accessory rows are indented with leading spaces and set in italics. Their amount
			// cell is left blank.
			table.addCell(getBorderedValueCell("   "+carriedItem.getNameWithRating(), normalFontKursiv,1));
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(carriedItem.getItem().getProductNameShort()+" "+carriedItem.getItem().getPage()));
		}

	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "normalgear";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// The gear list asks for six layout columns.
		return 6;
	}


	/**
	 * Pairs a carried item with how it is printed, either as a top-level gear row or as an
	 * accessory. The one-argument constructor means VALUE.
	 */
	class ItemRow {
		private final CarriedItem item;
		private final RowType type;

		ItemRow(CarriedItem item, RowType type) {
			this.item = item;
			this.type = type;
		}

		ItemRow(CarriedItem item) {
			this.item = item;
			this.type = RowType.VALUE;
		}

		public CarriedItem getItem() {
			return item;
		}

		public RowType getType() {

			return type;
		}
	}

	/**
	 * VALUE marks top-level gear and SLOT marks an accessory row.
	 */
	enum RowType {
		VALUE,SLOT;
	}
}

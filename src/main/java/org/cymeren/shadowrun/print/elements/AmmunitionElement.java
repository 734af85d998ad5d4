/*
 * Builds a PDF table of the character's ammunition items, laid out as two side-by-side blocks
 * separated by a narrow spacer column. Each block shows name with rating, count and source page,
 * and the whole table sits under a localized header. get() with no arguments uses STANDALONE
 * orientation. getAmmunitionTable splits the items into a left list and a right list, then writes
 * one row per slot through writeItem. writeItem emits three cells for an item, or three blank
 * cells for null. The table is padded so it shows at least 10 slots and at least two empty ones.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class AmmunitionElement extends BasicElement {
	
	//-------------------------------------------------------------------
	public AmmunitionElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.gear_ammunition"), getAmmunitionTable(), parameter.getOrientation());

		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable getAmmunitionTable() {
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100f);
		
		// The seven widths must match the seven columns: two 35/7/7 blocks with a width-1 spacer
		// column between them.
		setRelativeTableWidths(table, new int[]{35, 7, 7 , 1, 35, 7, 7});
		
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));
		// The spacer cell keeps the header row at seven cells, in line with the spacer cell of
		// every data row.
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));
		
		List<CarriedItem> items = character.getItems(false, ItemType.AMMUNITION);
		// The total slot count is at least 10 and at least two more than the item count. For
		// example, 3 items give 10 slots and 9 items give 11.
		int anzahl = Math.max(10, items.size()+2);
		// Rows per block are half the slots, rounded up. For example, 11 slots give 6 rows, which
		// is 12 slots in total, so there are always enough rows for all items.
		int anzahlHalbe = (int) Math.ceil((double)anzahl / 2);
		List<CarriedItem> generalItemsLeft = new ArrayList<CarriedItem>();
		List<CarriedItem> generalItemsRight = new ArrayList<CarriedItem>();
		int x=0;
		for ( CarriedItem item : items ) {
			// The first anzahlHalbe items fill the left list and the rest go to the right list.
			// Because 2*anzahlHalbe is at least the item count plus 2, the right list never holds
			// more entries than there are rows.
			if (x<anzahlHalbe) {
				generalItemsLeft.add(item);
			} else if (x<items.size()) {
				generalItemsRight.add(item);
			}
			x++;
		}
		
		// Each row writes the left entry, a spacer and the right entry, which is 3+1+3 = 7 cells,
		// exactly one table row. Any position beyond the end of a list becomes null and prints
		// blank.
		for (int i=0; i< anzahlHalbe; i++) {
			// The check size >= i+1 keeps get(i) inside the list bounds. Without it, the padding
			// rows would throw IndexOutOfBoundsException.
			CarriedItem left = generalItemsLeft.size() >= i+1 ? generalItemsLeft.get(i) : null;
			writeItem(table, left);
			table.addCell(getDummyCell(1));
			CarriedItem right = generalItemsRight.size() >= i+1 ? generalItemsRight.get(i) : null;
			writeItem(table, right);
		}
		
		return table;
	}
	
	//-------------------------------------------------------------------
	private void writeItem(PdfPTable table, CarriedItem item) {
		// A null entry still adds exactly three cells. Otherwise every later cell would shift,
		// breaking the seven-column alignment.
		if (item==null) {
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
		} else {
			table.addCell(getBorderedValueCell(item.getNameWithRating()));
			table.addCell(getBorderedValueCell(String.valueOf(item.getCount())));
			// The page cell joins the item's product short name and page with a single space, the
			// same format the adept powers list uses.
			table.addCell(getBorderedValueCell(item.getItem().getProductNameShort()+" "+item.getItem().getPage()));
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#getId()
	 */
	@Override
	public String getId() {
		return "ammunition";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 6;
	}

}

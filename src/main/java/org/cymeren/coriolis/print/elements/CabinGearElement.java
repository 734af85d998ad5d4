/*
 * Lists each carried item that is neither tiny nor at the BODY location in a five-column table of
 * name, bonus, source page and encumbrance, under a header row. Each item adds exactly five
 * columns of cells, so rows stay aligned. The list is padded to at least five rows with empty
 * boxes; when the scheme does not print values, only the five empty rows appear.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.yearzeroengine.ItemLocation;

public class CabinGearElement extends BasicElement {

	public CabinGearElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createGearTable();
	}

	private PdfPTable createGearTable() {
		// Relative widths: name 65 and 5 (spanned together), then bonus 10, page 12 and
		// encumbrance 8.
		PdfPTable table = getTable(5, new int[]{65,5,10,12,8});

		// Header
		PdfPCell headerCell = getHeaderCell("label.gear.cabin");
		// Removing the right edge joins the main header, which spans two columns like the names,
		// to the small captions beside it.
		headerCell.setBorder(headerCell.getBorder()-PdfPCell.RIGHT);
		headerCell.setColspan(2);
		table.addCell(headerCell);
		PdfPCell tinyHeaderCell = getTinyHeaderCell("label.bonus");
		table.addCell(tinyHeaderCell);
		tinyHeaderCell = getTinyHeaderCell("label.page");
		table.addCell(tinyHeaderCell);
		tinyHeaderCell.setBorder(tinyHeaderCell.getBorder()+PdfPCell.RIGHT);
		tinyHeaderCell = getTinyHeaderCell("label.encumberance.short");
		table.addCell(tinyHeaderCell);

		int count = 0;
		if (scheme.isPrintingValues()) {
			List<CoriolisCarriedItem> items = character.getItems();
			for (CoriolisCarriedItem item : items) {
				// An item with no weight passes this test and shows a dash in the encumbrance
				// column.
				if (item.getWeight()==CoriolisItemTemplate.Weight.TINY)
					continue;
				if (item.getLocation().equals(ItemLocation.BODY))
					continue;

				// Item names go through the caption lookup, so a name that is also a bundle key
				// prints that entry instead.
				PdfPCell cell = getLabelCell(item.getName());
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				int borderBT = BT;
				cell.setBorder(BTL);
				cell.setColspan(2);
				table.addCell(cell);

				cell = getValueCell(String.valueOf(item.getItem().getBonus()));
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setBorder(borderBT);
				table.addCell(cell);

				// The page column reads as the product short name, a space, then the page.
				String page = item.getItem().getProductNameShort()+" ";
				cell = getLabelCell(page+item.getItem().getPage());
				cell.setBorder(borderBT);
				table.addCell(cell);

				cell = getLabelCell(String.valueOf(this.getEncumberance(item)));
				cell.setBorder(BTR);
				table.addCell(cell);
				count++;
			}
		}

		// Pads to five rows; with five or more items the loop does not run.
		for (int i=0; i<5-count;i++) {
			table.addCell(getLabelCell(" ",5,BasicElement.BOX));
		}

		table.setExtendLastRow(false, false);
		return table;
	}

	private String getEncumberance(CoriolisCarriedItem item) {
		// Checked before the switch, because switching on a null enum throws NullPointerException.
		if (item.getWeight()==null)
			return "-";
		switch (item.getWeight()) {
		case TINY: return "-";
		case LIGHT: return "0.5";
		case NORMAL: return "1";
		case HEAVY: return "2";
		default: return "-";
		}
	}

}

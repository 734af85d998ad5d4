/*
 * Prints the carried items as a four-column list showing name, load, where the item is kept and
 * remark flags, then fills the list with blank rows. The number of rows is 20 plus the vertical
 * growth offset from the rendering parameter, and the element declares EXPAND_VERTICAL so that
 * offset can be applied. Item rows and padding rows share one counter, which drives the grey
 * striping and puts the bottom border on the last row.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Every carried item with count, load and where it is kept, padded with blank rows.
 */
public class EquipmentElement extends BasicElement {

	private static final int DEFAULT_ROWS = 20;

	//-------------------------------------------------------------------
	public EquipmentElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	public EquipmentElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// With an offset of 5 this gives 25 rows, and with an offset of -5 it gives 15.
		int rows = DEFAULT_ROWS + parameter.getVerticalGrowthOffset();
		PdfPTable table = getTable(4, new int[]{50, 10, 20, 20});
		table.addCell(getWhiteOnDarkCellSmall("Ausrüstung"));
		table.addCell(getWhiteOnDarkCellSmall("Last", true));
		table.addCell(getWhiteOnDarkCellSmall("Behälter/Körper"));
		table.addCell(getWhiteOnDarkCellSmall("Bemerkung"));

		Font font = CharacterPrintUtil.smallFont;
		int x = 0;
		for (CarriedItem item : character.getItems()) {
			// A template cuts the list at its rows; the fixed sheet prints every item.
			if (x>=rows && isTemplate)
				break;
			boolean grey = x%2==0;
			// 12 is LEFT|RIGHT and 14 adds BOTTOM. Outside a template, every item from row rows-1
			// onward gets the bottom border.
			int border = (x>=rows-1) ? 14 : 12;
			// The count prefix appears only for more than one piece, e.g. "3x Seil"
			String prefix = (item.getCount()>1) ? item.getCount()+"x " : "";
			// A relic with enhancements gets "(R)(V)". With no flags the cell gets a single space
			// instead.
			String remark = (item.isRelic() ? "(R)" : "") + (item.getPersonalizations().isEmpty() ? "" : "(P)")
					+ (item.getEnhancements().isEmpty() ? "" : "(V)");
			table.addCell(getPdfPCell(prefix+item.getName(), font, grey, border));
			table.addCell(getCenteredPdfPCell(String.valueOf(item.getLoad()), font, grey, border));
			table.addCell(getPdfPCell(item.getLocation().getName(), font, grey, border));
			table.addCell(getPdfPCell(remark.isEmpty() ? " " : remark, font, grey, border));
			x++;
		}
		// The counter starts where the items stopped. With 20 rows and 3 items, rows 3 to 19 are
		// blank and only row 19 gets the bottom border. If there are more items than rows, no
		// blank rows are added.
		for (; x<rows; x++) {
			boolean grey = x%2==0;
			int border = (x==rows-1) ? 14 : 12;
			for (int i=0; i<4; i++)
				table.addCell(getPdfPCell(" ", font, grey, border));
		}
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "equipment";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 4;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL)
			return true;
		return super.hasFeature(feature);
	}

}

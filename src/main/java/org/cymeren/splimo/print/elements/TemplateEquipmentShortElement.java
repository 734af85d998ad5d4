/*
 * Lists carried general equipment in a striped three-column table of name, load and location. Its
 * height can grow with the layout's vertical growth offset. createEquipmentTable keeps the new
 * table in a field, filters the character's items, then calls writeItem once per row, and
 * writeItem appends its cells to that same field. So writeItem only works after
 * createEquipmentTable has set the table. Each call to get replaces the table, so the element
 * builds one table at a time.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.print.CharacterPrintUtil;

import static org.cymeren.splimo.print.CharacterPrintUtil.smallFont;

public class TemplateEquipmentShortElement extends BasicElement {

	/**
	 * This field is set by createEquipmentTable and read by writeItem; it holds the table built by
	 * the most recent call to get.
	 */
	private PdfPTable table;
	/**
	 * Base number of item rows, before vertical growth is added.
	 */
	private static final int MAX_ROWS = 10;

	//-------------------------------------------------------------------
	/**
	 * @param scheme
	 * @param character
	 */
	public TemplateEquipmentShortElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @param scheme
	 * @param character
	 * @param isTemplate
	 */
	public TemplateEquipmentShortElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character, Boolean isTemplate) {
		super(scheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createEquipmentTable(parameter);
	}

	private PdfPTable createEquipmentTable(PDFPrintElement.RenderingParameter parameter){

		table = new PdfPTable(3);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100.0f);
		setRelativeTableWidths(table, new int[]{50, 15, 35});
		
		// The row count grows with the vertical offset. With an offset of 3 there are 13 rows, of
		// which at most 12 can hold items.
		int rows= MAX_ROWS + parameter.getVerticalGrowthOffset();
		table.addCell(getWhiteOnDarkCellSmall("Ausrüstung"));
		table.addCell(getWhiteOnDarkCellSmall("Last",true));
		table.addCell(getWhiteOnDarkCellSmall("Behälter/Körper"));
		

		int i=0;
		List<CarriedItem> items = character.getItems();
		
		// Weapons, armor and shields are listed elsewhere; the last row stays empty
		List<CarriedItem> generalItems = new ArrayList<>();
		int x=0;
		for (CarriedItem item : items) {
			if (item.isType(ItemType.WEAPON) ||
				item.isType(ItemType.LONG_RANGE_WEAPON) ||
				item.isType(ItemType.ARMOR) ||
				item.isType(ItemType.SHIELD)) {

			} else {
				generalItems.add(item);
				x++;
				// Collection stops once rows-1 general items are found, so further items are never
				// printed and the last row stays blank.
				if (x>=(rows-1)) {
					break;
				}
			}
		}

		// In iText's border bits, 12 is LEFT|RIGHT. Adding Rectangle.BOTTOM (2) gives 14 on the last
		// row, which closes the box.
		int border = 12;

		for (;i<rows;i++){
			if (i==(rows-1))
				border = border +Rectangle.BOTTOM;
			// When there are fewer items than rows, the remaining rows get null and print as blank
			// striped rows.
			CarriedItem item = generalItems.size()>=(i+1)?generalItems.get(i):null;
			writeItem(item, border,i);
		}
		addLastRow(table);
		return table;
	}
	
	//-------------------------------------------------------------------
	private void writeItem(CarriedItem item, int border, int i) {
		if (item==null) {
			// Each row adds exactly three cells, matching the three columns. The stripe flag
			// i%2==0 is true on even rows, so blank and filled rows stripe alike.
			table.addCell(getPdfPCell(" ", smallFont, (i%2==0),border));
			table.addCell(getPdfPCell(" ", smallFont, (i%2==0),border));
			table.addCell(getPdfPCell(" ", smallFont, (i%2==0),border));
		} else {
			String prefix = "";
			// A count above one adds a prefix, so a count of 3 prints as "3x " before the name; a
			// count of 1 or less prints the name alone.
			if (item.getCount()>1)
				prefix += item.getCount()+"x ";
			table.addCell(getPdfPCell(prefix+item.getName(), smallFont, (i%2==0),border));
			table.addCell(getPdfPCell(String.valueOf(item.getLoad()),smallFont, (i%2==0),border));
			table.addCell(getPdfPCell(item.getLocation().getName(), smallFont, (i%2==0),border));
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		// The id is a fixed key that names this element type.
		return "equipmentshort";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// Three columns are required, one per table column.
		return 3;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Vertical expansion is what makes the layout pass a vertical growth offset to get, which
		// adds rows beyond MAX_ROWS.
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL)
			return true;
		return super.hasFeature(feature);
	}

}

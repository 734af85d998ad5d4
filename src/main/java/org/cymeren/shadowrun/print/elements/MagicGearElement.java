/*
 * Prints the character's magical items in a three-column inner table of name, amount and source
 * page, under a section header. get() delegates to get(parameter) with a standalone orientation,
 * and getGearTable builds the rows. It writes the labels, then one row per item that getItems
 * returns for ItemType.MAGICAL, then blank rows up to MIN_ROWS.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The magical items, such as foci, with amount and source page.
 */
public class MagicGearElement extends BasicElement {

	/**
	 * Lowest number of item rows printed, counting blanks.
	 */
	private final static int MIN_ROWS = 4;

	//-------------------------------------------------------------------
	public MagicGearElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.magicgear"), getGearTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getGearTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// The relative widths add up to 100. Most of the width goes to the name.
		setRelativeTableWidths(table, 70, 12, 18);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));

		// Items come from the character filtered by the MAGICAL type, in the order getItems
		// returns them.
		List<CarriedItem> items = character.getItems(true, ItemType.MAGICAL);
		for (CarriedItem item : items) {
			table.addCell(getBorderedValueCell(item.getNameWithRating()));
			// The amount is the item's count, printed as a plain number.
			table.addCell(getBorderedValueCell(String.valueOf(item.getCount())));
			table.addCell(getBorderedValueCell(item.getItem().getProductNameShort()+" "+item.getItem().getPage()));
		}
		// Pads to MIN_ROWS with blank rows spanning all three columns. One item adds 3 blank rows,
		// and four or more items add none.
		for (int i=items.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 3));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "magicgear";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}

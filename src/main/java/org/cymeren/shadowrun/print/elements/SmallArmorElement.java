/*
 * Prints a short two-column list of the character's armor, with the name on the left and the armor
 * value on the right, under a section header. get() delegates to get(parameter) with a right
 * orientation. getArmorTable writes the labels, one row per item of type ARMOR, and then blank
 * rows until MIN_ROWS entries are shown.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * Short list of the armor the character owns, with its armor value.
 */
public class SmallArmorElement extends BasicElement {

	/**
	 * Lowest number of armor rows printed, counting blanks.
	 */
	private final static int MIN_ROWS = 5;

	//-------------------------------------------------------------------
	public SmallArmorElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// Unlike most of these elements, the default orientation here is RIGHT.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.armor"), getArmorTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getArmorTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		// The name takes three quarters of the width and the value one quarter.
		setRelativeTableWidths(table, 75, 25);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.armor_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.armor_value")));

		List<CarriedItem> armor = character.getItems(true, ItemType.ARMOR);
		for (CarriedItem item : armor) {
			table.addCell(getBorderedValueCell(item.getNameWithRating()));
			// The value is the item's ARMOR attribute, as formatted by CharacterPrintUtil.
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(item, ItemAttribute.ARMOR)));
		}
		// Pads to MIN_ROWS with blank rows spanning both columns. Two armor items add 3 blank
		// rows, and five or more add none.
		for (int i=armor.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 2));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "smallarmor";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 2;
	}

}

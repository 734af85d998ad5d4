/*
 * Prints the character's ranged weapons as a nine-column inner table, placed under a section
 * header by addTableHeader. get() delegates to get(parameter) with a standalone orientation, and
 * getWeaponsTable builds the rows. That method writes one label row, one row per weapon from
 * CharacterPrintUtil.getLongRangeWeapons, and then blank rows until at least MIN_ROWS entries are
 * shown.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The ranged weapons with all their values, the accessories built in and the source page.
 */
public class LongRangeWeaponsElement extends BasicElement {

	/**
	 * Lowest number of weapon rows printed, counting blanks, so the form keeps room to write by
	 * hand.
	 */
	private final static int MIN_ROWS = 6;

	//-------------------------------------------------------------------
	public LongRangeWeaponsElement(PrintScheme printScheme, ShadowrunCharacter character) {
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

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.longrangeweapons"), getWeaponsTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(9);
		table.setWidthPercentage(100);
		// Nine relative widths that add up to 100, one per column. The name and accessory columns
		// get the most space.
		setRelativeTableWidths(table, 24, 8, 7, 6, 10, 6, 9, 20, 10);

		// The order of the label keys must match the order of the nine value cells added per
		// weapon below, or the headers and values fall out of step.
		for (String key : new String[]{"weapon","damage","accuracy","ap","mode","recoil","ammo","accessory","page"})
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label."+key)));

		List<CarriedItem> weapons = CharacterPrintUtil.getLongRangeWeapons(character);
		for (CarriedItem weapon : weapons) {
			table.addCell(getBorderedValueCell(weapon.getNameWithRating()));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.DAMAGE)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.ACCURACY)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.ARMOR_PENETRATION)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getModes(weapon)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.RECOIL_COMPENSATION)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.AMMUNITION)));
			// Accessory names are joined with commas. A weapon without accessories gets an empty
			// cell.
			List<String> accessories = new ArrayList<>();
			for (CarriedItem accessory : weapon.getAccessories())
				accessories.add(accessory.getNameWithRating());
			table.addCell(getBorderedValueCell(String.join(", ", accessories)));
			// The source reference is the short product name and the page, separated by a space.
			table.addCell(getBorderedValueCell(weapon.getItem().getProductNameShort()+" "+weapon.getItem().getPage()));
		}
		// Pads the entries to MIN_ROWS. Two weapons add 4 blank rows, and six or more add none.
		// Each blank cell spans all nine columns, so each one fills a whole row.
		for (int i=weapons.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 9));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "longrangeweapons";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 6;
	}

}

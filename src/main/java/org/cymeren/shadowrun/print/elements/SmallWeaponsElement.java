/*
 * Prints a compact five-column list of all the character's weapons under a section header. get()
 * delegates to get(parameter) with a left orientation. getWeaponsTable combines the ranged and
 * close combat weapons into one list and writes a row for each. The last column depends on the
 * weapon's subtype, and blank rows are added until MIN_ROWS entries are shown.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * Short list of all weapons, ranged ones first: damage, accuracy, armor penetration, and the
 * firing modes of a ranged weapon or the reach of a close combat weapon.
 */
public class SmallWeaponsElement extends BasicElement {

	/**
	 * Lowest number of weapon rows printed, ranged and close combat together, counting blanks.
	 */
	private final static int MIN_ROWS = 5;

	//-------------------------------------------------------------------
	public SmallWeaponsElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// The default orientation here is LEFT.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.weapons"), getWeaponsTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		// Five relative widths that add up to 100. The name column gets 40 of them.
		setRelativeTableWidths(table, 40, 15, 12, 12, 21);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.weapon")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.damage")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.accuracy")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.ap")));
		// One shared column holds the firing modes or the reach, depending on the weapon.
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.mode_reach")));

		List<CarriedItem> weapons = CharacterPrintUtil.getLongRangeWeapons(character);
		// The close combat weapons are appended to the list of ranged ones, so the ranged weapons
		// are always printed first.
		weapons.addAll(CharacterPrintUtil.getCloseCombatWeapons(character));
		for (CarriedItem weapon : weapons) {
			table.addCell(getBorderedValueCell(weapon.getNameWithRating()));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.DAMAGE)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.ACCURACY)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.ARMOR_PENETRATION)));
			// Only weapons of subtype CLOSE_COMBAT show REACH. All others show their firing modes
			// from getModes.
			if (weapon.getSubType()==ItemSubType.CLOSE_COMBAT)
				table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, ItemAttribute.REACH)));
			else
				table.addCell(getBorderedValueCell(CharacterPrintUtil.getModes(weapon)));
		}
		// The count covers both kinds of weapon. Three ranged weapons and one close combat weapon
		// add 1 blank row, and each blank spans all five columns.
		for (int i=weapons.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 5));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "smallweapons";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}

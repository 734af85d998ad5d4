/*
 * Lists the character's close combat weapons in a six-column table, one row per weapon, inside a
 * header and corner frame from addTableHeader. The header row reads its labels from the print
 * resource bundle. Each weapon row takes its attribute strings and source from CharacterPrintUtil.
 * Short lists are padded with blank rows up to a minimum.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The close combat weapons with reach, damage, accuracy, armor penetration and source page.
 */
public class CloseCombatWeaponsElement extends BasicElement {

	/**
	 * Minimum number of body rows, so a short or empty weapon list still leaves lines to write on.
	 */
	private final static int MIN_ROWS = 4;

	//-------------------------------------------------------------------
	public CloseCombatWeaponsElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// STANDALONE is not LEFT, so addTableHeader draws the descending header and the right
		// corner frame.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.closecombatweapons"), getWeaponsTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		// The name column gets 40 of 100 parts, or 40 percent of the width, and the other five get
		// 12 percent each.
		setRelativeTableWidths(table, 40, 12, 12, 12, 12, 12);

		// The six label keys line up with the six value cells that each weapon row adds below.
		for (String key : new String[]{"weapon","reach","damage","accuracy","ap","page"})
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label."+key)));

		List<CarriedItem> weapons = CharacterPrintUtil.getCloseCombatWeapons(character);
		for (CarriedItem weapon : weapons) {
			// Value cells pass through getValueCell, so every entry is blank when the scheme
			// prints no values, but the rows stay.
			table.addCell(getBorderedValueCell(weapon.getNameWithRating()));
			for (ItemAttribute attr : new ItemAttribute[]{ItemAttribute.REACH, ItemAttribute.DAMAGE, ItemAttribute.ACCURACY, ItemAttribute.ARMOR_PENETRATION})
				table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemAttributeString(weapon, attr)));
			// The source column joins the product's short name and its page with a space.
			table.addCell(getBorderedValueCell(weapon.getItem().getProductNameShort()+" "+weapon.getItem().getPage()));
		}
		// Pads with blank rows that span all six columns. With one weapon three are added, and
		// with four or more none.
		for (int i=weapons.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 6));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "closecombatweapons";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		// Matches the six table columns, and render uses it for the page width.
		return 6;
	}

}

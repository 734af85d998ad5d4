/*
 * Builds the weapons page of a printed character sheet as a one-column PDF table. The table's only
 * cell wraps a nested table that stacks the long-range weapons, ammunition and close-combat
 * weapons elements, in that order. Each element is followed by a filler cell set in the tiniest
 * font. The constructor keeps the print scheme and the character so that createWeaponsPart can
 * hand them to each element.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.AmmunitionElement;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.CloseCombatWeaponsElement;
import org.cymeren.shadowrun.print.elements.LongRangeWeaponsElement;

public class WeaponsPage extends BasicPage {

	private final PrintScheme printScheme;
	private final CharacterPrintUtil.ColorScheme colorScheme;
	private final ShadowrunCharacter character;

	public WeaponsPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, colorScheme, character);
		this.printScheme = printScheme;
		this.colorScheme = colorScheme;
		this.character = character;
	}

	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		PdfPCell weaponsPart = BasicElement.getWrapperCell();
		weaponsPart.addElement(createWeaponsPart());
		table.addCell(weaponsPart);

		// Keeps the last row at its natural height instead of stretching it to fill the rest of
		// the page.
		table.setExtendLastRow(false, false);
		return table;
	}

	/**
	 * Each element is built fresh from printScheme and character, and getCellFromElement turns it
	 * into a table cell.
	 */
	private Element createWeaponsPart() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		table.addCell(getCellFromElement(new LongRangeWeaponsElement(printScheme, character)));
		// A small filler cell separates each section from the next one.
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		table.addCell(getCellFromElement(new AmmunitionElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		table.addCell(getCellFromElement(new CloseCombatWeaponsElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		table.setExtendLastRow(false, false);
		return table;
	}

}

/*
 * Builds the equipment page as one table: the head info first, then a row with the equipment
 * element beside a stacked block of wealth above notes, and, when enabled and available, a
 * companion block for the character's first creature. The constructor only stores the flag; all
 * elements are created fresh on each getPage call.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;
import org.cymeren.splimo.print.elements.CompanionElement;
import org.cymeren.splimo.print.elements.EquipmentElement;
import org.cymeren.splimo.print.elements.HeadInfoElement;
import org.cymeren.splimo.print.elements.NotesElement;
import org.cymeren.splimo.print.elements.WealthElement;

/**
 * Fourth page: the equipment, wealth and notes, and optionally the first companion creature.
 */
public class EquipmentPage extends BasicPage {

	/**
	 * Unboxed in getPage, so it must not be null when the page is built.
	 */
	private Boolean creatures;

	//-------------------------------------------------------------------
	/**
	 * @param creatures Whether the first of the character's creatures is printed below
	 */
	public EquipmentPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean creatures) {
		super(colorScheme, character);
		this.creatures = creatures;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = getTable(new HeadInfoElement(colorScheme, character));
		// Equipment - wealth above the notes
		table.addCell(getSideBySideCell(62, getCellFromElement(new EquipmentElement(colorScheme, character)),
				BasicElement.getWrapperCell(getTable(new WealthElement(colorScheme, character), new NotesElement(colorScheme, character)))));
		// The short circuit skips the creature list when the flag is off; the emptiness check
		// makes get(0) safe, and any further creatures are left out.
		if (creatures && !character.getCreatures().isEmpty())
			table.addCell(getCellFromElement(new CompanionElement(colorScheme, character, character.getCreatures().get(0))));
		return table;
	}

}

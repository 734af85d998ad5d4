/*
 * Builds a one-column page table: the character's header info first, then one companion element
 * per creature below it. With a creature given, only that creature is printed; otherwise every
 * creature after index 0 is printed, so three creatures print the second and third.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.CompanionElement;
import org.cymeren.splimo.print.elements.HeadInfoElement;

/**
 * Companion creatures: either one given creature, or all creatures but the first, which the
 * equipment page already shows.
 */
public class CreaturesPage extends BasicPage {

	/**
	 * Null when the two-argument constructor is used, which switches getPage to printing the
	 * creatures after the first.
	 */
	private CreatureReference creature;

	//-------------------------------------------------------------------
	/**
	 * Prints every creature of the character after the first
	 */
	public CreaturesPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	public CreaturesPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, CreatureReference creature) {
		super(colorScheme, character);
		this.creature = creature;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = getTable(new HeadInfoElement(colorScheme, character));
		// With exactly one creature the list is empty and only the header prints; with no
		// creatures, subList(1, 0) throws IndexOutOfBoundsException.
		List<CreatureReference> creatures = (creature!=null) ? List.of(creature) : character.getCreatures().subList(1, character.getCreatures().size());
		for (CreatureReference ref : creatures)
			table.addCell(getCellFromElement(new CompanionElement(colorScheme, character, ref)));
		return table;
	}

}

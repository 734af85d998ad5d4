/*
 * Builds the magic page as one table: head info, then focus beside moonsign abilities, magic
 * schools, the spell list and the success levels of magic. The spell comparator is passed
 * unchanged to SpellsElement; this class sorts nothing itself.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import java.util.Comparator;

import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.FocusElement;
import org.cymeren.splimo.print.elements.HeadInfoElement;
import org.cymeren.splimo.print.elements.MagicSchoolElement;
import org.cymeren.splimo.print.elements.MagicSuccessLevelElement;
import org.cymeren.splimo.print.elements.MoonsignSkillElement;
import org.cymeren.splimo.print.elements.SpellsElement;

/**
 * Third page: focus and moonsign abilities, magic schools, the spells in the chosen order and
 * the success levels of magic.
 */
public class MagicPage extends BasicPage {

	/**
	 * Stored at construction and handed to SpellsElement on every getPage call.
	 */
	private Comparator<SpellValue> spellComparator;

	//-------------------------------------------------------------------
	public MagicPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Comparator<SpellValue> spellComparator) {
		super(colorScheme, character);
		this.spellComparator = spellComparator;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = getTable(new HeadInfoElement(colorScheme, character));
		// Cells fill the table in call order, so this order is the order of blocks on the page.
		table.addCell(getSideBySideCell(35, getCellFromElement(new FocusElement(colorScheme, character)), getCellFromElement(new MoonsignSkillElement(colorScheme, character))));
		table.addCell(getCellFromElement(new MagicSchoolElement(colorScheme, character)));
		table.addCell(getCellFromElement(new SpellsElement(colorScheme, character, spellComparator)));
		table.addCell(getCellFromElement(new MagicSuccessLevelElement(colorScheme, character)));
		return table;
	}

}

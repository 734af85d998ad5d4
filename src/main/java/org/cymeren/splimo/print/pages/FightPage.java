/*
 * Builds the combat page as one table headed by the head info, adding each block as a cell: life
 * beside defense, combat skills, melee weapons, ranged weapons, armor beside fighting success
 * levels, and shields. Each getPage call creates new element objects from the stored colour scheme
 * and character.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.ArmorElement;
import org.cymeren.splimo.print.elements.DefenseElement;
import org.cymeren.splimo.print.elements.FightSkillElement;
import org.cymeren.splimo.print.elements.FightSuccessLevelElement;
import org.cymeren.splimo.print.elements.HeadInfoElement;
import org.cymeren.splimo.print.elements.LifeElement;
import org.cymeren.splimo.print.elements.RangeWeaponsElement;
import org.cymeren.splimo.print.elements.ShieldElement;
import org.cymeren.splimo.print.elements.WeaponsElement;

/**
 * Second page: life and defense, combat skills, weapons, armor, shields and the success levels
 * of fighting.
 */
public class FightPage extends BasicPage {

	//-------------------------------------------------------------------
	public FightPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = getTable(new HeadInfoElement(colorScheme, character));
		// Cells fill the table in call order, so moving an addCell moves that block on the page.
		table.addCell(getSideBySideCell(56, getCellFromElement(new LifeElement(colorScheme, character)), getCellFromElement(new DefenseElement(colorScheme, character))));
		table.addCell(getCellFromElement(new FightSkillElement(colorScheme, character)));
		table.addCell(getCellFromElement(new WeaponsElement(colorScheme, character)));
		table.addCell(getCellFromElement(new RangeWeaponsElement(colorScheme, character)));
		// Armor and the fighting success levels share one row through getSideBySideCell, as life
		// and defense do above.
		table.addCell(getSideBySideCell(55, getCellFromElement(new ArmorElement(colorScheme, character)), getCellFromElement(new FightSuccessLevelElement(colorScheme, character))));
		table.addCell(getCellFromElement(new ShieldElement(colorScheme, character)));
		return table;
	}

}

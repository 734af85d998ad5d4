/*
 * Builds the heading strip of the character sheet: the character's name in a wide dark centre
 * cell, with four attributes on each side. Each side cell reads one attribute from the character
 * and prints its short label with the value, centred and shaded. The table has nine columns and
 * one row, and unlike the other elements shown it ends without addLastRow.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element with basic character stats.
 *
 */
public class HeadInfoElement extends BasicElement {

	public HeadInfoElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
		// Set after the super call so it replaces whatever spacing the base constructor assigned;
		// both constructors repeat this so the gap is 20 either way.
		spacingBefore = 20;
	}

	public HeadInfoElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
		spacingBefore = 20;
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getHeadInfoTable();
	}

	public PdfPTable getHeadInfoTable() {
		PdfPTable headInfoTable;
		headInfoTable = new PdfPTable(9);
		headInfoTable.setWidthPercentage(100);
		// Widths 8×4, 36, 8×4: the name cell takes 36% of the width and the eight attribute cells
		// share the rest equally.
		setRelativeTableWidths(headInfoTable, new int[]{8,8,8,8,36,8,8,8,8});
		Font font = CharacterPrintUtil.normalFont;

		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"AUS "+character.getAttribute(Attribute.CHARISMA).getValue(), font, true));
		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"BEW "+character.getAttribute(Attribute.AGILITY).getValue(), font, true));
		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"INT "+character.getAttribute(Attribute.INTUITION).getValue(), font, true));
		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"KON "+character.getAttribute(Attribute.CONSTITUTION).getValue(), font, true));
		// The fifth of nine cells, which puts the name in the middle with four attributes on each
		// side.
		headInfoTable.addCell(getWhiteOnDarkCell(
				character.getName(), CharacterPrintUtil.normalFontWhite, true));
		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"MYS "+character.getAttribute(Attribute.MYSTIC).getValue(), font, true));
		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"STÄ "+character.getAttribute(Attribute.STRENGTH).getValue(), font, true));
		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"VER "+character.getAttribute(Attribute.MIND).getValue(), font, true));
		headInfoTable.addCell(getCenteredLeftRightBorderCell(
				"WIL "+character.getAttribute(Attribute.WILLPOWER).getValue(), font, true));
		
		// Keeps the single row at its natural height rather than stretching it to fill leftover
		// space.
		headInfoTable.setExtendLastRow(false, false);

		return headInfoTable;
	}

	@Override
	public String getId() {
		return "headinfo";
	}

	@Override
	public int getRequiredColumns() {
		return 6;
	}

}

/*
 * Builds the combat-skill table of the character sheet as a three-column PDF table: a dark header
 * row, then one row per combat skill of the character, then the closing row from addLastRow.
 * createSkillsTable walks the skill list and hands each entry to generateRowFromSkill, which pulls
 * value, name and mastership text and passes them to addCombatSkillRow. That method places the
 * three cells and picks stripe colour and borders from the row index and whether the row is the
 * last one. With no combat skills the table holds just the header and the closing row.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element for Combat-Skills.
 *
 */
public class FightSkillElement extends BasicElement {

	public FightSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	public FightSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createSkillsTable();
	}

	private PdfPTable createSkillsTable() {
		PdfPTable skillsTable;

		skillsTable = new PdfPTable(3);
		skillsTable.setWidthPercentage(100);
		skillsTable.setSpacingBefore(spacingBefore);
		// Relative widths 15/8/77 add up to 100, so the masteries column takes most of the width.
		setRelativeTableWidths(skillsTable, new int[]{15, 8, 77});

		skillsTable.addCell(getWhiteOnDarkCellSmall("Kampf-Fertigkeit"));
		skillsTable.addCell(getWhiteOnDarkCellSmall("Wert", true));
		skillsTable.addCell(getWhiteOnDarkCellSmall("Meisterschaften/Spezialisierungen"));

		// Row index that drives both the grey striping and the last-row test.
		int x = 0;
		List<SkillValue> skills = character.getSkills(Skill.SkillType.COMBAT);
		for (SkillValue skillValue : skills) {
			Skill skill = skillValue.getSkill();
			// The last-row flag is true only for index skills.size()-1, so exactly one skill row
			// gets the bottom border.
			generateRowFromSkill(skillsTable, x, skillValue, skill, x==skills.size()-1);
			x++;
		}
		addLastRow(skillsTable);
		return skillsTable;
	}

	/**
	 * @param skillsTable
	 * @param x
	 * @param skillValue
	 * @param skill
	 * @param lastRow
	 */
	private void generateRowFromSkill(PdfPTable skillsTable,
			int x, SkillValue skillValue, Skill skill, boolean lastRow) {
		int value = skillValue.getValue();
		String name = skill.getName();
		String masterships = CharacterPrintUtil.getMastershipsAsString(skillValue);
		// Even indices are grey, so rows 0, 2, 4 are shaded and 1, 3, 5 are plain.
		addCombatSkillRow(skillsTable, name, value, masterships, x%2==0, lastRow);
	}

	/**
	 * @param skillsTable
	 * @param nameCombat
	 * @param value
	 * @param masterships
	 * @param grey
	 * @param lastRow
	 */
	private void addCombatSkillRow(PdfPTable skillsTable,
			String nameCombat, int value, String masterships,
			boolean grey, boolean lastRow) {
		Font font = CharacterPrintUtil.smallFont;
		Font boldFont = CharacterPrintUtil.smallFontBold;
		// The border flags are separate bits, so adding BOTTOM below sets that bit just as a
		// bitwise OR would.
		int border = PdfPCell.LEFT|PdfPCell.RIGHT;
		// the last row also gets a bottom border
		if (lastRow)
			border+=PdfPCell.BOTTOM;

		skillsTable.addCell(getPdfPCell(nameCombat, font, grey, border));
		// The value cell ignores the computed border and uses its own centred bold bordered cell
		// in every row.
		skillsTable.addCell(getCenteredFullFatBorderCell(String.valueOf(value), boldFont, grey));
		skillsTable.addCell(getPdfPCell(masterships, font, grey, border));
	}

	@Override
	public String getId() {
		return "fightSkill";
	}

	@Override
	public int getRequiredColumns() {
		return 6;
	}

}

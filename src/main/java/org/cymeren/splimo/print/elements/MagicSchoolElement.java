/*
 * Builds the magic-school table of the character sheet with six columns. It lists only magic
 * skills whose value is above zero, using SkillsElement's row generator, and pads with blank
 * striped rows up to a target row count. That count is MAX_ROWS plus the growth offset from the
 * rendering parameter. The element reports the EXPAND_VERTICAL feature. In template mode the
 * listing stops once the target is reached; otherwise every school with a positive value is
 * printed even past the target.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.List;

import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element for MagicSchools
 *
 */
public class MagicSchoolElement extends BasicElement {
	
	/**
	 * Base number of rows before the vertical growth offset is added.
	 */
	public static final int MAX_ROWS = 10;

	public MagicSchoolElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	public MagicSchoolElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createMagicSchoolsTable(parameter);
	}

	private PdfPTable createMagicSchoolsTable(PDFPrintElement.RenderingParameter parameter) {
		// With an offset of 2, rows is 12: three schools fill rows 0 to 2, blank rows fill 3 to
		// 11, and row 11 gets the last-row flag.
		int rows = MAX_ROWS + parameter.getVerticalGrowthOffset();
		
		PdfPTable skillsTable = new PdfPTable(6);
		skillsTable.setSpacingBefore(spacingBefore);
		skillsTable.setWidthPercentage(100);
		setRelativeTableWidths(skillsTable, new int[]{18, 7, 7, 10, 6, 52});
		skillsTable.addCell(getWhiteOnDarkCellSmall("Schule"));
		skillsTable.addCell(getWhiteOnDarkCellSmall("Wert", true));
		skillsTable.addCell(getWhiteOnDarkCellSmall("Punkte", true));
		skillsTable.addCell(getWhiteOnDarkCellSmall("Attribute", true));
		skillsTable.addCell(getWhiteOnDarkCellSmall("mod.", true));
		skillsTable.addCell(getWhiteOnDarkCellSmall("Meisterschaften/Spezialisierungen"));


		// Add Rows
		int x = 0;

		List<SkillValue> skills = character.getSkills(Skill.SkillType.MAGIC);
		// The index of the row that takes the bottom border comes from
		// TemplateMagicSchoolElement.lastRow using the skill list, the row target and the template
		// flag.
		int lastRow = TemplateMagicSchoolElement.lastRow(skills, rows, isTemplate);
		for (SkillValue skillValue : skills) {
			Skill skill = skillValue.getSkill();
			if (skillValue.getValue()>0) {
				// x counts printed rows only, so skipped zero-value schools leave no gap in the
				// striping.
				new SkillsElement(colorScheme, character).generateRowFromSkill(skillsTable, x, skillValue, skill, x==lastRow);
				x++;
				if (x >= rows && isTemplate)
					break;
			}
		}

		// fill up with empty rows
		if (x<rows) {
			for (; x < rows; x++) {
				// The blank row keeps alternating stripes from x, and only index rows-1 gets the
				// last-row flag.
				SkillsElement.addFertigkeitenRow(skillsTable, " ", " ", " ", " ", " ", " ", " ",x % 2 == 0, x == rows - 1);
			}
		}

		addLastRow(skillsTable);
		return skillsTable;
	}

	@Override
	public String getId() {
		return "magicschool";
	}

	@Override
	public int getRequiredColumns() {
		return 6;
	}

	/**
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Answers true for EXPAND_VERTICAL and defers every other feature to the base class.
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL)
			return true;
		return super.hasFeature(feature);
	}
}

/*
 * Renders the character's normal skills as a striped PDF table, one row per skill with its total
 * value, raw points, the two attributes it uses and any modifier. The horizontal growth offset
 * picks the layout: offset 0 gives a five-column table. Any other offset, reached by the single
 * growth step of 3, gives a six-column table with an extra masterships/specializations column.
 * Both layouts go through generateRowFromSkill, which works out the total, and addFertigkeitenRow,
 * which writes the cells and leaves out the sixth one when no mastership text is passed.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.Iterator;
import java.util.List;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Für eine Ansicht der Fertigkeiten mit möglichen Spalten
 */
public class TemplateSkillsElement extends BasicElement {

	public TemplateSkillsElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character); 
	}

	public TemplateSkillsElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character,isTemplate); 
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// Any nonzero offset gives the wide table; the growth methods only ever move between 0 and
		// 3.
		if (parameter.getHorizontalGrowthOffset()==0)
			return createSmallSkillsTable();
		else
			return createSkillsTable();
	}

	private PdfPTable createSmallSkillsTable() {
		PdfPTable table = new PdfPTable(5);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
		// Five relative widths for the five header cells; the skill name takes the largest share.
		setRelativeTableWidths(table, new int[] { 30, 8, 9, 15, 8 });
		table.addCell(getWhiteOnDarkCellSmall("Fertigkeit"));
		table.addCell(getWhiteOnDarkCellSmall("Wert", true));
		table.addCell(getWhiteOnDarkCellSmall("Punkte", true));
		table.addCell(getWhiteOnDarkCellSmall("Attribute", true));
		table.addCell(getWhiteOnDarkCellSmall("mod.", true));

		int x = 0;
		List<SkillValue> skills = character.getSkills(Skill.SkillType.NORMAL);
		for (Iterator<SkillValue> iterator = skills.iterator(); iterator.hasNext();) {
			SkillValue skillValue = iterator.next();
			Skill fert = skillValue.getSkill();

			// Only the last index gets the bottom border; false keeps each row at five cells to
			// match the header. An empty skill list leaves only the header and the last row.
			generateRowFromSkill(table, x, skillValue, fert,x == skills.size() - 1, false);
			x++;
		}

		addLastRow(table);
		return table;
	}
	
	
	private PdfPTable createSkillsTable() {
		PdfPTable table = new PdfPTable(6);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
		// The masterships column takes 52 of 100 parts, which shrinks the name column to 18.
		setRelativeTableWidths(table, new int[] { 18, 7, 7, 10, 6, 52 });
		table.addCell(getWhiteOnDarkCellSmall("Fertigkeit"));
		table.addCell(getWhiteOnDarkCellSmall("Wert", true));
		table.addCell(getWhiteOnDarkCellSmall("Punkte", true));
		table.addCell(getWhiteOnDarkCellSmall("Attribute", true));
		table.addCell(getWhiteOnDarkCellSmall("mod.", true));
		table.addCell(getWhiteOnDarkCellSmall("Meisterschaften/Spezialisierungen"));

		int x = 0;
		List<SkillValue> skills = character.getSkills(Skill.SkillType.NORMAL);
		for (Iterator<SkillValue> iterator = skills.iterator(); iterator.hasNext();) {
			SkillValue skillValue = iterator.next();
			Skill fert = skillValue.getSkill();

			generateRowFromSkill(table, x, skillValue, fert,x == skills.size() - 1, true);
			x++;
		}

		addLastRow(table);
		return table;
	}

	void generateRowFromSkill(PdfPTable table, int x, SkillValue skillValue, Skill skill, boolean lastRow,boolean withMasterships) {
		int value = skillValue.getValue();
		String name = skillValue.getName();
		// Names longer than 24 characters are cut to their first 24.
		if (name.length() > 24)
			name = name.substring(0, 24);

		Attribute attribute1 = skill.getAttribute1();
		Attribute attribute2 = skill.getAttribute2();
		String attribute1Name = attribute1.getShortName();
		String attribute2Name = attribute2.getShortName();
		int valAttribute1 = character.getAttribute(attribute1).getValue();
		int valAttribute2 = character.getAttribute(attribute2).getValue();

		int modifier = skillValue.getModifier();
		// The total adds both attribute values, the points and the modifier: attributes 3 and 2, 6
		// points and modifier -1 give 10.
		int gesamt = valAttribute1 + valAttribute2 + value + modifier;
		// A zero modifier prints as an empty cell instead of "0".
		String modString = (modifier == 0) ? "" : String.valueOf(modifier);
		// Stays null in the narrow layout, which tells addFertigkeitenRow to leave out the last
		// column.
		String masterships = null;
		if (withMasterships)
			masterships = CharacterPrintUtil.getMastershipsAsString(skillValue);
		// Argument order matters: the raw points go to the points parameter and the computed total
		// to value, which fills the bold "Wert" column.
		addFertigkeitenRow(table, name, attribute1Name, attribute2Name, String.valueOf(value),
				String.valueOf(gesamt), modString, masterships, (x % 2 == 0), lastRow);
	}

	static void addFertigkeitenRow(PdfPTable table, String name, String attr1, String attr2, String points,
			String value, String modifier, String masterships, boolean grey, boolean lastRow) {

		Font font = CharacterPrintUtil.smallFont;
		Font boldFont = CharacterPrintUtil.smallFontBold;
		
        // Border 12 draws left and right edges; the last row adds Rectangle.BOTTOM for the bottom edge.
        int border = 12;
        if (lastRow)
            border += Rectangle.BOTTOM;

		table.addCell(getPdfPCell(name, font, grey, border));
		// The total gets its own full-border cell in bold, unlike the side-bordered cells around
		// it.
		table.addCell(getCenteredFullFatBorderCell(value, boldFont, grey));
		table.addCell(getCenteredPdfPCell(points, font, grey, border));
		table.addCell(getCenteredPdfPCell(attr1 + "/" + attr2, font, grey, border));
		table.addCell(getCenteredPdfPCell(modifier, font, grey, border));
		// Without this check the five-column table would get six cells per row, and every later
		// row would shift by one cell.
		if (masterships != null)
			table.addCell(getPdfPCell(masterships, font, grey, border));
	}

	@Override
	public String getId() {
		return "skills";
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 3;
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		if (feature == PDFPrintElementFeature.EXPAND_HORIZONTAL)
			return true;
		return super.hasFeature(feature);
	}

	@Override
	public int getNextHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
		// One growth step of 3 from offset 0; at offset 3 getPreviousHorizontalGrowth reports the
		// same 3 to shrink back.
		if (parameter.getHorizontalGrowthOffset()==0)
			return 3;
		return 0;
	}

	@Override
	public int getPreviousHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
		if (parameter.getHorizontalGrowthOffset()==3)
			return 3;
		return 0;
	}

}

/*
 * Renders a compact three-column PDF table of a character's masterships and specializations, with
 * each row giving the entry's name, its level and the skill it belongs to. get turns the ordinal
 * in the rendering parameter into a FilterOption. It then writes a header titled with that
 * option's localized name, fills rows from the matching skill types and closes the table with
 * addLastRow. The body always has MAX_ROWS plus the vertical growth offset rows: entries are cut
 * off early and blank rows fill the rest. getFilterOptions lists names in enum order, so the list
 * index a caller picks is the same ordinal get later resolves.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Für eine minimale Ansicht der Spezialisierungen die 3 Spalten in einer
 * Tabelle ausgeben.
 */
public class TemplateMastershipShortElement extends BasicElement {
	
	/**
	 * Base number of body rows; the vertical growth offset from the rendering parameter is added
	 * to it, so an offset of 2 gives 12 rows.
	 */
	private final static int MAX_ROWS = 10;
	
	/**
	 * Declaration order matters: get uses the parameter's filter option as an index into values(),
	 * so ALL is 0, FIGHT 1, MAGIC 2 and COMMON 3.
	 */
	public enum FilterOption {
		ALL,
		FIGHT,
		MAGIC,
		COMMON;
		
		public String getName() {
			// Looks up a print text keyed by the constant's name, e.g.
			// "filter.mastershipselement.FIGHT".
			return CharacterPrintUtil.PRINT.getString("filter.mastershipselement."+this);
		}
	}
	
	public TemplateMastershipShortElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character); 
	}

	public TemplateMastershipShortElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character,isTemplate); 
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getMastershipTable(parameter);
	}

	private PdfPTable getMastershipTable(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		table.setSpacingBefore(spacingBefore);
		setRelativeTableWidths(table, new int[]{55, 15, 30});

		// The filter index must lie in 0..3; any other value makes the values()[...] lookup throw
		// ArrayIndexOutOfBoundsException.
		addTableHeader(table, FilterOption.values()[parameter.getFilterOption()].getName());
		createMastershipsRowsByType(table,FilterOption.values()[parameter.getFilterOption()], parameter.getVerticalGrowthOffset());
		addLastRow(table);
		return table;
	}

	private void createMastershipsRowsByType(PdfPTable table,FilterOption filterOption,int verticalGrowthOffset) {
		List<SkillValue> skills = new ArrayList<>();
		int i = 0;

		switch (filterOption) {
		case ALL:
		{
			// ALL joins normal, combat and magic skills in that order, so rows come out grouped by
			// skill type.
			skills = character.getSkills(Skill.SkillType.NORMAL);
			skills.addAll(character.getSkills(Skill.SkillType.COMBAT));
			skills.addAll(character.getSkills(Skill.SkillType.MAGIC));
			break;
		}
		case FIGHT:
			skills = character.getSkills(Skill.SkillType.COMBAT);
			break;
		case MAGIC:
			skills = character.getSkills(Skill.SkillType.MAGIC);
			break;
		case COMMON:
			skills = character.getSkills(Skill.SkillType.NORMAL);
			break;
		}
		// Worked case: with offset 0 this is 10; the loop below stops after 9 entries and the
		// padding loop writes the tenth row.
		int maxZeilen = MAX_ROWS + verticalGrowthOffset;
		
		// 12 is Rectangle.LEFT plus Rectangle.RIGHT, so rows get side edges only; the bottom edge
		// is added for the final row.
		int border = 12;
		// The label lets the inner loop end both loops at once when the row budget is used up.
		skillLoop:
		for (SkillValue skill : skills) {
			List<MastershipReference> masterships = skill.getMasterships();
			for (MastershipReference mastership : masterships) {
				if (i== masterships.size()-1 && i== (maxZeilen-1))
					border+=Rectangle.BOTTOM;
				// ohne Meisterschaft handelt es sich um eine Spezialisierung
				if (mastership.getMastership()==null) {
					// A reference without a mastership is shown as a specialization: its name gets
					// the "(S)" suffix and the specialization's level is shown.
					table.addCell(getPdfPCell(mastership.getSpecialization().getName()+"(S)", CharacterPrintUtil.smallFont,
							(i % 2 == 0), border));
					table.addCell(getCenteredPdfPCell(
							String.valueOf(mastership.getSpecialization().getLevel()), CharacterPrintUtil.smallFont,
							(i % 2 == 0), border));
					table.addCell(getPdfPCell(
							skill.getSkill().getName(), CharacterPrintUtil.smallFont, (i % 2 == 0), border));
				} else {
				table.addCell(getPdfPCell(mastership.getMastership().getName(), CharacterPrintUtil.smallFont,
						(i % 2 == 0), border));
				table.addCell(getCenteredPdfPCell(
						String.valueOf(mastership.getMastership().getLevel()), CharacterPrintUtil.smallFont,
						(i % 2 == 0), border));
				table.addCell(getPdfPCell(
						skill.getSkill().getName(), CharacterPrintUtil.smallFont, (i % 2 == 0), border));
				}
				// i counts rows across all skills, so the alternating flag (i % 2) continues over
				// skill boundaries instead of restarting for each skill.
				i++;
				// Stopping one short of maxZeilen means at least one padding row always follows,
				// and that row carries the bottom border.
				if (i >= maxZeilen-1)
					break skillLoop;
			}
		}
		// fill up with empty rows to a fixed height
		while (i < maxZeilen) {
			// Only the last padding row adds Rectangle.BOTTOM; a character with no masterships
			// gets maxZeilen blank rows.
			if (i==maxZeilen-1)
				border+=Rectangle.BOTTOM;
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i % 2 == 0),border));
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i % 2 == 0),border));
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i % 2 == 0),border));
			i++;
		}
	}

	private void addDummyCell(PdfPTable table) {
		PdfPCell cell = getPdfPCell(" ", CharacterPrintUtil.tinyFont, false);
		cell.setColspan(4);
		table.addCell(cell);
	}

	private void addTableHeader(PdfPTable table, String title) {
		// The first header cell shows the filter name above the entry names, matching the three
		// body columns.
		table.addCell(getWhiteOnDarkCellSmall(title));
		table.addCell(getWhiteOnDarkCellSmall("Schw."));
		table.addCell(getWhiteOnDarkCellSmall("Fertigkeit"));
	}

	@Override
	public String getId() {
		return "mastershipsshort";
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
		// Filtering and vertical growth are both used by getMastershipTable through the parameter;
		// every other feature falls back to the base class.
		if (feature != PDFPrintElementFeature.FILTER && feature != PDFPrintElementFeature.EXPAND_VERTICAL)
			return super.hasFeature(feature);
		return true;
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#getFilterOptions()
	 */
	@Override
	public List<String> getFilterOptions() {
		// Names come out in ordinal order, which matches the index lookup in getMastershipTable.
		return Arrays.stream( FilterOption.values() )
		        .map( FilterOption::getName )
		        .collect( Collectors.toList() );
	}

}

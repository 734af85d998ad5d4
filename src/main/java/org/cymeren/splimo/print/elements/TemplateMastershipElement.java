/*
 * Prints a character's masterships and specializations as a four-column PDF table whose skill set
 * is chosen by a filter. get reads the filter index from the rendering parameter and maps it onto
 * FilterOption in declaration order for both the header title and the skill selection.
 * createMastershipsRowsByType writes one row per entry, followed by blank rows up to MAX_ROWS plus
 * the vertical growth offset. getFilterOptions lists the option names in the same order, so the
 * index the layout passes back lines up with values().
 */
package org.cymeren.splimo.print.elements;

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
 * Generate PDF Element for masterships and specializations of skills
 */
public class TemplateMastershipElement extends BasicElement {

    /**
     * Base row count, to which the vertical growth offset is added.
     */
    private final static int MAX_ROWS = 10;

    public enum FilterOption {
    	ALL,
    	FIGHT,
    	MAGIC,
    	COMMON
    	;

		public String getName() {
			// Looks up a display name keyed by the constant's name, for example
			// "filter.mastershipselement.FIGHT".
			return CharacterPrintUtil.PRINT.getString("filter.mastershipselement."+this);
		}

    }

	public TemplateMastershipElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

    public TemplateMastershipElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
        super(colorScheme,character,isTemplate);
    }

	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        return getMastershipTable(parameter);
    }

    private PdfPTable getMastershipTable(PDFPrintElement.RenderingParameter parameter) {
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100f);
        table.setSpacingBefore(spacingBefore);
        // Entry name gets 25 parts of the width, level 6, skill name 19 and effect text 50.
        setRelativeTableWidths(table, new int[]{25,6,19,50});

        // The first header cell shows the filter's display name rather than a fixed title.
        addTableHeader(table, FilterOption.values()[parameter.getFilterOption()].getName());
        createMastershipsRowsByType(table, FilterOption.values()[parameter.getFilterOption()], parameter.getVerticalGrowthOffset());
      
        addLastRow(table);
        return table;
    }
    

    private void createMastershipsRowsByType(PdfPTable table, FilterOption filterOption, int verticalGrowthOffset) {
    	
    	List<SkillValue> skills = new ArrayList<>();
    	int i = 0;
    	switch (filterOption) {
    	// ALL appends combat and magic skills to the list returned for normal skills, so entries
    	// come in normal, combat, magic order.
    	case ALL:
    		skills = character.getSkills(Skill.SkillType.NORMAL);
    		skills.addAll(character.getSkills(Skill.SkillType.COMBAT));
    		skills.addAll(character.getSkills(Skill.SkillType.MAGIC));
    		break;
    	case COMMON:
    		skills = character.getSkills(Skill.SkillType.NORMAL);
    		break;
    	case FIGHT:
    		skills = character.getSkills(Skill.SkillType.COMBAT);
    		break;
    	case MAGIC:
    		skills = character.getSkills(Skill.SkillType.MAGIC);
    		break;
    	}
    	
    	// Total data rows; with a vertical offset of 2 this is 12, entries and blanks together.
    	int maxZeilen= MAX_ROWS + verticalGrowthOffset;
    	
    	// border is shared by every row and only ever grows, so once BOTTOM is added all later
    	// cells keep it.
    	int border = PdfPCell.LEFT + PdfPCell.RIGHT;
        skillLoop:
        for (SkillValue skill: skills) {
            List<MastershipReference> masterships = skill.getMasterships();
            for (MastershipReference mastership: masterships) {
                if (i == masterships.size() -1  && i == maxZeilen-1)
                    border += PdfPCell.BOTTOM;

                // A null mastership marks a specialization. Its name gets an "(S)" suffix, its
                // level comes from the specialization, and the effect column stays blank.
                if (mastership.getMastership() == null) {
                	table.addCell(getPdfPCell(mastership.getSpecialization().getName()+"(S)", CharacterPrintUtil.smallFont, (i%2==0), border));
                	table.addCell(getCenteredPdfPCell(String.valueOf(mastership.getSpecialization().getLevel()), CharacterPrintUtil.smallFont, (i%2==0), border));
                    table.addCell(getPdfPCell(skill.getSkill().getName(), CharacterPrintUtil.smallFont, (i%2==0), border));
                    table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i%2==0), border));
                }
                else {
                    // Masterships fill the effect column with their short description.
                    table.addCell(getPdfPCell(mastership.getMastership().getName(), CharacterPrintUtil.smallFont, (i%2==0), border));
                    table.addCell(getCenteredPdfPCell(String.valueOf(mastership.getMastership().getLevel()), CharacterPrintUtil.smallFont, (i%2==0), border));
                    table.addCell(getPdfPCell(skill.getSkill().getName(), CharacterPrintUtil.smallFont, (i%2==0), border));
                    table.addCell(getPdfPCell(mastership.getMastership().getShortDescription(), CharacterPrintUtil.smallFont, (i%2==0), border));
                }
                
                i++;
                // Stops listing masterships of all skills at index maxZeilen-1. The filler loop can
                // then draw the final row with the bottom border. For example, with 10 rows, after
                // nine entries the filler adds row 9.
                if (i >= maxZeilen -1 )
                    break skillLoop;                
            }
        }
        // Blank rows continue i, keeping the alternating shading. With 3 entries and 10 rows, rows
        // 3 to 9 are blank and row 9 gets the bottom edge. With no entries every row is blank.
        for (; i < maxZeilen; i++) {
            if (i == maxZeilen-1)
                border += PdfPCell.BOTTOM;              
            table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i%2==0), border));
            table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i%2==0), border));
            table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i%2==0), border));
            table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (i%2==0), border));
        }
	}

	private void addDummyCell(PdfPTable table) {
        PdfPCell cell = getPdfPCell(" ", CharacterPrintUtil.tinyFont, false);
        cell.setColspan(4);
        table.addCell(cell);
        
    }

    private void addTableHeader(PdfPTable table, String title) {
        table.addCell(getWhiteOnDarkCellSmall(title));
        // Column headings follow the row order of level, skill and effect.
        table.addCell(getWhiteOnDarkCellSmall("Schw."));
        table.addCell(getWhiteOnDarkCellSmall("Fertigkeit"));        
        table.addCell(getWhiteOnDarkCellSmall("Wirkung"));
    }

	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "masterships";
	}

	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 6;
	}

    @Override
    public boolean hasFeature(PDFPrintElementFeature feature) {
        // Filtering and vertical growth are the features added here; all others defer to
        // BasicElement.
        if (feature == PDFPrintElementFeature.FILTER || feature == PDFPrintElementFeature.EXPAND_VERTICAL)
            return true;
        return super.hasFeature(feature);
    }

	/**
	 * @see de.rpgframework.print.PDFPrintElement#getFilterOptions()
	 */
	@Override
	public List<String> getFilterOptions() {
		// Names come out in declaration order, matching the index that getMastershipTable reads
		// back through values().
		return Arrays.stream(FilterOption.values()).map(FilterOption::getName).collect(Collectors.toList());
	}

}

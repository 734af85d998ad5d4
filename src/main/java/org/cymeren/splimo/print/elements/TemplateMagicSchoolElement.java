/*
 * Prints a character's magic schools as a PDF table with a set number of rows, MAX_ROWS plus the
 * vertical growth offset. get picks a five-column table at horizontal offset 0, and a six-column
 * table with masterships when widened. Both list only schools with a value above zero, fill the
 * remaining rows with blanks and close with addLastRow. Row drawing comes from SkillsElement for
 * the wide table and TemplateSkillsElement for the narrow one. lastRow decides which row index
 * carries the closing flag.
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

public class TemplateMagicSchoolElement extends BasicElement {

    /**
     * Base number of school rows, to which the vertical growth offset is added.
     */
    public static final int MAX_ROWS = 10;

    public TemplateMagicSchoolElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
        super(colorScheme,character,isTemplate);
    }

	public TemplateMagicSchoolElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        if (parameter.getHorizontalGrowthOffset() == 0)
            return createSmallMagicSchoolsTable(parameter);
        else
            return createMagicSchoolsTable(parameter);
    }

    private PdfPTable createMagicSchoolsTable(PDFPrintElement.RenderingParameter parameter) {
        // With a vertical offset of 3 the table holds 13 rows, counting printed schools and blanks
        // together.
        int rows = MAX_ROWS + parameter.getVerticalGrowthOffset();
        
        PdfPTable table = new PdfPTable(6);
        table.setSpacingBefore(spacingBefore);

        table.setWidthPercentage(100f);
        // Value, points, attributes and modifier are narrow columns, and the masterships text
        // takes the remaining 52 parts.
        setRelativeTableWidths(table, new int[]{18,7,7,10,6,52});

        table.addCell(getWhiteOnDarkCellSmall("Schule"));
        table.addCell(getWhiteOnDarkCellSmall("Wert",true));
        table.addCell(getWhiteOnDarkCellSmall("Punkte",true));
        table.addCell(getWhiteOnDarkCellSmall("Attribute",true));
        table.addCell(getWhiteOnDarkCellSmall("mod.",true));
        table.addCell(getWhiteOnDarkCellSmall("Meisterschaften/Spezialisierungen"));

        int x = 0;
        SkillsElement skillsTable = new SkillsElement(colorScheme,character);            
        List<SkillValue> skills = character.getSkills(Skill.SkillType.MAGIC);
        int lastRow = lastRow(skills, rows, isTemplate);
        for (SkillValue skillValue: skills) {
            Skill skill = skillValue.getSkill();
            // Schools with value 0 are skipped and don't advance x. Shading and the last-row index
            // therefore follow printed rows, not list positions.
            if (skillValue.getValue() > 0) {
            skillsTable.generateRowFromSkill(table, x, skillValue, skill,(x==lastRow));                
            x++;

            // Only a template is capped at rows; a character sheet keeps printing every school
            // past the limit. That is why lastRow counts printed schools in that case.
            if (x >= rows && isTemplate)
                break;
            }
        }
        
        // Fill up
        if (x < rows) {         
            // Blank rows continue x from where the schools stopped, so shading keeps alternating
            // and the row at rows-1 gets the closing flag. With 4 printed schools and 10 rows,
            // rows 4 to 9 are blank.
            for (; x<rows; x++) {
                SkillsElement.addFertigkeitenRow(table, " ", " ", " ", " ", " ", " ", " ", (x%2==0), (x==rows-1));
            }
            
        }
        
        addLastRow(table);      

        return table;
	}
    
    
    private PdfPTable createSmallMagicSchoolsTable(PDFPrintElement.RenderingParameter parameter) {
        
        int rows = MAX_ROWS + parameter.getVerticalGrowthOffset();
        PdfPTable table = new PdfPTable(5);
        table.setSpacingBefore(spacingBefore);

        table.setWidthPercentage(100f);
        setRelativeTableWidths(table, new int[]{40,12,17,18,12});
        
        table.addCell(getWhiteOnDarkCellSmall("Schule"));
        table.addCell(getWhiteOnDarkCellSmall("Wert",true));
        table.addCell(getWhiteOnDarkCellSmall("Punkte",true));
        table.addCell(getWhiteOnDarkCellSmall("Attribute",true));
        table.addCell(getWhiteOnDarkCellSmall("mod.",true));
        
        int x= 0;
        // Unlike the wide table, rows here go through TemplateSkillsElement with false as the
        // extra argument. The blank rows below pass null as their last value where the wide table
        // passes a blank.
        TemplateSkillsElement skillsTable = new TemplateSkillsElement(colorScheme,character);            
        List<SkillValue> skills = character.getSkills(Skill.SkillType.MAGIC);
        int lastRow = lastRow(skills, rows, isTemplate);
        for (SkillValue skillValue: skills) {
            Skill skill = skillValue.getSkill();
            if (skillValue.getValue() > 0) {
            skillsTable.generateRowFromSkill(table, x, skillValue, skill,(x==lastRow),false);                
            x++;

            if (x >= rows && isTemplate)
                break;
            } 
        }
        
        
        if (x < rows) {         
            for (; x<rows; x++) {
                TemplateSkillsElement.addFertigkeitenRow(table, " ", " ", " ", " ", " ", " ", null, (x%2==0), (x==rows-1));
            }
            
        }

        addLastRow(table);
        return table;
    }   

    /**
     * @return the index of the row that closes the table: in a template the last of the rows,
     *   else the last printed school when schools with a value outnumber the rows
     */
    static int lastRow(List<SkillValue> skills, int rows, boolean isTemplate) {
        if (isTemplate)
            return rows-1;
        int printed = 0;
        for (SkillValue skillValue : skills) {
            if (skillValue.getValue() > 0)
                printed++;
        }
        // With 12 schools above zero and 10 rows the result is 11, the last printed school. With 4
        // schools it is 9, the final blank row.
        return Math.max(printed, rows)-1;
    }

	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "magicschool";
	}

	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 3;
	}

    @Override
    public boolean hasFeature(PDFPrintElementFeature feature) {
        if (feature == PDFPrintElementFeature.EXPAND_VERTICAL || feature == PDFPrintElementFeature.EXPAND_HORIZONTAL)
            return true;
        return super.hasFeature(feature);
    }

    @Override
    public int getNextHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
        // Widens by 3 only from the base offset.
        return parameter.getHorizontalGrowthOffset()==0?3:0;
    }

    @Override
    public int getPreviousHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
        // At offset 3 it can step back by 3, returning to the narrow layout; at any other offset
        // it reports 0.
        return parameter.getHorizontalGrowthOffset()==3?3:0;
    }




}

/*
 * Prints a character's combat skills as a PDF table whose width is chosen by the horizontal growth
 * offset. At offset 0 it is a two-column name/value table; otherwise a three-column table adds
 * each skill's masterships and specializations. Both builders write a header row, then one row per
 * combat skill through generateRowFromSkill and addCombatSkillRow, then addLastRow. The growth
 * methods report that the element can widen by 4 from offset 0 and step back by 2 from offset 4.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.List;

import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class TemplateFightSkillElement extends BasicElement {

    public TemplateFightSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {  
		super(colorScheme, character);
	}

    public TemplateFightSkillElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
        super(colorScheme,character,isTemplate);
    }

	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// Offset 0 is the unwidened slot, so only the compact two-column layout is built there.
		if (parameter.getHorizontalGrowthOffset() == 0)
		    return createSmallSkillsTable();
		else
		    return createSkillsTable();
	}

    private PdfPTable createSkillsTable() {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100f);
        table.setSpacingBefore(spacingBefore);
        // Name gets 15 parts of the width, value 8 and the masterships text 77.
        setRelativeTableWidths(table, new int[]{15,8,77});

        table.addCell(getWhiteOnDarkCellSmall("Kampf-Fertigkeit"));
        table.addCell(getWhiteOnDarkCellSmall("Wert",true));
        table.addCell(getWhiteOnDarkCellSmall("Meisterschaften/Spezialisierungen"));
                
        int x = 0;
        List<SkillValue> skills = character.getSkills(Skill.SkillType.COMBAT);
        for (SkillValue skillValue: skills) {
            Skill skill = skillValue.getSkill();
            // The last-row flag is true only for the final skill, so only that row gets a bottom
            // edge. An empty skill list yields no data rows, just the header and addLastRow.
            generateRowFromSkill(table, x, skillValue, skill,(x==skills.size()-1),true);
            x++;
        }


        addLastRow(table);
        
        return table;
    }


	private PdfPTable createSmallSkillsTable() {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);
        table.setSpacingBefore(spacingBefore);
        setRelativeTableWidths(table, new int[]{75,25});

        table.addCell(getWhiteOnDarkCellSmall("Kampf-Fertigkeit"));
        table.addCell(getWhiteOnDarkCellSmall("Wert",true));
             
        int x = 0;
        List<SkillValue> skills = character.getSkills(Skill.SkillType.COMBAT);
        for (SkillValue skillValue: skills) {
            Skill skill = skillValue.getSkill();
            generateRowFromSkill(table, x, skillValue, skill,(x==skills.size()-1),false);
            x++;
        }
        
        addLastRow(table);      
        return table;        
    }


    /**
     * x is the row index, and even indexes produce shaded rows, so shading alternates starting
     * with a shaded first row. Passing withMasterships false leaves masterships null, which makes
     * addCombatSkillRow emit two cells to match the two-column table.
     */
    private void generateRowFromSkill(PdfPTable table, int x, SkillValue skillValue, Skill skill, boolean lastRow, boolean withMasterships) {
        
        int value = skillValue.getValue();
        String name = skill.getName();
        String masterships = null;
        if (withMasterships) {
            masterships = CharacterPrintUtil.getMastershipsAsString(skillValue);
        }
        addCombatSkillRow(table,name,value, masterships, (x%2==0), lastRow);
    
    }

    private void addCombatSkillRow(PdfPTable table, String name, int value, String masterships, boolean grey, boolean lastRow) {
        Font font = CharacterPrintUtil.smallFont;
        Font boldFont = CharacterPrintUtil.smallFontBold;
        // Data rows get only side edges, and BOTTOM is added for the final row so it closes the
        // frame.
        int border = PdfPCell.LEFT + PdfPCell.RIGHT;
        if (lastRow)
            border += PdfPCell.BOTTOM;
        table.addCell(getPdfPCell(name, font, grey, border));
        // The value cell draws its own full bold border whatever lastRow is.
        table.addCell(getCenteredFullFatBorderCell(String.valueOf(value), boldFont, grey));
        if (masterships != null) {
            table.addCell(getPdfPCell(masterships, font, grey, border));
            }
        }
    
    
	@Override
	public String getId() {
		return "fightSkill";
	}
	
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 2;
	}

    @Override
    public boolean hasFeature(PDFPrintElementFeature feature) {
        if (feature == PDFPrintElementFeature.EXPAND_HORIZONTAL)
            return true;
        return super.hasFeature(feature);
    }

    @Override
    public int getNextHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
        // Reports a growth of 4 only from the base offset; once widened it asks for no further
        // growth.
        return parameter.getHorizontalGrowthOffset()==0?4:0;
    }

    @Override
    public int getPreviousHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
        // From offset 4 the element can step back by 2; at any other offset it reports 0.
        return parameter.getHorizontalGrowthOffset()==4?2:0;

    }


}

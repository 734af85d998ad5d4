/*
 * Builds the armor table: a header row, a row of column labels, one row per carried armor item,
 * and blank rows so at least three item rows appear. Each item row shows the name, the defense
 * bonus, a modifier for missed attribute requirements, the dexterity penalty and the weight. Items
 * of any other type are skipped.
 */
package org.cymeren.space1889.print.elements;

import static org.cymeren.space1889.print.Space1889CharacterPrintUtil.PRINT;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.items.Armor;
import org.cymeren.ubiquity.items.CarriedItem;
import org.cymeren.ubiquity.items.ItemType;
import org.cymeren.ubiquity.items.ItemTypeData;
import org.cymeren.ubiquity.requirements.AttributeRequirement;
import org.cymeren.ubiquity.requirements.Requirement;
import org.cymeren.ubiquity.requirements.RequirementList;

public class ArmorElement extends BasicElement{

    public ArmorElement(PrintScheme scheme, Space1889Character character) {
        super(scheme, character);
    }

    @Override
    public PdfPTable get() {
        return getArmorTable();
    }

    private PdfPTable getArmorTable() {
        int columns=5;
        PdfPTable table = new PdfPTable(columns);
        table.setWidthPercentage(100f);
        int[] widths = new int[]{ 40, 15, 15, 15, 15};
        // The relative widths give the name 40% and each of the four value columns 15%.
        setRelativeTableWidths(table, widths);

        PdfPCell header = getHeaderCell(PRINT.getString("label.armorvalues"));
        header.setColspan(columns);
        table.addCell(header);
        table.addCell(getLabelCell(PRINT.getString("label.armor"), labelFont12));
        table.addCell(getCenteredLabelCell(PRINT.getString("label.defensebonus"), labelFont12));
        table.addCell(getCenteredLabelCell(PRINT.getString("label.modifier"), labelFont12));
        table.addCell(getCenteredLabelCell(PRINT.getString("label.dexpenalty"), labelFont12));
        table.addCell(getCenteredLabelCell(PRINT.getString("label.weightlong"), labelFont12));


        // 15 is the bit sum of all four Rectangle sides, the same as Rectangle.BOX. It also serves
        // below as 15 points of spacing after the table.
        int border = 15;
        List<CarriedItem> characterItems = character.getItems();
        int count = 0;
        for (CarriedItem characterItem : characterItems){
            if (characterItem.getItem().getType() == ItemType.ARMOR) {

                // Only the first type data entry is read, and it must be an Armor or the cast
                // fails.
                ItemTypeData itemTypeData = characterItem.getItem().getTypeData().get(0);
                Armor armor = (Armor) itemTypeData;
                // A blank keeps the cell non-empty when no requirement is missed.
                String modifier = " ";
                RequirementList requirements = armor.getRequirements();
                for (Requirement requirement : requirements){
                    if (requirement instanceof AttributeRequirement){
                        AttributeRequirement attributeRequirement = (AttributeRequirement) requirement;
                        Attribute requiredAttribute = attributeRequirement.getAttr();
                        int requiredValue= attributeRequirement.getVal();
                        int characterAttributeValue = character.getAttribute(requiredAttribute).getValue();
                        // The shortfall between the required and the actual attribute value costs
                        // two per point: required 4 with actual 2 gives "- 4". When several
                        // attribute requirements fall short, the last one checked sets the text.
                        int diff = requiredValue - characterAttributeValue;
                        if (diff > 0){
                            modifier = "- " + (diff*2);
                        }
                    }
                }


                table.addCell(getValueCell(characterItem.getName(), normalFont, false,border));
                table.addCell(getCenteredValueCell(getDefenceBonusString(armor.getDefense()), normalFont, false,border));
                table.addCell(getCenteredValueCell(modifier, normalFont, false,border));
                table.addCell(getCenteredValueCell(getDexterityPenaltyString(armor.getHandicap()), normalFont, false,border));
                table.addCell(getCenteredValueCell(Space1889CharacterPrintUtil.getItemWeight(characterItem.getItem()), normalFont, false,border));
                // Counts only armor rows, for the padding below.
                count++;
            }
        }
        // Pad the table with empty rows up to a minimum of three
        if (count<3){
            // Each missing row adds five empty boxed cells; one armor item, for example, adds two
            // blank rows.
            for (int i=0;i<3-count;i++){
                for (int j=0;j<columns;j++)
                    table.addCell(getValueCell(" ", normalFont, false,Rectangle.BOX));
            }
        }
        table.setSpacingAfter(border);
        return table;
    }

    private String getDexterityPenaltyString(Integer dexterityPenalty) {
        // Zero or negative penalties print the dash placeholder.
        if (dexterityPenalty > 0) {
            return "- " + dexterityPenalty;
        }
        return " - ";
    }

    private String getDefenceBonusString(int value) {
        // Only positive bonuses get a plus sign; zero and below show the placeholder.
        if (value > 0) {
            return "+ " + value;
        }
        return " - ";
    }
}

/*
 * Builds the attribute table in two blocks, primary then secondary attributes, each under a
 * full-width header. The five columns hold label, value, a narrow spacer, label and value, so each
 * row pairs two attributes. Cells fill left to right, so the order of the add calls sets the
 * pairing.
 */
package org.cymeren.space1889.print.elements;

import static org.cymeren.space1889.print.Space1889CharacterPrintUtil.PRINT;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.UbiquityUtils;

public class AttributesElement extends BasicElement{

    public AttributesElement(PrintScheme scheme, Space1889Character character) {
        super(scheme, character);
    }

    @Override
    public PdfPTable get() {
        return createAttributesTable();
    }

    private PdfPTable createAttributesTable() {
        PdfPTable table = new PdfPTable(5);
        table.setSpacingBefore(10);
        table.setWidthPercentage(100f);
        int[] widths = new int[]{30, 15, 5, 30, 15};
        // Widths 30:15:5:30:15 split the full width into two label-value pairs with a 5% gap
        // between them.
        setRelativeTableWidths(table, widths);

        // Header Primary Attributes
        table.setSpacingBefore(20);
        PdfPCell header = getHeaderCell(PRINT.getString("label.primaryattributes"));
        // Spans all five columns so the header takes a row of its own.
        header.setColspan(5);

        table.addCell(header);

        // The primary rows pair Body with Charisma, Dexterity with Intelligence, and Strength with
        // Willpower.
        PdfPCell cell = getLabelCell(PRINT.getString("label.body"));
        table.addCell(cell);

        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.BODY).getValue()));
        table.addCell(cell);
        // Spacer for the narrow middle column. Every row needs exactly five cells, so dropping or
        // adding one would shift every later cell into the wrong column.
        table.addCell(getDummyCell(1));

        cell = getLabelCell(PRINT.getString("label.charisma"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.CHARISMA).getValue()));
        table.addCell(cell);

        cell = getLabelCell(PRINT.getString("label.dexterity"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.DEXTERITY).getValue()));
        table.addCell(cell);

        table.addCell(getDummyCell(1));

        cell = getLabelCell(PRINT.getString("label.intelligence"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.INTELLIGENCE).getValue()));
        table.addCell(cell);

        cell = getLabelCell(PRINT.getString("label.strength"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.STRENGTH).getValue()));
        table.addCell(cell);

        table.addCell(getDummyCell(1));

        cell = getLabelCell(PRINT.getString("label.willpower"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.WILLPOWER).getValue()));
        table.addCell(cell);

        // Passed the column count, 5, to separate the primary block from the secondary header.
        table.addCell(getDummyCell(5));

        header = getHeaderCell(PRINT.getString("label.secondaryattributes"));
        header.setColspan(5);
        table.addCell(header);

        // The secondary rows pair Size with Initiative, Move with Defense, and Perception with
        // Stun.
        cell = getLabelCell(PRINT.getString("label.size"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.SIZE).getValue()));
        table.addCell(cell);

        table.addCell(getDummyCell(1));

        cell = getLabelCell(PRINT.getString("label.initiative"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.INITIATIVE).getValue()));
        table.addCell(cell);

        cell = getLabelCell(PRINT.getString("label.move"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.MOVE).getValue()));
        table.addCell(cell);

        table.addCell(getDummyCell(1));

        cell = getLabelCell(PRINT.getString("label.defense"));
        table.addCell(cell);
        // Defense is the only value printed with an addition: the attribute value plus the
        // character's total defense modifier, so 5 plus 2 prints 7.
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.DEFENSE).getValue() + UbiquityUtils.getTotalDefenseModifier(character)));
        table.addCell(cell);

        cell = getLabelCell(PRINT.getString("label.perception"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.PERCEPTION).getValue()));
        table.addCell(cell);

        table.addCell(getDummyCell(1));

        cell = getLabelCell(PRINT.getString("label.stun"));
        table.addCell(cell);
        cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.STUN).getValue()));
        table.addCell(cell);

        // Keeps the last row at its natural height instead of stretching it to the bottom of the
        // page.
        table.setExtendLastRow(false, false);

        return table;
    }
}

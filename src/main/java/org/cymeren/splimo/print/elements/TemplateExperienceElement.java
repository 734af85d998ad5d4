/*
 * Prints the character's experience points as a small two-row iText table. The first row holds the
 * title, a right-aligned caption and a boxed value for the next hero grade, which
 * CharacterPrintUtil computes. The second row pairs the captions Gesamt, eingesetzt and offen with
 * bordered totals, where the total is the sum of free and invested experience. Every call builds a
 * new table from the character and ignores the rendering parameter.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

import static org.cymeren.splimo.print.CharacterPrintUtil.normalFont;

public class TemplateExperienceElement extends BasicElement {


    //-------------------------------------------------------------------
    /**
     * @param scheme
     * @param character
     */
    public TemplateExperienceElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character) {
        super(scheme, character);
    }

    //-------------------------------------------------------------------
    /**
     * @param scheme
     * @param character
     * @param isTemplate
     */
    public TemplateExperienceElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character, Boolean isTemplate) {
        super(scheme, character, isTemplate);
    }

    //-------------------------------------------------------------------
    /**
     * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
     */
    @Override
    public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        // The rendering parameter is not used, so the table has the same size in every layout.
        return getErfahrungspunkteTable();    }


    private PdfPTable getErfahrungspunkteTable(){
        PdfPTable table = new PdfPTable(6);
        // The spacing is a fixed 5 points, not the spacingBefore field that the other elements
        // use.
        table.setSpacingBefore(5.0f);
        table.setWidthPercentage(100.0f);
        // Six relative widths, one per caption and value column of the second row.
        int[] widths = new int[]{15, 23, 18, 14, 13, 16};
        setRelativeTableWidths(table, widths);

        PdfPCell cell = getWhiteOnDarkCell("Erfahrungspunkte (EP)");
        // The first row must fill six slots: title (2), caption (3) and the boxed value (1).
        cell.setColspan(2);
        table.addCell(cell);

        cell = getPdfPCell("nächster Heldengrad bei", normalFont, false);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        table.addCell(cell);

        // Rectangle.BOX frames the value.
        cell = getPdfPCell(CharacterPrintUtil.getErfahrungBisNaechsterHeldengrad(character), normalFont, false, Rectangle.BOX);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);


        PdfPCell gesamt = getPdfPCell("Gesamt", normalFont, false);
        gesamt.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(gesamt);
     
        // The total is computed here and not read from the character: for example 15 free plus 85
        // invested prints 100.
        cell = getFullBorderedCell(""+(character.getExperienceFree()+character.getExperienceInvested()), normalFont, false);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        PdfPCell eingesetzt = getPdfPCell("eingesetzt", normalFont, false);
        eingesetzt.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(eingesetzt);
      
        cell = getFullBorderedCell(""+character.getExperienceInvested(), normalFont, false);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        PdfPCell offen = getPdfPCell("offen", normalFont, false);
        offen.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(offen);
      
        cell = getFullBorderedCell(""+character.getExperienceFree(), normalFont, false);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);


        // The last row keeps its natural height. Unlike the other elements, this table gets no
        // addLastRow call.
        table.setExtendLastRow(false, false);
        return table;
    }
    
    //-------------------------------------------------------------------
    /**
     * @see de.rpgframework.print.PDFPrintElement#getId()
     */
    @Override
    public String getId() {
        // The id is a fixed key that names this element type.
        return "experiencepoints";
    }

    //-------------------------------------------------------------------
    /**
     * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
     */
    @Override
    public int getRequiredColumns() {
        // Four columns are reserved for this element in the layout.
        return 4;
    }
}

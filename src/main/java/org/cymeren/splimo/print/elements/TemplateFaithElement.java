/*
 * Renders a character's faith as a two-row PDF table. The first row pairs a dark "Gottheit" label
 * with an empty bordered box. The second pairs a dark "Glaube" label with a strip of boxes sized
 * from the faith value. get delegates to getReligionTable, which asks getFaithValue for the value
 * of the resource whose id is "faith". A result of -1 replaces the box strip with a notice text.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.splimo.ResourceReference;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class TemplateFaithElement extends BasicElement {

    public TemplateFaithElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {  
		super(colorScheme, character);
	}

    public TemplateFaithElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
        super(colorScheme,character,isTemplate);
    }
    

	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getReligionTable();
	}
	
    private PdfPTable getReligionTable() {
       
        PdfPTable table = new PdfPTable(2);
        table.setSpacingBefore(2);
        table.setWidthPercentage(100f);
        // The label column takes 30 percent of the width and the content column 70 percent.
        int[] widths = new int[]{30,70};
        setRelativeTableWidths(table, widths);
        
        table.addCell(getWhiteOnDarkCell("Gottheit"));
        table.addCell(getFullBorderedCell(" ",CharacterPrintUtil.normalFont, false));
        int faithValue = getFaithValue();
        String faithText = "";
        // Zero counts as present. A value of 7 gives the label "Glaube (7)", while a missing
        // resource leaves just "Glaube " with no number.
        if (faithValue >= 0) {
            faithText += "(" + faithValue + ")";
        }
        table.addCell(getWhiteOnDarkCell("Glaube " + faithText));            
       
        int whiteBoxes;
        int blueBoxes;
        
        if (faithValue < 0) {
            // ressource not existing
            table.addCell(getFullBorderedCell("Ressource nicht vorhanden",CharacterPrintUtil.normalFont, false));
        } else {
            if (faithValue <= 10) {
                whiteBoxes = faithValue;
                blueBoxes = 10-faithValue;
            } else {
                // too many points
                whiteBoxes = faithValue;
                blueBoxes = 0;
            }
            // The inner table has one column per box and never fewer than ten. A value of 4 gives
            // 10 columns with whiteBoxes 4, and a value of 13 gives 13 columns so every point gets
            // a box.
            int manyColumns = Math.max(faithValue, 10);
            PdfPTable dummyTable = new PdfPTable(manyColumns);
            dummyTable.setWidthPercentage(100f);
            addBoxesToTable(dummyTable, manyColumns, whiteBoxes);
            // Wrapping the inner table in a borderless cell places the box strip inside the 70
            // percent column without an extra frame around it.
            PdfPCell cell = new PdfPCell(dummyTable);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
        }
        table.setExtendLastRow(false, false);
        return table;
        
    }

    
    private int getFaithValue() {
        List<ResourceReference> resources = character.getResources();
        for (ResourceReference resource: resources) {
            if (resource.getResource().getId().equals("faith")) {
                return resource.getValue();
            }
        }
        // -1 marks a character without a faith resource, and getReligionTable treats any negative
        // value as absent. The first matching resource ends the scan.
        return -1;
    }

    /**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "faith";
	}

	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 4;
	}

}

/*
 * Prints the character's SINs as a titled PDF table with a name column and a quality column. Each
 * SIN gets one row, and a quality value of -1 is printed as the localized label for an original
 * SIN instead of a number. Blank rows are appended until five entries are reached.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.SIN;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class SINElement extends BasicElement {

    public SINElement(PrintScheme printScheme, ShadowrunCharacter character) {
        super(printScheme, character);
    }

    /**
     * @see de.rpgframework.print.PDFPrintElement#get()
     */
    @Override
    public PdfPTable get() {
        // Without an explicit parameter the block is laid out as a left-hand element.
        return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
    }

    /**
     * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
     */
    @Override
    public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        addTableHeader(table,CharacterPrintUtil.PRINT.getString("label.sins"),getSINTable(),parameter.getOrientation());
        return table;
    }

    private PdfPTable getSINTable() {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        // The name column takes 70% of the width and the quality column 30%.
        setRelativeTableWidths(table, new int[]{70,30});

        table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sin_name")));
        table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sin_quality")));

        List<SIN> sins = character.getSINs();
        for(SIN sin : sins) {
            table.addCell(getBorderedValueCell(sin.getName()));
            table.addCell(getBorderedValueCell(getSINQuality(sin)));
        }

        // Starts at the current SIN count, so with two SINs three blank cells are appended and
        // with five or more none.
        for(int i = sins.size(); i < 5; i++) {
            table.addCell(getBorderedValueCell(" ", 5));
        }

        addLastRow(table);
        return table;
    }

    private String getSINQuality(SIN sin) {
        // -1 marks an original SIN; any other value is printed as a plain number.
        if(sin.getQualityValue() == -1) {
            return CharacterPrintUtil.PRINT.getString("label.sin.original");
        } else {
            return String.valueOf(sin.getQualityValue());
        }
    }

    @Override
    public String getId() {
        return "sin";
    }

    @Override
    public int getRequiredColumns() {
        return 3;
    }
}

/*
 * Builds the "qualities" block of a character sheet as a PDF table: the character's qualities are
 * split into a positive and a negative list, then printed side by side in two columns separated by
 * a narrow spacer column. Rows are padded so the block always shows at least nine lines, and names
 * longer than 25 characters are cut short. The outer table wraps the inner one in a titled header
 * through addTableHeader, using the orientation from the rendering parameter.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.Quality;
import org.cymeren.shadowrun.QualityValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * Displays positive and negative qualities.
 *
 */
public class QualitiesElement extends BasicElement {

    public QualitiesElement(PrintScheme printScheme, ShadowrunCharacter character) {
        super(printScheme, character);
    }

    @Override
    public PdfPTable get() {
        // Without an explicit parameter the block is laid out as a right-hand element.
        return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
    }

    @Override
    public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        addTableHeader(table,CharacterPrintUtil.PRINT.getString("label.qualities"),getQualitiesTable(),parameter.getOrientation());
        return table;
    }

    private PdfPTable getQualitiesTable() {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        // Two equal halves with a 4% gap, so each row is positive cell, spacer, negative cell.
        setRelativeTableWidths(table, new int[]{48,4,48});

        table.addCell(getLabelCell(CharacterPrintUtil.PRINT.getString("label.positive").toUpperCase(), headerFontSmallerReddish));
        table.addCell(getDummyCell(1));
        table.addCell(getLabelCell(CharacterPrintUtil.PRINT.getString("label.negative").toUpperCase(), headerFontSmallerReddish));

        List<QualityValue> qualities = character.getQualities();
        List<QualityValue> positiveQualities = new ArrayList<>();
        List<QualityValue> negativeQualities = new ArrayList<>();
        // Fills both lists in the character's order; the two lists are then read by the same row
        // index.
        sortQualities(qualities, positiveQualities, negativeQualities);

        // The longer list sets the row count and the shorter side gets blank bordered cells, e.g.
        // 3 positive and 5 negative qualities give 5 rows, the last 2 with an empty left cell.
        int maxQualitySize = Math.max(positiveQualities.size(), negativeQualities.size());

        for(int i = 0; i < maxQualitySize; i++) {
            if(i < positiveQualities.size()) {
                table.addCell(getBorderedValueCell(getShortForm(positiveQualities.get(i).getName())));
            } else {
                table.addCell(getBorderedValueCell(" "));
            }
            table.addCell(getDummyCell(1));
            if(i < negativeQualities.size()) {
                table.addCell(getBorderedValueCell(getShortForm(negativeQualities.get(i).getName())));
            } else {
                table.addCell(getBorderedValueCell(" "));
            }
        }

        // Padding up to nine rows keeps the box a fixed minimum height, e.g. 5 filled rows get 4
        // blank ones; with nine or more no padding is added.
        int minRows = 9;
        if(maxQualitySize < minRows) {
            for(int i = 0; i < minRows - maxQualitySize; i++) {
                table.addCell(getBorderedValueCell(" "));
                table.addCell(getDummyCell(1));
                table.addCell(getBorderedValueCell(" "));
            }
        }

        addLastRow(table);

        return table;
    }

    private String getShortForm(String name) {
        // Keeps the first 25 characters and appends "...", so a 30-character name prints as 28
        // characters.
        if(name.length() > 25) {
            return name.substring(0, 25) + "...";
        }
        return name;
    }

    private void sortQualities(List<QualityValue> qualities, List<QualityValue> positiveQualities, List<QualityValue> negativeQualities) {
        for(QualityValue quality : qualities) {
            // Only POSITIVE goes left; every other quality type lands in the negative column.
            if(quality.getModifyable().getType() == Quality.QualityType.POSITIVE) {
                positiveQualities.add(quality);
            } else {
                negativeQualities.add(quality);
            }
        }
    }

    @Override
    public String getId() {
        return "qualities";
    }

    @Override
    public int getRequiredColumns() {
        return 2;
    }

    @Override
    public boolean hasFeature(PDFPrintElementFeature feature) {
        // Declares that this block may be stretched vertically; all other features are answered by
        // the base class.
        if(feature== PDFPrintElementFeature.EXPAND_VERTICAL) {
            return true;
        }
        return super.hasFeature(feature);
    }
}

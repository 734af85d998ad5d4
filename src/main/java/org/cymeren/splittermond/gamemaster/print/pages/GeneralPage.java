package org.cymeren.splittermond.gamemaster.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.Map;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splittermond.gamemaster.print.CharacterPrintUtil;
import org.cymeren.splittermond.gamemaster.print.PrintScheme;
import org.cymeren.splittermond.gamemaster.print.elements.BasicElement;
import org.cymeren.splittermond.gamemaster.print.elements.CharacterElement;

public class GeneralPage extends BasicPage {

    /**
     * @param colorScheme the color scheme which should be applied to the page
     * @param printScheme      the kind of scheme which should be printed
     * @param characters  the characters which should be printed
     */
    public GeneralPage(CharacterPrintUtil.ColorScheme colorScheme, PrintScheme printScheme, Map<String,SpliMoCharacter> characters) {
        super(colorScheme, printScheme, characters);
    }

    /**
     * Method which will assemble the page and return it.
     *
     * @return the page
     */
    @Override
    public Element getPage() {
        // Single column, so the spacer, the character grid and the trailing dummy cell stack
        // vertically.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell cell = null;
        // A borderless blank phrase acts as top spacing.
        cell = new PdfPCell(new Phrase(" "));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        PdfPCell generalPart = BasicElement.getWrapperCell();
        generalPart.addElement(createGeneralPart());
        table.addCell(generalPart);

        table.addCell(BasicElement.getDummyCell(1));

        return table;
    }


    private Element createGeneralPart() {
        // Five characters per row, each taking two columns: a wide content cell and a narrow
        // spacer.
        PdfPTable table = new PdfPTable(10);
        table.setWidthPercentage(100);
        // Weights 15:1 per pair, so each character gets 15/80 of the width and each gap 1/80.
        BasicElement.setRelativeTableWidths(table, new int[]{15, 1, 15, 1, 15, 1, 15, 1, 15, 1});
        PdfPCell cell = null;

        for (Map.Entry<String, SpliMoCharacter> stringSpliMoCharacterEntry : characters.entrySet()) {

            cell = getCellFromElement(new CharacterElement(colorScheme, printScheme, stringSpliMoCharacterEntry.getValue(), stringSpliMoCharacterEntry.getKey()));
            table.addCell(cell);

            table.addCell(BasicElement.getDummyCell(1));
        }

        // fill the remaining slots of the five-character row with empty cells
        for (int i = 0; i < 5 - characters.size(); i++) {

            table.addCell(BasicElement.getDummyCell(1));

            table.addCell(BasicElement.getDummyCell(1));
        }

        return table;
    }






}

package org.cymeren.splittermond.gamemaster.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;

import java.util.Map;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splittermond.gamemaster.print.CharacterPrintUtil;
import org.cymeren.splittermond.gamemaster.print.PrintScheme;
import org.cymeren.splittermond.gamemaster.print.elements.BasicElement;

/**
 * The abstract basic class for a page.
 */
public abstract class BasicPage {

    protected CharacterPrintUtil.ColorScheme colorScheme;
    protected PrintScheme printScheme;
    /**
     * The characters this page prints.
     */
    protected Map<String, SpliMoCharacter> characters;

    /**
     * Constructor instantiating the according fields.
     *
     * @param colorScheme the color scheme which should be applied to the page
     * @param scheme      the kind of scheme which should be printed
     * @param characters  the characters which should be printed
     */
    public BasicPage(CharacterPrintUtil.ColorScheme colorScheme, PrintScheme scheme, Map<String,SpliMoCharacter> characters) {
        this.printScheme = scheme;
        // Keeps the caller's map for this page, not a copy.
        this.characters = characters;
        this.colorScheme = colorScheme;
    }


    /**
     * Method which will assemble the page and return it.
     *
     * @return the page
     */
    public abstract Element getPage();

    /**
     * Method creating a bordered cell wrapping a certain element.
     *
     * @param basicElement the element to put into the cell
     * @return the created cell
     */
    final protected PdfPCell getCellFromElement(BasicElement basicElement){
        PdfPCell cell = BasicElement.getWrapperCell();
        // Draws all four borders so each element sits in a closed box in the page's border color.
        cell.setBorder(PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.BOTTOM | PdfPCell.TOP);
        cell.setBorderColor(colorScheme.getBorderColor());
        cell.addElement(basicElement.get());
        return cell;
    }





}

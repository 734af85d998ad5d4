/*
 * Builds the character PDF. It registers a header font, then sets up an A4 document with margins,
 * an art box and the background and footer page events. It adds the general, fight-and-equipment
 * and background pages, plus the extended rewards page when values are printed. Last it sets the
 * metadata and closes the document.
 */
package org.cymeren.space1889.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.pages.BackgroundPage;
import org.cymeren.space1889.print.pages.ExtendedRewardsPage;
import org.cymeren.space1889.print.pages.FightAndEquipmentPage;
import org.cymeren.space1889.print.pages.GeneralPage;

public class Space1889CharacterPrintSheet {


    public void createPdf(String filename, Space1889Character character, PrintScheme scheme) throws IOException, DocumentException {
        // Registers the bundled TrueType font under the alias header_font for lookup by name.
        // getSystemResource yields null if the file is missing, which then fails with an exception
        // here.
        FontFactory.register(ClassLoader.getSystemResource("fonts/trinigan.ttf").toExternalForm(), "header_font");

        Document document = new Document(PageSize.A4);
        // Left 50, right 40, top 100 and bottom 36 points.
        document.setMargins(50,40, 100, 36);
        FileOutputStream out = new FileOutputStream(filename);
        try {
        PdfWriter writer = PdfWriter.getInstance(document, out);
        // The art box runs from (50,50) to (545,792) on the 595 by 842 point A4 page.
        Rectangle art = new Rectangle(50, 50, 545, 792);
        writer.setBoxSize("art", art);
        // Both events stay registered. The background event is added first, so on each page it
        // runs before the footer.
        writer.setPageEvent(new PdfBackground(getBackgroundImagePath()));
        writer.setPageEvent(new Footer());

        document.open();

        document.add(new GeneralPage(scheme, character).getPage());

        document.newPage();
        document.add(new FightAndEquipmentPage(scheme, character).getPage());


        document.newPage();
        document.add(new BackgroundPage(scheme, character).getPage());

        document.newPage();
        if (scheme.isPrintingValues()) {
            document.add(new ExtendedRewardsPage(scheme, character).getPage());
        }

        // Metadata is added before close, which is when the document information is written out.
        document.addTitle(String.format("Charakter-Dokument für %s",character.getName()));
        document.addAuthor("Max und Erika Muster, http://tools.example");
        document.addKeywords("Space 1889, Charakter, Charakter-Dokument");
        document.addSubject("Charakter-Dokument für Space 1889 - Infos zu Space 1889 http://www.uhrwerk-verlag.de");
        document.addCreator("Erstellt mit Genesis von Max and Erika Muster");
        document.close();
        } finally {
            // Closing the stream in finally releases the file even when building a page throws.
            out.close();
        }
    }

    public String getBackgroundImagePath() {
        return ClassLoader.getSystemResource("images/Space_Background.jpg").toExternalForm();
    }

}

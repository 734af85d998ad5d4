/*
 * Draws a three-cell footer at the bottom of every page: a creation timestamp with credit text, a
 * "Seite n von" label and a small template image that stays blank until the document closes. The
 * template is created once when the document opens and is referenced by every page's footer. It is
 * written only in onCloseDocument, so all pages show the same final page total. The call order
 * matters: onOpenDocument must run before the first onEndPage, or total would still be null.
 */
package org.cymeren.space1889.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cymeren.space1889.print.elements.BasicElement;

/**
 * Writes a "page x of y" footer; the total page count is filled into a
 * template when the document is closed.
 */
public class Footer extends PdfPageEventHelper {
    int pageNumber = 0;

    PdfTemplate total;

    public void onOpenDocument(PdfWriter writer, Document document) {
        // A 30 by 10.4 point area, enough for a few digits at 6-point size.
        total = writer.getDirectContent().createTemplate(30, 10.4f);
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        super.onStartPage(writer, document);
        pageNumber++;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        super.onEndPage(writer, document);
        Date date = new Date();
        // The timestamp is formatted at each page end, so pages built across a minute boundary can
        // show different times.
        String d = new SimpleDateFormat("dd.MM.yy HH:mm").format(date);

        Font font = new Font(Font.TIMES_ROMAN, 6, Font.NORMAL);
        PdfPTable table = new PdfPTable(3);
        try {
            table.setWidths(new int[] { 24, 24, 2 });
            // The 24:24:2 split of 527 points gives about 253, 253 and 21 points. The width must
            // be locked for writeSelectedRows, which places the rows at an absolute position.
            table.setTotalWidth(527);
            table.setLockedWidth(true);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(BasicElement.getIndependentCell(String.format("%s, Erstellt mit Genesis von Max u. Erika Muster", d), font, false, PdfPCell.NO_BORDER));
            PdfPCell cell = BasicElement.getIndependentCell(String.format("Seite %d von", writer.getPageNumber()),font,false,PdfPCell.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);
            cell = new PdfPCell(Image.getInstance(total));
            cell.setBorder(PdfPCell.NO_BORDER);
            table.addCell(cell);
            // Rows 0 to -1 means all rows; the table's top-left corner goes at x 34, y 50 in the
            // page's direct content.
            table.writeSelectedRows(0, -1, 34, 50, writer.getDirectContent());
        }
        catch(DocumentException de) {
            // Page event methods cannot throw checked exceptions, so the failure is wrapped in an
            // unchecked one.
            throw new ExceptionConverter(de);
        }
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
        // At close the writer's counter stands one past the last page, so one is subtracted. The
        // number is drawn at offset 2,2 inside the shared template.
        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                new Phrase(String.valueOf(writer.getPageNumber()-1),new Font(Font.TIMES_ROMAN, 6, Font.NORMAL) ),
                2, 2, 0);
    }
}

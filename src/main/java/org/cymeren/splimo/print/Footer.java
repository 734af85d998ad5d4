/*
 * A page event that draws a small footer at a fixed position at the end of each page. The footer
 * shows a timestamp with a creator note, "Seite N von", and then the total page count. The total
 * is not known while pages are written, so onOpenDocument creates a small template and every
 * footer shows it as an image. onCloseDocument writes the final number into it, so every page
 * shows the same total. The event must be registered before the document opens, or the template is
 * never created.
 */
package org.cymeren.splimo.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cymeren.splimo.print.elements.BasicElement;

public class Footer extends PdfPageEventHelper {

	private final CharacterPrintUtil.ColorScheme colorScheme;

	int pageNumber = 0;
         
	public Footer(CharacterPrintUtil.ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

    /** The template with the total number of pages. */
    PdfTemplate total;
 
    /**
     * Creates a PdfTemplate that will hold the total number of pages.
     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
     */
    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        // The template is 30 by 10.4 points, big enough for the number drawn into it at close.
        total = writer.getDirectContent().createTemplate(30, 10.4f);
    }

    /* (non-Javadoc)
     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onStartPage(com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
     */
    @Override
    public void onStartPage(PdfWriter writer, Document document) {
		super.onStartPage(writer, document);
		pageNumber++;
    }

    /**
     * Adds the footer.
     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
		super.onEndPage(writer, document);
		Date date = new Date();
    	String d = new SimpleDateFormat("dd.MM.yy HH:mm").format(date);

		Font font = new Font(Font.TIMES_ROMAN, 6, Font.NORMAL);

        {
            // The three columns hold the timestamp text, the "Seite N von" label and the
            // total-pages template.
            PdfPTable table = new PdfPTable(3);
            try {
                // The widths are relative: 24:24:2 of 527 points gives about 253, 253 and 21
                // points.
                table.setWidths(new int[]{24, 24, 2});
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

                // The date is formatted anew for each page, so a document written across a minute
                // change can show different times.
                table.addCell(BasicElement.getPdfPCell(String.format("%s, Erstellt mit Genesis von Alex u. Kim Beispiel", d), font, false, Rectangle.NO_BORDER));

                PdfPCell cell = BasicElement.getPdfPCell(String.format("Seite %d von", writer.getPageNumber()), font, false, Rectangle.NO_BORDER);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cell);
        		// Wrapping the template in an image lets the table show content that is only
        		// filled in when the document closes.
        		cell = new PdfPCell(Image.getInstance(total));
        		cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);

                // Rows 0 to -1 write every row. The table's top edge is placed 34 points from the
                // left and 50 points from the bottom of the page.
                table.writeSelectedRows(0, -1, 34, 50, writer.getDirectContent());
            } catch(DocumentException de) {
                // onEndPage cannot throw checked exceptions, so the DocumentException is wrapped
                // in an unchecked one.
                throw new ExceptionConverter(de);
            }     
        }
}

    /* (non-Javadoc)
     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
     */
    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // The page number is reduced by one before it is written into the shared template, at
        // offset 2,2 and in the same 6-point font as the footer.
        ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber()-1), new Font(Font.TIMES_ROMAN, 6, Font.NORMAL)), 2, 2, 0);
    }
}

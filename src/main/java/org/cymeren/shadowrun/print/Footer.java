/*
 * Page event that stamps a footer on every page. When a page ends, it writes a three-column table
 * holding the creation timestamp and credit, "Seite n von", and a placeholder image for the page
 * total. The placeholder is one shared template, created when the document opens and filled with
 * the final count only when it closes, so every page shows the total. The writer must carry this
 * event before the document is opened, or the template is never created.
 */
package org.cymeren.shadowrun.print;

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

import org.cymeren.shadowrun.print.CharacterPrintUtil.ColorScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

public class Footer extends PdfPageEventHelper {
	private final ColorScheme colorScheme;

	/**
	 * Counted for each started page but not used in the footer text, which takes the writer's page
	 * number.
	 */
	int pageNumber = 0;
    /**
     * One template shared by all pages; whatever is drawn into it at close appears on every page
     * that placed it.
     */
    PdfTemplate total;

	//-------------------------------------------------------------------
	public Footer(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	//-------------------------------------------------------------------
    public void onOpenDocument(PdfWriter writer, Document document) {
        // A 30 by 10.4 pt area that later receives the page total.
        total = writer.getDirectContent().createTemplate(30, 10.4f);
    }

	//-------------------------------------------------------------------
    public void onStartPage(PdfWriter writer, Document document) {
       super.onStartPage(writer, document);
       pageNumber++;
    }

	//-------------------------------------------------------------------
    public void onEndPage(PdfWriter writer, Document document) {
       super.onEndPage(writer, document);

       Date date = new Date();

       // Formatted anew at every page end, so the pages of one document can show different
       // minutes.
       String d = new SimpleDateFormat("dd.MM.yy HH:mm").format(date);
       Font font = new Font(Font.TIMES_ROMAN, 6, Font.NORMAL);

       PdfPTable table = new PdfPTable(3);
       try {
          // Relative widths out of 527 pt: 252.96, 252.96 and 21.08 pt, leaving a narrow last
          // column for the total.
          table.setWidths(new int[]{24, 24, 2});
          table.setTotalWidth(527);
          table.setLockedWidth(true);
          table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
          table.addCell(BasicElement.getPdfPCell(String.format("%s, Erstellt mit Genesis von Jan u. Lena Beispiel", d), font, false, PdfPCell.NO_BORDER));
          
          PdfPCell cell = BasicElement.getPdfPCell(String.format("Seite %d von", writer.getPageNumber()), font, false, PdfPCell.NO_BORDER);
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          table.addCell(cell);
          // Placeholder for the total page count, filled in when the document is closed
          cell = new PdfPCell(Image.getInstance(total));
          cell.setBorder(PdfPCell.NO_BORDER);
			table.addCell(cell);
          // All rows are written with their top-left corner at x 34, y 50, directly onto the page
          // and outside the document flow.
          table.writeSelectedRows(0, -1, 34, 50, writer.getDirectContent());
       }
       catch(DocumentException de) {
          // Page event methods cannot throw checked exceptions, so DocumentException is wrapped in
          // an unchecked one.
          throw new ExceptionConverter(de);
       }
    }

	//-------------------------------------------------------------------
    public void onCloseDocument(PdfWriter writer, Document document) {
        // By close, the writer's page number is one past the last page, hence the minus one; the
        // number is drawn 2 pt in from the template's corner.
        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
           new Phrase(String.valueOf(writer.getPageNumber()-1), new Font(Font.TIMES_ROMAN, 6, Font.NORMAL)),
           2, 2, 0);
     }

}

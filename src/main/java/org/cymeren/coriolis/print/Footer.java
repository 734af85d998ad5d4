/*
 * Draws a "created by date, page X of N" line at the bottom of each page as iText page events. N
 * is unknown until the document closes. Each page therefore shows a shared PdfTemplate that is
 * written only once, in onCloseDocument. The text colour comes from the colour scheme given at
 * construction.
 */
package org.cymeren.coriolis.print;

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

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cymeren.coriolis.print.elements.BasicElement;

public class Footer extends PdfPageEventHelper {

	int pageNumber = 0;
	Color foreground;
	
	/** we will put the final number of pages in a template */
	PdfTemplate total;

	public Footer(CharacterPrintUtil.ColorScheme colorScheme) {
		foreground = colorScheme.getForegroundColor();
	}
	
	// we override the onOpenDocument method
	public void onOpenDocument(PdfWriter writer, Document document) {
		// Creates the 30 by 10.4 point placeholder once. Every page's footer embeds this same
		// template, so one later write updates all pages.
		total = writer.getDirectContent().createTemplate(30, 10.4f);
	}

	public void onStartPage(PdfWriter writer, Document document) {
		super.onStartPage(writer, document);
		pageNumber++;
	}

	
	
	public void onEndPage(PdfWriter writer, Document document) {
		super.onEndPage(writer, document);
		PdfPTable table = null;
		Date date = new Date();
		// The date pattern comes from the resource bundle, so its format follows the print locale.
		String d = new SimpleDateFormat( BasicElement.PRINT.getString("label.dateformat")).format(date);
		Font font = new Font(Font.TIMES_ROMAN, 6, Font.NORMAL, foreground);
		table = new PdfPTable(3);
		try {
			// The relative widths 24:24:2 over 527 points give about 253, 253 and 21 points. The
			// narrow last column holds the total-pages template.
			table.setWidths(new int[] { 24, 24, 2 });
			table.setTotalWidth(527);
			table.setLockedWidth(true);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(BasicElement.getIndependentCell( String.format( BasicElement.PRINT.getString("label.createdby"), d), font, false, Rectangle.NO_BORDER));
			// Only the current page number is formatted here. The total follows in the next cell
			// as the template image.
			PdfPCell cell = BasicElement.getIndependentCell( String.format( BasicElement.PRINT.getString("label.pageof"), writer.getPageNumber()), font, false, Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new PdfPCell(Image.getInstance(total));
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// Writes all rows with the table's top-left corner at x=34, y=50, in the bottom
			// margin.
			table.writeSelectedRows(0, -1, 34, 50, writer.getDirectContent());
		} catch (DocumentException de) {
			throw new ExceptionConverter(de);
		}
	}

	/**
	 * Fill the total number of the pages
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
		// When the document is closed, the writer's page number is one past the last page. With
		// three pages it reports 4, so 3 is written into the shared template.
		ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String
				.valueOf(writer.getPageNumber() - 1), new Font(
				Font.TIMES_ROMAN, 6, Font.NORMAL, foreground)), 2, 2, 0);
	}
}

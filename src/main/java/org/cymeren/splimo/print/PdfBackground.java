/*
 * A page event that paints a full-page image beneath each page's content when the page ends. The
 * first page uses the first image path and all later pages the second. The image is loaded again
 * for every page. A load or drawing failure is printed and leaves that page without a background
 * rather than stopping the document.
 */
package org.cymeren.splimo.print;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

/* package */ class PdfBackground extends PdfPageEventHelper {

	private boolean firstPage = true;
	private String path;
	private String pathOther;
	
	PdfBackground(String path, String pathOther) {
		this.pathOther = pathOther;
		if (path.equals("src/Background.jpg")) {
			throw new RuntimeException("Trace");
		}
		this.path = path;
		this.pathOther = pathOther;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	 */
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		Image background = null;
		try {
			if (firstPage) {
				// The flag is cleared only after the first image loads, so if it fails, the next
				// page tries the first image again.
				background = Image.getInstance(path);
				// Change for next pages
				firstPage = false;
			} else {
				background = Image.getInstance(pathOther);
			}
		} catch (BadElementException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if(background != null) {
			float width = document.getPageSize().getWidth();
			float height = document.getPageSize().getHeight();
			try {
				// The matrix scales the image to exactly page width and height at the origin,
				// stretching it regardless of its aspect ratio; the under-content layer keeps it
				// behind text and tables.
				writer.getDirectContentUnder().addImage(background, width, 0, 0, height, 0, 0);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}

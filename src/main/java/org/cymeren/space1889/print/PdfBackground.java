package org.cymeren.space1889.print;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

/**
 * Draws the background image full-page beneath the content of every page.
 */
/* package */ class PdfBackground extends PdfPageEventHelper {

	private String path;

	PdfBackground(String path) {
		this.path = path;
	}

	/**
	 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	 */
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		// A load failure is printed and leaves that page without a background.
		Image background = null;
		try {
			background = Image.getInstance(path);
		} catch (BadElementException | IOException e) {
			e.printStackTrace();
		}
		if (background != null) {
			float width = document.getPageSize().getWidth();
			float height = document.getPageSize().getHeight();
			try {
				// Scaled to the full page, drawn into the under-content layer.
				writer.getDirectContentUnder().addImage(background, width, 0, 0, height, 0, 0);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
	}

}

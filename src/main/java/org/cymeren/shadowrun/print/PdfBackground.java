package org.cymeren.shadowrun.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Page event that draws one image, stretched to the full page, beneath the content of every page.
 */
public class PdfBackground extends PdfPageEventHelper {

	private final static Logger logger = Logger.getLogger("shadowrun.print");

	/**
	 * A URL in external form or a file path; both are accepted by Image.getInstance.
	 */
	private String imageUrlOrPath;
	/**
	 * Loaded at the end of the first page and drawn on every page after that
	 */
	private Image background;

	//-------------------------------------------------------------------
	public PdfBackground(String imageUrlOrPath) {
		this.imageUrlOrPath = imageUrlOrPath;
	}

	//-------------------------------------------------------------------
	/**
	 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	 */
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		try {
			if (background==null)
				background = Image.getInstance(imageUrlOrPath);
			// Scaled to the page size; the under-content layer keeps it beneath the text
			writer.getDirectContentUnder().addImage(background, 
					document.getPageSize().getWidth(), 0, 0, document.getPageSize().getHeight(), 0, 0);
		} catch (IOException | DocumentException e) {
			// The page stays without background
			logger.error("Cannot draw background "+imageUrlOrPath+": "+e);
		}
	}

}

package org.cymeren.splittermond.gamemaster.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splittermond.gamemaster.print.pages.GeneralPage;

/**
 * A sheet for the game master: the values of up to five characters side by side on a landscape
 * page, or the same sheet with blank value cells to fill in.
 */
public class GMSheet {

	private final static Logger logger = Logger.getLogger("splittermond.print");

	//-------------------------------------------------------------------
	/**
	 * @param characters Characters by the name of their player
	 */
	public void createPdf(String filename, Map<String,SpliMoCharacter> characters, PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme)
			throws IOException, DocumentException {
		logger.info("Write GM sheet for "+characters.keySet()+" to "+filename);
		Document document = new Document(PageSize.A4.rotate());
		document.setMargins(20, 20, 20, 20);
		FileOutputStream out = new FileOutputStream(filename);
		try {
			PdfWriter.getInstance(document, out);
			document.open();
			document.add(new GeneralPage(colorScheme, printScheme, characters).getPage());
			document.addTitle("Spielleiter-Bogen");
			document.addKeywords("Splittermond, Spielleiter");
			document.close();
		} finally {
			out.close();
		}
	}

}

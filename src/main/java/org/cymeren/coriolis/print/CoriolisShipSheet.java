/*
 * Writes a ship sheet as a two-page A4 PDF. It follows the same steps as the character sheet, but
 * it always uses the full-colour background image and white footer text. The PdfBackground and
 * Footer page events are registered before the document is opened. The stream is closed in a
 * finally block.
 */
package org.cymeren.coriolis.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.coriolis.print.pages.ShipGeneralPage;
import org.cymeren.coriolis.print.pages.ShipSecondPage;

public class CoriolisShipSheet {
	
	//-------------------------------------------------------------------
	public void createPdf(String filename, CoriolisCharacter character, PrintScheme scheme)
			throws IOException, DocumentException {
		
		// step 1
		Document document = new Document(PageSize.A4);
		// Margins are left 50, right 40, top 30, bottom 36 points, the same as the character
		// sheet.
		document.setMargins(50,40,30,36);
		// step 2
		FileOutputStream out = new FileOutputStream(filename);
		try {
		PdfWriter writer = PdfWriter.getInstance(document, out);
		
		// step 3-1
		Rectangle art = new Rectangle(50, 50, 545, 792);
		// Declares an "art" box from (50,50) to (545,792) in points.
		writer.setBoxSize("art", art);
		
		// step 3-2
		// Draw image und footer
		writer.setPageEvent(new PdfBackground(getBackgroundImagePath()));
		// FULL is hard-coded so the footer's white text matches the full-colour background passed
		// just above.
		writer.setPageEvent(new Footer(CharacterPrintUtil.ColorScheme.FULL));
		
		// step 4
		document.open();
		
		document.add(new ShipGeneralPage(scheme, character).getPage());
		document.newPage();
		
		document.add(new ShipSecondPage(scheme, character).getPage());
		document.newPage();
				
		// Step 5: add metadata
		document.addTitle(String.format( BasicElement.PRINT.getString("label.shipdocument"), " "));
		document.addAuthor( BasicElement.PRINT.getString("label.authors"));
		document.addKeywords( BasicElement.PRINT.getString("label.keywords"));
		document.addSubject( BasicElement.PRINT.getString("label.subject"));
		document.addCreator( BasicElement.PRINT.getString("label.creator"));
		// step 6
		document.close();
		} finally {
			out.close();
		}
	}
	
	//-------------------------------------------------------------------
	public CoriolisShipSheet() {
	}

	//-------------------------------------------------------------------
	public String getBackgroundImagePath() {
		// Always resolves the full-colour background image from the system class path.
		return ClassLoader.getSystemResource("images/Coriolis_Back.jpg").toExternalForm();
	}
	
}

/*
 * Writes a character sheet as an A4 PDF file. The general page and second page are always written.
 * A rewards page and a grimoire page are added only under conditions. Page events registered on
 * the writer draw the optional background and the footer on every page. Metadata is then set from
 * the shared print resource bundle, and the stream is closed even when writing fails.
 */
package org.cymeren.coriolis.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;

import java.io.FileOutputStream;
import java.io.IOException;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.coriolis.print.pages.ExtendedRewardsPage;
import org.cymeren.coriolis.print.pages.GeneralPage;
import org.cymeren.coriolis.print.pages.GrimoirePage;
import org.cymeren.coriolis.print.pages.SecondPage;

public class CoriolisCharacterSheet {

	//-------------------------------------------------------------------
	public void createPdf(String filename, CoriolisCharacter character, PrintScheme scheme, CharacterPrintUtil.ColorScheme colorScheme, Boolean printGrimoire, Boolean printHistory)
			throws IOException, DocumentException {

		// step 1
		Document document = new Document(PageSize.A4);
		// Margins are left 50, right 40, top 30, bottom 36 points.
		document.setMargins(50,40,30,36);
		// step 2
		FileOutputStream out = new FileOutputStream(filename);
		// The finally block closes the file stream on every path, including a DocumentException
		// thrown part-way through.
		try {
		PdfWriter writer = PdfWriter.getInstance(document, out);

		// step 3-1
		Rectangle art = new Rectangle(50, 50, 545, 792);
		// Declares an "art" box from (50,50) to (545,792) in points on the A4 page.
		writer.setBoxSize("art", art);

		// step 3-2
		// Draw image und footer
		if (colorScheme.hasBackgroundImage())
			writer.setPageEvent(new PdfBackground(colorScheme.getBackgroundImagePath()));
		// Page events must be registered before document.open() so they also fire for the first
		// page. The footer is added for every colour scheme, while the background is skipped for
		// WITHOUT.
		writer.setPageEvent(new Footer(colorScheme));
		

		// step 4
		document.open();

		// First Page
		document.add(new GeneralPage(scheme, character).getPage());
		document.newPage();

		// Second Page
		document.add(new SecondPage(scheme, character).getPage());
		document.newPage();

		// The history page needs values to be printed, the flag to be set and at least one reward.
		// An empty reward list skips it. printHistory is unboxed here, so it must not be null.
		if (scheme.isPrintingValues() && printHistory && character.getRewards().size()>0) {
			document.add(new ExtendedRewardsPage(scheme, character).getPage());
			document.newPage();
		}

        // The grimoire also needs a CORIOLIS "ALL" licence. GrimoirePage gets the document and
        // writer and adds its content itself instead of returning a table.
        if (scheme.isPrintingValues() && printGrimoire && RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.CORIOLIS, "ALL")) {
			GrimoirePage grim = new GrimoirePage(scheme, character, document, writer);
			grim.createGrimoirePage();
			document.newPage();
		}
		
		// Step 5: add metadata
		document.addTitle(String.format( BasicElement.PRINT.getString("label.characterdocument"), character.getName()));
		document.addAuthor( BasicElement.PRINT.getString("label.authors"));
		document.addKeywords(BasicElement.PRINT.getString("label.keywords"));
		document.addSubject( BasicElement.PRINT.getString("label.subject"));
		document.addCreator( BasicElement.PRINT.getString("label.creator"));
		// step 6
		document.close();
		} finally {
			out.close();
		}
	}

	//-------------------------------------------------------------------
	public CoriolisCharacterSheet() {
	}

}

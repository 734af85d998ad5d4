/*
 * Writes a complete character sheet to an A4 PDF file. createPdf registers the header font and
 * opens a document whose writer carries the background and footer page events. It then adds the
 * general, second and equipment pages, followed by optional pages in a set order. The optional
 * pages depend on the character's content, checked through the CharacterPrintUtil predicates, and
 * on the grimoire, resonance and history flags. The magic, resonance, qualities and bodytech pages
 * also need a Shadowrun CORE licence. The output stream is closed whether or not building
 * succeeds.
 */
package org.cymeren.shadowrun.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;

import java.io.FileOutputStream;
import java.io.IOException;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil.ColorScheme;
import org.cymeren.shadowrun.print.pages.AdeptPowersGrimoirePage;
import org.cymeren.shadowrun.print.pages.BodytechDetailPage;
import org.cymeren.shadowrun.print.pages.ComplexFormsGrimoirePage;
import org.cymeren.shadowrun.print.pages.ConnectionsPage;
import org.cymeren.shadowrun.print.pages.EquipmentPage;
import org.cymeren.shadowrun.print.pages.GeneralPage;
import org.cymeren.shadowrun.print.pages.GrimoirePage2;
import org.cymeren.shadowrun.print.pages.QualitiesPage;
import org.cymeren.shadowrun.print.pages.RewardsPage;
import org.cymeren.shadowrun.print.pages.SecondPage;
import org.cymeren.shadowrun.print.pages.VehiclesPage;
import org.cymeren.shadowrun.print.pages.WeaponsPage;

/**
 * The {@link ShadowrunCharacterPrintSheet} class represents a
 * printable version of a full character sheet
 */
public class ShadowrunCharacterPrintSheet {

	private ColorScheme colorScheme;

	//-------------------------------------------------------------------
	public void createPdf(String filename, ShadowrunCharacter character, ColorScheme colorScheme,
			PrintScheme printScheme, boolean grimoire, boolean resonance, boolean history) throws IOException, DocumentException {
		// Registered under the alias sr_header_font before any page is built, so fonts requested
		// by that alias can be found.
		FontFactory.register(ClassLoader.getSystemResource("fonts/ArmaduraSolid.ttf").toExternalForm(), "sr_header_font");

		// step 1: creation of a document-object
        Document document = new Document(PageSize.A4);
        // Left 20, right 20, top 10 and bottom 20 points.
        document.setMargins(20, 20, 10, 20);
        // step 2: we create a writer that listens to the document
        FileOutputStream out = new FileOutputStream(filename);
        try {
        PdfWriter writer = PdfWriter.getInstance(document, out);
        // Art box from (50,50) to (545,792) in points, set on the writer for the pages that
        // follow.
        Rectangle art = new Rectangle(50, 50, 545, 792);
        writer.setBoxSize("art", art);
        // Page events must be registered before document.open, because Footer creates its
        // page-total template in onOpenDocument.
        if (colorScheme.hasBackgroundImage()) {
        	writer.setPageEvent(new PdfBackground(colorScheme.getBackgroundImagePath()));
        }
        writer.setPageEvent(new Footer(colorScheme));

        // step 3: we open the document
        document.open();

        // Pages built with getPage return one element that is added to the flow; the newPage after
        // each starts the next one on a fresh page.
        document.add( new GeneralPage(printScheme, colorScheme, character).getPage());
        document.newPage();
        document.add( new SecondPage(printScheme, colorScheme, character).getPage());
        document.newPage();
        document.add( new EquipmentPage(printScheme, colorScheme, character).getPage());
        document.newPage();
        if (CharacterPrintUtil.hasWeapons(character)) {
            document.add( new WeaponsPage(printScheme, colorScheme, character).getPage());
            document.newPage();
        }
        if (CharacterPrintUtil.hasVehicles(character)) {
            document.add( new VehiclesPage(printScheme, colorScheme, character).getPage());
            document.newPage();
        }
        if (CharacterPrintUtil.hasConnectionsWithDescriptions(character)) {
            document.add( new ConnectionsPage(printScheme, colorScheme, character).getPage());
            document.newPage();
        }
        // Spells and adept powers print only when both the licence and the grimoire flag are
        // present, and each page is skipped when its list is empty.
        if (RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SHADOWRUN, "CORE") && grimoire) {
            if (!character.getSpells().isEmpty()) {
    	        // These pages write themselves through the writer and document they receive
    	        // instead of returning an element.
    	        new GrimoirePage2(printScheme, colorScheme, character, writer, document).createGrimoirePage();
    	        document.newPage();
            }
            if (!character.getAdeptPowers().isEmpty()) {
    	        new AdeptPowersGrimoirePage(printScheme, colorScheme, character, writer, document).createGrimoirePage();
    	        document.newPage();
            }
        }
        if (RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SHADOWRUN, "CORE") && resonance && !character.getComplexForms().isEmpty()) {
	        new ComplexFormsGrimoirePage(printScheme, colorScheme, character, writer, document).createGrimoirePage();
	        document.newPage();
        }
        // Qualities print whenever the licence is present, independent of all flags.
        if (RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SHADOWRUN, "CORE")) {
	        new QualitiesPage(printScheme, colorScheme, character, writer, document).createQualitiesPage();
	        document.newPage();
        }
        if (RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SHADOWRUN, "CORE") && CharacterPrintUtil.hasBodytech(character)) {
	        new BodytechDetailPage(printScheme, colorScheme, character, writer, document).createPage();
	        document.newPage();
        }
        if (history)
        	document.add( new RewardsPage(printScheme, colorScheme, character).getPage());
        document.newPage();

        // step 4: we add the metadata and close the document
        document.addTitle(String.format("Charakter-Dokument für %s", character.getName()));
        document.addAuthor("Jan und Lena Beispiel, http://genesis.example");
        document.addKeywords("Shadowrun 5. Ed., Charakter, Charakter-Dokument");
        document.addSubject("Charakter-Dokument für Shadowrun - Infos zu Space Shadowrun 5 http://www.srinfo.example");
        document.addCreator("Erstellt mit Genesis von Jan and Lena Beispiel");
		// Closing runs Footer.onCloseDocument, which fills in the page total, and finishes the
		// output file. The stream is closed below in any case.
		document.close();        
        } finally {
        	// Runs even when page building throws, so the file handle is released; the PDF may
        	// then be incomplete.
        	out.close();
        }
	}

}

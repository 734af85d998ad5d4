/*
 * Writes a character sheet to an A4 PDF whose pages come from a user-defined print template.
 * createPdf sets up the document like the full sheet, but takes the background image from the
 * template when it has one and otherwise from the colour scheme. Each page definition in the
 * template becomes one page, rendered by TemplatePage with elements looked up in the map given to
 * the constructor. Spell and complex-form pages follow when a licence allows and the character has
 * them, and a rewards page always ends the document.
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
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PageDefinition;
import de.rpgframework.print.PrintTemplate;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil.ColorScheme;
import org.cymeren.shadowrun.print.pages.ComplexFormsGrimoirePage;
import org.cymeren.shadowrun.print.pages.GrimoirePage2;
import org.cymeren.shadowrun.print.pages.RewardsPage;
import org.cymeren.shadowrun.print.pages.TemplatePage;

/**
 * The {@link ShadowrunTemplatePrintSheet} class represents a
 * printable version of a filled dynamic character sheet
 */
public class ShadowrunTemplatePrintSheet {

	/**
	 * Element implementations handed to every TemplatePage; the constructor keeps the map that was
	 * passed in.
	 */
	private Map<String, PDFPrintElement> elementMap;
	private ColorScheme colorScheme;

	//-------------------------------------------------------------------
	public ShadowrunTemplatePrintSheet(Map<String, PDFPrintElement> elementMap) {
		this.elementMap = elementMap;
	}

	//-------------------------------------------------------------------
	public void createPdf(String filename, ShadowrunCharacter character, ColorScheme colorScheme,
			PrintScheme printScheme, PrintTemplate dynamicTemplate) throws FileNotFoundException, DocumentException {
		FontFactory.register(ClassLoader.getSystemResource("fonts/ArmaduraSolid.ttf").toExternalForm(), "sr_header_font");

		// step 1: creation of a document-object
        Document document = new Document(PageSize.A4);
        document.setMargins(20, 20, 10, 20);
        // step 2: we create a writer that listens to the document
        FileOutputStream out = new FileOutputStream(filename);
        try {
        PdfWriter writer = PdfWriter.getInstance(document, out);
        Rectangle art = new Rectangle(50, 50, 545, 792);
        writer.setBoxSize("art", art);
        // A template background takes precedence; the colour scheme's image is used only when the
        // template has none.
        if (dynamicTemplate.getBackgroundImage()!=null) {
        	// The path is made absolute before it is handed to the background event.
        	writer.setPageEvent(new PdfBackground(dynamicTemplate.getBackgroundImage().toAbsolutePath().toString()));
        } else 
        if (colorScheme.hasBackgroundImage()) {
        	writer.setPageEvent(new PdfBackground(colorScheme.getBackgroundImagePath()));
        }
        // Must be set before document.open, because the footer prepares its page-total template
        // there.
        writer.setPageEvent(new Footer(colorScheme));

        // step 3: we open the document
        document.open();

        // Pages follow the template's iteration order, with a newPage after each.
        for (PageDefinition pageDefinitions : dynamicTemplate) {
	        document.add( new TemplatePage(printScheme, colorScheme, character, pageDefinitions, elementMap).getPage());
	        document.newPage();
        }
		
	    // Gated by the CORE_ALL licence, not by CORE as in the full sheet.
	    if (RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SHADOWRUN, "CORE_ALL") && !character.getSpells().isEmpty()) {
	    	new GrimoirePage2(printScheme, colorScheme, character, writer, document).createGrimoirePage();
	        document.newPage();
	    }
	    if (RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SHADOWRUN, "CORE_ALL") && !character.getComplexForms().isEmpty()) {
	    	new ComplexFormsGrimoirePage(printScheme, colorScheme, character, writer, document).createGrimoirePage();
	        document.newPage();
	    }
        // Always added; there is no history flag here, unlike the full sheet.
        document.add( new RewardsPage(printScheme, colorScheme, character).getPage());
        document.newPage();

        // step 4: we add the metadata and close the document
        document.addTitle(String.format("Charakter-Dokument für %s", character.getName()));
        document.addAuthor("Jan und Lena Beispiel, http://genesis.example");
        document.addKeywords("Shadowrun 5. Ed., Charakter, Charakter-Dokument");
        document.addSubject("Charakter-Dokument für Shadowrun - Infos zu Space Shadowrun 5 http://www.srinfo.example");
        document.addCreator("Erstellt mit Genesis by Jan and Lena Beispiel");
		document.close();        
        } finally {
        	// An IOException on close is caught here, so callers only see FileNotFoundException
        	// from opening the file and DocumentException from building it.
        	try {
        		out.close();
        	} catch (IOException e) {
        		// already closed or nothing more to release
        	}
        }
	}

}

/*
 * Renders one character into an A4 PDF file. The configured template pages come first, then
 * optional pages chosen by boolean flags, and three of those also need a license check. The
 * constructor only stores the template, element map, color scheme, flags and comparators, and
 * createPdf reads them. Some page builders receive the shared PdfWriter and Document and draw onto
 * them directly instead of returning an element to add. Page order is fixed by the sequence of if
 * blocks, and each optional section starts with newPage so it does not share a page with the
 * content before it.
 */
package org.cymeren.splimo.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PageDefinition;
import de.rpgframework.print.PrintTemplate;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.Map;

import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.print.pages.CompanionExtPage;
import org.cymeren.splimo.print.pages.CreaturesPage;
import org.cymeren.splimo.print.pages.ExtendedRewardsPage;
import org.cymeren.splimo.print.pages.GrimoirePage;
import org.cymeren.splimo.print.pages.MastershipExtendedPage;
import org.cymeren.splimo.print.pages.MastershipPage;
import org.cymeren.splimo.print.pages.SpecialEquipmentPage;
import org.cymeren.splimo.print.pages.TemplatePage;

public class SplittermondTemplateSheet {

	/**
	 * Used two ways in createPdf: iterated as a sequence of page definitions and asked for a
	 * background image.
	 */
	private PrintTemplate dynamicTemplate;
	/**
	 * Passed unchanged to each TemplatePage so template pages can look up their print elements.
	 */
	private Map<String, PDFPrintElement> elementMap;
	private CharacterPrintUtil.ColorScheme colorScheme;
	/**
	 * The Boolean flags below are unboxed in createPdf, so each must be non-null before a PDF is
	 * built.
	 */
	private Boolean grimoire;
	private Boolean masterships;
	private Boolean mastershipsExt;
	private Boolean featuresOnMastershipExt;
	private Comparator<SpellValue> spellComparator;	
	/**
	 * Ordering passed on to the grimoire page.
	 */
	private Comparator<SpellValue> spellComparatorGrimoire;
	private Boolean specEq;
	private Boolean history;
	private Boolean creatures;
	private Boolean creaturesExt;
	
	//-------------------------------------------------------------------
	public SplittermondTemplateSheet(PrintTemplate dynamicTemplate,
			Map<String, PDFPrintElement> elementMap, CharacterPrintUtil.ColorScheme colorScheme, Boolean grimoire, Boolean masterships, Boolean mastershipsExt,
			Boolean specEq, Boolean history, Boolean creatures, Boolean creaturesExt, Boolean featuresOnMastershipExt, Comparator<SpellValue> spellComparator, Comparator<SpellValue> spellComparatorGrimoire) {
		// Only assigns fields; nothing is validated or copied here.
		this.dynamicTemplate = dynamicTemplate;
		this.elementMap = elementMap;
		this.colorScheme = colorScheme;
		this.grimoire = grimoire;
		this.masterships = masterships;
		this.mastershipsExt = mastershipsExt;
		this.specEq = specEq;
		this.history = history;
		this.creatures = creatures;
		this.creaturesExt = creaturesExt;
		this.featuresOnMastershipExt = featuresOnMastershipExt;
		this.spellComparator = spellComparator;
		this.spellComparatorGrimoire = spellComparatorGrimoire;
	}
	
	//-------------------------------------------------------------------
	void createPdf(String filename, SpliMoCharacter character) throws IOException, DocumentException {
		// step 1: creation of a document-object
        Document document = new Document(PageSize.A4);
        
        // Margins are given as left, right, top and bottom in points, with a much smaller top
        // margin than the other three.
        document.setMargins(36, 36, 10, 36);
        // step 2: we create a writer that listens to the document
        FileOutputStream out = new FileOutputStream(filename);
        // The try block makes sure the file stream is closed even if a page builder throws.
        try {
        PdfWriter writer = PdfWriter.getInstance(document, out);

		Rectangle r = new Rectangle(50, 50, 545, 792);
		
		
		// The 50,50 to 545,792 rectangle, in points, is registered as the writer's art box.
		writer.setBoxSize("art", r);
		
		/* Background image */
		if (dynamicTemplate.getBackgroundImage()!=null) {
			// A template background image takes precedence over the color scheme's image. The same
			// absolute path is passed for both PdfBackground arguments, while the color scheme
			// supplies two separate paths.
			String	path = dynamicTemplate.getBackgroundImage().toAbsolutePath().toString();
			writer.setPageEvent(new PdfBackground(path, path));
		} else if (colorScheme.hasBackgroundImage()) {
			writer.setPageEvent(new PdfBackground(colorScheme.getBackgroundImagePath(), colorScheme.getBackgroundImagePathOther()));
		}
		
		// Page footer
		writer.setPageEvent(new Footer(colorScheme));

        // step 3: we open the document
        document.open();

		// Each page definition becomes one TemplatePage, followed by newPage so the optional
		// sections begin on a fresh page.
		for (PageDefinition pd : dynamicTemplate) {
			TemplatePage p = new TemplatePage(colorScheme, character, pd, elementMap);
			document.add(p.getPage());
			document.newPage();
		}
				
		// Creature pages need both the flag and the license. Each creature gets a CreaturesPage
		// plus an extended page that CompanionExtPage writes itself through the shared writer and
		// document.
		if (creaturesExt && RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SPLITTERMOND, "CORE_ALL")) {
			for (CreatureReference creatureReference :character.getCreatures()) {
				document.newPage();
				CreaturesPage p = new CreaturesPage(colorScheme, character, creatureReference);
				document.add(p.getPage());
				
				CompanionExtPage cp = new CompanionExtPage(colorScheme, character, creatureReference, writer, document);
				cp.createCreaturesExtendedPage();
			}
		}
		
		// Special equipment is printed only when some item has personalizations or enhancements,
		// as checked by hasSpecialEquipment.
		if (hasSpecialEquipment(character) && specEq) {
			document.newPage();
			SpecialEquipmentPage p = new SpecialEquipmentPage(colorScheme, character);
			document.add(p.getPage());
		}
		
		if (masterships) {
			document.newPage();
			MastershipPage p = new MastershipPage(colorScheme, character);
			document.add(p.getPage());
		}
		
		if (history) {
			document.newPage();
			ExtendedRewardsPage p = new ExtendedRewardsPage(colorScheme, character);
			document.add(p.getPage());
		}
		
		// The grimoire and extended mastership pages are license gated like the creature pages and
		// draw through the writer themselves.
		if (grimoire && RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SPLITTERMOND, "CORE_ALL")) {
			document.newPage();			
			GrimoirePage gp = new GrimoirePage(colorScheme, character, writer, document, spellComparatorGrimoire);
			gp.createGrimoirePage();
		}
		
		if (mastershipsExt && RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SPLITTERMOND, "CORE_ALL")) {
			document.newPage();			
			MastershipExtendedPage mep = new MastershipExtendedPage(colorScheme, character, writer, document, featuresOnMastershipExt);
			mep.createMastershipExtendedPage();
		}
		// In this library newPage on a page with no content adds no blank page, so the repeated
		// calls between sections do not leave empty pages.
		document.newPage();

		// Add metadata
		document.addTitle(String.format("Charakter-Dokument für %s", character.getName()));
		// Title, author, keywords, subject and creator go into the PDF document information.
		document.addAuthor("Jonas und Lea Beispiel, http://sheet-tool.example");
		document.addKeywords("Splittermond, Charakter, Charakter-Dokument");
		document.addSubject("Charakter-Dokument für Splittermond - Infos zu Splittermond http://www.splittermond.de");
		document.addCreator("Erstellt mit Genesis von Jonas und Lea Beispiel");		
        
        // Closing the document finishes the PDF, which must happen before the stream is closed in
        // finally.
        document.close();
        } finally {
        	out.close();
        }
	}

	//-------------------------------------------------------------------
	private boolean hasSpecialEquipment(SpliMoCharacter model) {
		// Returns true at the first item with any personalization or enhancement; an empty item
		// list yields false.
		for (CarriedItem item : model.getItems()) {
			if (!item.getPersonalizations().isEmpty() || !item.getEnhancements().isEmpty())
				return true;
		}
		return false;
	}
}

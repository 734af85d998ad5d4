/*
 * Builds the full character sheet PDF for one character and writes it to a file. The constructor
 * only stores the section switches, the color scheme and the two spell orderings. createPdf opens
 * an A4 document and registers the background and footer page events. It then appends fixed pages
 * (general, fight, magic, equipment), then optional pages chosen by the switches, by the
 * character's data and, for the extended pages, by a license check. hasSpecialEquipment decides
 * whether the special equipment page is worth printing.
 */
package org.cymeren.splimo.print;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;

import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.print.pages.CompanionExtPage;
import org.cymeren.splimo.print.pages.CreaturesPage;
import org.cymeren.splimo.print.pages.EquipmentPage;
import org.cymeren.splimo.print.pages.ExtendedRewardsPage;
import org.cymeren.splimo.print.pages.FightPage;
import org.cymeren.splimo.print.pages.GeneralPage;
import org.cymeren.splimo.print.pages.GrimoirePage;
import org.cymeren.splimo.print.pages.MagicPage;
import org.cymeren.splimo.print.pages.MastershipExtendedPage;
import org.cymeren.splimo.print.pages.MastershipPage;
import org.cymeren.splimo.print.pages.NotesPage;
import org.cymeren.splimo.print.pages.SpecialEquipmentPage;

public class CharacterPrintSheetSimilarOffical {

	private CharacterPrintUtil.ColorScheme colorScheme;
	/**
	 * The flags read in if conditions in createPdf are unboxed there, so a null value throws
	 * NullPointerException once that section is reached.
	 */
	private Boolean grimoire;
	private Boolean masterships;
	private Boolean mastershipsExt;
	private Boolean featuresOnMastershipExt;
	/**
	 * spellComparator orders the spells on the magic page, and grimoireSpellComparator the spells
	 * in the grimoire section.
	 */
	private Comparator<SpellValue> spellComparator;
	private Comparator<SpellValue> grimoireSpellComparator;
	private Boolean specEq;
	private Boolean history;
	private Boolean creatures;
	 private final Boolean creaturesExt;

	public CharacterPrintSheetSimilarOffical(CharacterPrintUtil.ColorScheme colorScheme, Boolean grimoire, Boolean masterships,
			Boolean mastershipsExt, Boolean specEq, Boolean history, Boolean creatures, Boolean creaturesExt, Boolean featuresOnMastershipExt, Comparator<SpellValue> spellComparator, Comparator<SpellValue> grimoireSpellComparator) {
		this.colorScheme = colorScheme;
		this.grimoire    = grimoire;
		this.masterships = masterships;
		this.mastershipsExt = mastershipsExt;
		this.specEq      = specEq;
		this.history     = history;
		this.creatures   = creatures;
		this.creaturesExt = creaturesExt;
		this.featuresOnMastershipExt = featuresOnMastershipExt;
		this.spellComparator = spellComparator;
		this.grimoireSpellComparator = grimoireSpellComparator;
	}

	//-------------------------------------------------------------------
	public void createPdf(String filename, SpliMoCharacter character)
			throws IOException, DocumentException {

		// Step 1
		Document document = new Document(PageSize.A4);
		// Margins in points are left 36, right 36, top 10 and bottom 36; 36 pt is half an inch.
		document.setMargins(36, 36, 10, 36);
		// Step 2
		FileOutputStream out = new FileOutputStream(filename);
		try {
		// The writer must exist and get its page events before document.open(), because Footer
		// creates its page-total template in onOpenDocument and uses it on every page end.
		PdfWriter writer = PdfWriter.getInstance(document, out);
		// Step 3
		Rectangle art = new Rectangle(50, 50, 545, 792); // 595, 842
		writer.setBoxSize("art", art);

		// Step 4
		if (colorScheme.hasBackgroundImage()) {
			// Schemes without a background image skip this, so their null image paths are never
			// passed on.
			writer.setPageEvent(new PdfBackground(colorScheme.getBackgroundImagePath(), colorScheme.getBackgroundImagePathOther()));
		}
		writer.setPageEvent(new Footer(colorScheme));

		// Step 5: Open the document
		document.open();

		// --------------------------------------------------------------------
		// GENERAL
		document.add(new GeneralPage(colorScheme, character).getPage());

		// --------------------------------------------------------------------
		// FIGHT
		document.newPage();
		document.add(new FightPage(colorScheme, character).getPage());

		// --------------------------------------------------------------------
		// MAGIC
		document.newPage();
		document.add(new MagicPage(colorScheme, character, spellComparator).getPage());

		// --------------------------------------------------------------------
		// EQUIPMENT / CREATURES
		document.newPage();
		// With the extended companion switch and the license, the equipment page is printed
		// without creatures. Each creature then gets its own pages instead.
		if (creaturesExt && RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SPLITTERMOND, "CORE_ALL") ) {
			document.add(new EquipmentPage(this.colorScheme, character, false).getPage());
			// For every creature the basic creature page comes first, then the extended companion
			// page, which adds itself through writer and document; with no creatures nothing
			// follows the equipment page.
			for (CreatureReference reference : character.getCreatures()) {
				document.newPage();
				document.add(new CreaturesPage(this.colorScheme, character, reference).getPage());
				new CompanionExtPage(this.colorScheme, character, reference, writer, document).createCreaturesExtendedPage();
			}
		} else {
			document.add(new EquipmentPage(this.colorScheme, character, creatures).getPage());
			// A separate creatures page needs two or more creatures and the creatures switch on;
			// with zero or one creature only the equipment page is printed.
			if (character.getCreatures().size() > 1 && creatures) {
				document.newPage();
				document.add(new CreaturesPage(this.colorScheme, character).getPage());
			}
		}

		// --------------------------------------------------------------------
		// SPECIAL EQUIPMENT
		if (hasSpecialEquipment(character) && specEq) {
			document.newPage();
			document.add(new SpecialEquipmentPage(colorScheme, character).getPage());
		}


		// --------------------------------------------------------------------
		// MASTERSHIPS
		if (masterships) {
			document.newPage();
			document.add(new MastershipPage(colorScheme, character).getPage());
		}

		// --------------------------------------------------------------------
		// Notes in case they are too large
		if (CharacterPrintUtil.needsStandaloneNotesPage(character)) {
			document.newPage();
			document.add(new NotesPage(colorScheme, character).getPage());
		}

		// --------------------------------------------------------------------
		// HISTORY
		if (history) {
			document.newPage();
			document.add(new ExtendedRewardsPage(colorScheme, character).getPage());
		}

		// --------------------------------------------------------------------
		// GRIMOIRE
		if (grimoire && RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SPLITTERMOND, "CORE_ALL")) {
			document.newPage();
			// The grimoire and extended mastership sections write straight to writer and document
			// and may span several pages, instead of returning one element.
			new GrimoirePage(this.colorScheme, character, writer, document, this.grimoireSpellComparator).createGrimoirePage();
		}
		
		// --------------------------------------------------------------------
		// MASTERSHIPS EXT
		if (mastershipsExt && RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SPLITTERMOND, "CORE_ALL")) {
			document.newPage();
			new MastershipExtendedPage(this.colorScheme, character, writer, document, featuresOnMastershipExt).createMastershipExtendedPage();
		}


		document.newPage();
		document.addTitle(String.format("Charakter-Dokument für %s", character.getName()));
		document.addAuthor("Alex und Kim Beispiel, http://genesis.example");
		document.addKeywords("Splittermond, Charakter, Charakter-Dokument");
		document.addSubject("Charakter-Dokument für Splittermond - Infos zu Splittermond http://www.splittermond.de");
		document.addCreator("Erstellt mit Genesis by Alex Beispiel und Kim Beispiel");

		// Step 7: Close the document
		document.close();
		} finally {
			// The stream is closed even if building a page throws; on success document.close()
			// runs first, so the writer has finished before the stream closes.
			out.close();
		}
	}

	//-------------------------------------------------------------------
	private boolean hasSpecialEquipment(SpliMoCharacter model) {
		// Returns true at the first item with any personalization or enhancement; an empty item
		// list gives false.
		for (CarriedItem item : model.getItems()) {
			if (!item.getPersonalizations().isEmpty() || !item.getEnhancements().isEmpty()) {
				return true;
			}
		}
		return false;
	}

}

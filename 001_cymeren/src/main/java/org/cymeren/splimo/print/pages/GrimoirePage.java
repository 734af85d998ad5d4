package org.cymeren.splimo.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.cymeren.rpgframework.splittermond.print.pages.MagicCardsPage;
import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * The grimoire: a card for every spell of the character, in the order of a comparator, written
 * straight into the document.
 */
public class GrimoirePage extends BasicPage {

	private Document document;
	private Comparator<SpellValue> spellComparator;

	//-------------------------------------------------------------------
	public GrimoirePage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, PdfWriter writer, Document document, Comparator<SpellValue> spellComparator) {
		super(colorScheme, character);
		this.document = document;
		this.spellComparator = spellComparator;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return new MagicCardsPage(colorScheme, character).getPage();
	}

	//-------------------------------------------------------------------
	public void createGrimoirePage() throws DocumentException {
		// The cards follow the character's list: sorted for printing, then back in its own order
		List<SpellValue> spells = character.getSpells();
		List<SpellValue> stored = new ArrayList<>(spells);
		spells.sort(spellComparator);
		try {
			document.add(getPage());
		} finally {
			spells.clear();
			spells.addAll(stored);
		}
	}

}

/*
 * Writes the grimoire as a flow of text blocks rather than a single page element.
 * createGrimoirePage copies and sorts the character's spells with the given comparator, turns each
 * spell into one block of name, schools with levels, types, casting values, description and
 * enhancement, and hands the list to addInTwoColumns with the stored writer and document. getPage
 * returns null, so callers use createGrimoirePage instead.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.splimo.Spell;
import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * The grimoire: every spell of the character with its values, description and enhancement, in
 * the order of a comparator, written straight into the document in two columns.
 */
public class GrimoirePage extends BasicPage {

	/**
	 * Held only for the addInTwoColumns call in createGrimoirePage.
	 */
	private PdfWriter writer;
	private Document document;
	private Comparator<SpellValue> spellComparator;

	//-------------------------------------------------------------------
	public GrimoirePage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, PdfWriter writer, Document document, Comparator<SpellValue> spellComparator) {
		super(colorScheme, character);
		this.writer = writer;
		this.document = document;
		this.spellComparator = spellComparator;
	}

	//-------------------------------------------------------------------
	/**
	 * The page flows over several pages, see createGrimoirePage()
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return null;
	}

	//-------------------------------------------------------------------
	public void createGrimoirePage() throws DocumentException {
		// Sorted on a copy: the character keeps its own order
		List<SpellValue> spells = new ArrayList<>(character.getSpells());
		spells.sort(spellComparator);
		List<PdfPTable> blocks = new ArrayList<>();
		// One block per spell, in sorted order; with no spells the list stays empty.
		for (SpellValue value : spells) {
			Spell spell = value.getSpell();
			// The WD part is left out when the spell duration string is empty; each school prints
			// as its name followed by its level, e.g. a level 2 school as its name and 2, joined
			// with commas.
			blocks.add(getTextBlock(spell.getName(),
					"Schulen: "+spell.getSchools().stream().map(e -> e.getSchool().getName()+" "+e.getLevel()).collect(Collectors.joining(", ")),
					"Typ: "+spell.getTypes().stream().map(t -> t.getName()).collect(Collectors.joining(", ")),
					"Schw.: "+spell.getDifficultyString()+"   Fok.: "+SplitterTools.getFocusString(spell.getCost())+"   ZD: "+spell.getCastDurationString()
						+"   RW: "+spell.getCastRangeString()+(spell.getSpellDurationString().isEmpty() ? "" : "   WD: "+spell.getSpellDurationString()),
					spell.getDescription(),
					"EG ("+spell.getEnhancementtype().stream().map(t -> t.getName()).collect(Collectors.joining(", "))+"): "
						+spell.getEnhancementString()+": "+spell.getEnhancementDescription()));
		}
		addInTwoColumns(writer, document, blocks);
	}

}

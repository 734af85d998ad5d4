/*
 * Builds a two-column table for one companion creature: a dark title cell with its name, then one
 * row per feature, training and spell, each pairing a bold label with its text.
 * createCreaturesExtendedPage starts a new page and adds the table from getPage, so the document
 * passed to the constructor must already be open. One running index spans all three lists, so
 * shading alternates without restarting between them.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.creature.CreatureFeature;
import org.cymeren.splimo.creature.CreatureModuleReference;
import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;

/**
 * The explanations for a companion creature: its features, trainings and spells; written
 * straight into the document on a page of its own.
 */
public class CompanionExtPage extends BasicPage {

	private CreatureReference creature;
	private Document document;

	//-------------------------------------------------------------------
	public CompanionExtPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, CreatureReference creature, PdfWriter writer, Document document) {
		super(colorScheme, character);
		this.creature = creature;
		this.document = document;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		// A quarter of the width for the labels, the rest for the texts.
		PdfPTable table = getTable(25, 75);
		table.addCell(BasicElement.getWhiteOnDarkCell(creature.getName()));
		// The filler fills the right cell of the title row, so the following rows start in the
		// left column.
		table.addCell(BasicElement.getDummyCell(1));
		int x = 0;
		for (CreatureFeature feature : creature.getFeatures())
			addRow(table, "Merkmal", feature.getName(), x++);
		for (CreatureModuleReference training : creature.getTrainings()) {
			String help = training.getModule().getHelpText();
			// A training without help text prints a blank.
			addRow(table, training.getModule().getName(), (help!=null) ? help : " ", x++);
		}
		for (SpellValue spell : creature.getSpells())
			addRow(table, spell.getSpell().getName(), spell.getSpell().getDescription(), x++);
		return table;
	}

	//-------------------------------------------------------------------
	private static void addRow(PdfPTable table, String name, String text, int x) {
		Font font = CharacterPrintUtil.smallFont;
		table.addCell(BasicElement.getPdfPCell(name, CharacterPrintUtil.smallFontBold, x%2==0, 12));
		// An empty text becomes a blank so the cell keeps its height; border 12 draws only the
		// left and right edges.
		table.addCell(BasicElement.getPdfPCell(text.isEmpty() ? " " : text, font, x%2==0, 12));
	}

	//-------------------------------------------------------------------
	public void createCreaturesExtendedPage() throws DocumentException {
		document.newPage();
		document.add(getPage());
	}

}

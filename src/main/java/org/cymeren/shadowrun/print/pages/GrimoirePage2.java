/*
 * Writes a spell listing straight into the document: a title paragraph with the character's name,
 * then a three-column table that puts the spells in pairs with a narrow gap column between them.
 * Each spell cell wraps a one-column table headed by the spell name, whose body comes from
 * getSpellTable with four label/value pairs and the help text below them. The document passed to
 * the constructor is the only state the two methods share.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.print.PDFPrintElement;

import java.util.Collections;
import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.Spell;
import org.cymeren.shadowrun.SpellValue;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

/**
 * Prints a header and then every spell with its values and help text, two spells side by side.
 * Output goes straight to the document, not through getPage.
 */
public class GrimoirePage2 extends BasicPage {

	/**
	 * Set once by the constructor; createGrimoirePage adds the title and the table to it directly.
	 */
	private Document document;

	//-------------------------------------------------------------------
	public GrimoirePage2(PrintScheme scheme, CharacterPrintUtil.ColorScheme colors, ShadowrunCharacter character, PdfWriter writer, Document document) {
		super(scheme, colors, character);
		this.document = document;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return null;
	}

	//-------------------------------------------------------------------
	public void createGrimoirePage() {
		try {
			document.add(new Paragraph(CharacterPrintUtil.PRINT.getString("label.grimoirefor")+" "+character.getName(), BasicElement.labelFontLarge));

			// Two spell columns with a narrow gap; spell i goes left when i is even
			PdfPTable table = new PdfPTable(3);
			table.setWidthPercentage(100);
			table.setSpacingBefore(10);
			BasicElement.setRelativeTableWidths(table, 49, 2, 49);
			List<SpellValue> spells = character.getSpells();
			// Sorts the returned list in place by the natural order of SpellValue.
			Collections.sort(spells);
			for (int i=0; i<spells.size(); i++) {
				// The gap cell goes before each odd-indexed spell, so one row is left spell, gap,
				// right spell; with three spells the cells are spell 0, gap, spell 1, spell 2, and
				// the dummy spanning two columns below completes the last row.
				if (i%2==1)
					table.addCell(BasicElement.getDummyCell(1));
				PdfPTable spellTable = new PdfPTable(1);
				spellTable.setWidthPercentage(100);
				BasicElement.addTableHeader(spellTable, spells.get(i).getModifyable().getName(), getSpellTable(spells.get(i).getModifyable()), PDFPrintElement.Orientation.LEFT);
				table.addCell(BasicElement.getWrapperCell(spellTable));
			}
			// Only complete rows are printed
			if (spells.size()%2==1)
				table.addCell(BasicElement.getDummyCell(2));
			document.add(table);
		} catch (DocumentException e) {
			// A DocumentException is passed on unchecked, so the caller learns the page is incomplete.
			throw new ExceptionConverter(e);
		}
	}

	//-------------------------------------------------------------------
	private PdfPTable getSpellTable(Spell spell) {
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);
		BasicElement.setRelativeTableWidths(table, 10,7, 12,7, 19,8, 14,15);

		int drain = spell.getDrain();
		String[][] values = {
				{"label.spelltype", spell.getType().getShortName()},
				{"label.duration", spell.getDuration().getShortName()},
				{"label.range", spell.getRange().getShortName()},
				{"label.drain", "KS"+((drain>0) ? " + "+drain : (drain<0) ? " - "+(-drain) : "")}};
		for (String[] value : values) {
			table.addCell(BasicElement.getLabelCell(CharacterPrintUtil.PRINT.getString(value[0])));
			table.addCell(BasicElement.getValueCell(value[1]));
		}
		// addElement puts the cell into composite mode, so the paragraph wraps in its own font,
		// and colspan 8 gives it the full width below the four pairs.
		PdfPCell helpCell = BasicElement.getValueCell("");
		helpCell.addElement(new Paragraph(spell.getHelpText(), BasicElement.normalFont));
		helpCell.setColspan(8);
		table.addCell(helpCell);
		return table;
	}

}

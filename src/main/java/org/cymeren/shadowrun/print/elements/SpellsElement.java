/*
 * Builds the spell section of a character sheet as a PDF table. The one-column wrapper from get
 * holds one of two inner layouts. Characters whose magic type uses both magic and powers get a
 * single six-column list. All others get a 13-column sheet: two six-column spell groups side by
 * side, split by a narrow spacer. Both layouts begin with a line from getLimitString showing
 * magic, astral limit and drain resistance, then the column labels, then spells under category
 * headings, then the alchemistic spells. Every group slot is filled with exactly six columns,
 * either by a heading, by addSpellRow or by a blank, so the rows stay aligned.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cymeren.shadowrun.Attribute;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.Spell;
import org.cymeren.shadowrun.SpellValue;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.RowElement;
import org.cymeren.shadowrun.print.RowType;

public class SpellsElement extends BasicElement {

	//-------------------------------------------------------------------
	/**
	 * @param scheme
	 * @param character
	 */
	public SpellsElement(PrintScheme scheme, ShadowrunCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// Uses the same magic-and-powers test that get(parameter) uses to pick the layout; when it
		// holds, the default orientation is LEFT, otherwise STANDALONE.
		if (character.getMagicOrResonanceType().usesMagic() && character.getMagicOrResonanceType().usesPowers())
			return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// addTableHeader receives the section label, the chosen inner table and the requested
		// orientation, and places them in this one-column wrapper.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		if (character.getMagicOrResonanceType().usesMagic() && character.getMagicOrResonanceType().usesPowers())
			addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.spell"), getMageAdeptTable(), parameter.getOrientation());
		else
			addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.spell"), getMageTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getMageTable() {
		// Thirteen columns: six for the left group, one spacer with relative width 2, and six for
		// the right group, with both groups using the same relative widths 18,3,5,6,6,7.
		PdfPTable table = new PdfPTable(13);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 18,3,5,6,6,7,  2,  18,3,5,6,6,7);
		
		// The limit line spans the full width and is underlined by a reddish bottom border, with 5
		// points of padding below the text.
		PdfPCell labelCell = getLabelCell(getLimitString());
		labelCell.setColspan(13);
		labelCell.setBorder(PdfPCell.BOTTOM);
		labelCell.setBorderColor(REDDISH);
		labelCell.setPaddingBottom(5f);
		table.addCell(labelCell);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spell")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spelltype")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.duration")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.range")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.drain")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));
		// A one-cell spacer is added on every following row as well, which keeps the right group
		// in the same columns as its labels.
		table.addCell(getDummyCell(1));
		
		
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spell")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spelltype")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.duration")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.range")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.drain")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));
		
		// A flat list in which category and alchemistic headings are entries of their own, so they
		// count toward rows and take a slot on either side.
		List<RowElement<SpellValue>> allSpells = getAllSpells();
		// With more than ten entries, rows is half the entry count, rounded up, but never below
		// ten. For example, 25 entries give 13 rows and 14 entries give 10. With ten or fewer,
		// rows equals the entry count.
		int rows = (int) Math.ceil(allSpells.size()/2.0);
		int minRows = 10;
		if (allSpells.size()<=minRows) {
			rows = allSpells.size();
		} else {
			rows = Math.max(minRows, rows);
		}
		// getSkills supplies the entries for each side; the loop below reads left entries at every
		// index up to rows-1 and checks the middle list's size before reading from it.
		List<RowElement<SpellValue>> leftSpells   = CharacterPrintUtil.getSkills(allSpells, rows, CharacterPrintUtil.Position.LEFT);
		List<RowElement<SpellValue>> middleSpells = CharacterPrintUtil.getSkills(allSpells, rows, CharacterPrintUtil.Position.MIDDLE);
		
		for (int i =0; i<rows; i++) {
			RowElement<SpellValue> leftSpell = leftSpells.get(i);
			addSpellToRow(table, leftSpell);
			table.addCell(getDummyCell(1));

			// Middle row
			if (i<middleSpells.size()) {
				RowElement<SpellValue> middleSpell = middleSpells.get(i);
				addSpellToRow(table, middleSpell);
			} else {
				// A shorter right side is padded with a blank six-column group, so each table row
				// still covers all 13 columns.
				addEmptySpell(table);
			}
		}
		
		// Fill up with empty rows until the minimum row count is reached
		if (rows<minRows) {
			for (int i=0; i<(minRows-rows); i++) {
				addEmptySpell(table);
				table.addCell(getDummyCell(1));
				addEmptySpell(table);
			}
		}

		return table;
	}

	//-------------------------------------------------------------------
	private void addSpellToRow(PdfPTable table, RowElement<SpellValue> spellRowElement) {
		// A heading fills one whole six-column group on its own, while a spell fills the same
		// group with six separate cells.
		if (spellRowElement.getType()==RowType.HEADER) {
			PdfPCell cell = getLabelCell(spellRowElement.getLabel(), headerFontSmallerReddish);
			cell.setColspan(6);
			table.addCell(cell);
		} else {
			addSpellRow(table, spellRowElement.getValue());
		}
	}

	//-------------------------------------------------------------------
	private void addEmptySpell(PdfPTable table) {
		// Blank placeholder for one spell group, passing 6 to match the group's width.
		table.addCell(getBorderedValueCell(" ",6));
	}

	//-------------------------------------------------------------------
	private PdfPTable getMageAdeptTable() {
		// Single-list layout with six columns: the spell name gets 30 parts and each remaining
		// column gets 12.
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 30,12,12,12,12,12);
		
		PdfPCell labelCell = getLabelCell(getLimitString());
		labelCell.setColspan(6);
		labelCell.setBorder(PdfPCell.BOTTOM);
		labelCell.setBorderColor(REDDISH);
		labelCell.setPaddingBottom(5f);
		table.addCell(labelCell);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spell")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spelltype")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.duration")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.range")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.drain")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));
		
		// Categories appear in the map's key iteration order, each under its own reddish heading
		// spanning all six columns.
		Map<Spell.Category, List<SpellValue>> spellsByCategory = CharacterPrintUtil.getSpellsByCategory(character);
		for (Spell.Category category : spellsByCategory.keySet()) {
			PdfPCell labelCat = getLabelCell(category.getName(), headerFontSmallerReddish);
			labelCat.setColspan(6);
			table.addCell(labelCat);
			
			List<SpellValue> spellValues = spellsByCategory.get(category);
			for (SpellValue spellValue : spellValues) {
				addSpellRow(table, spellValue);
			}
		}
		
		// getSpells(true) supplies the alchemistic spells, as it does in getAllSpells; their
		// heading is added only when at least one exists.
		List<SpellValue> alchemisticSpells = character.getSpells(true);
		if (!alchemisticSpells.isEmpty()) {
			PdfPCell cell = getLabelCell(CharacterPrintUtil.PRINT.getString("label.alchemisticspells"), headerFontSmallerReddish);
			cell.setColspan(6);
			table.addCell(cell);
			
			for (SpellValue spell : alchemisticSpells) {
				addSpellRow(table, spell);
			}
		}
		
		return table;
	}

	//-------------------------------------------------------------------
	private void addSpellRow(PdfPTable table, SpellValue spellValue) {		
		// The six cells follow the order of the column labels: name, type, duration, range, drain,
		// and a source made of the short product name and page joined by a space.
		Spell spell = spellValue.getModifyable();
		table.addCell(getBorderedValueCell(spell.getName()));
		table.addCell(getBorderedValueCell(String.valueOf(spell.getType().getShortName())));
		table.addCell(getBorderedValueCell(String.valueOf(spell.getDuration().getShortName())));
		table.addCell(getBorderedValueCell(String.valueOf(spell.getRange().getShortName())));
		table.addCell(getBorderedValueCell(getDrain(spell)));
		table.addCell(getBorderedValueCell(spell.getProductNameShort()+" "+spell.getPage()));
	}

	//-------------------------------------------------------------------
	private String getLimitString() {
		// Fields are separated by runs of twelve spaces, so the whole result is one long line for
		// the full-width label cell.
		StringBuilder sb = new StringBuilder(Attribute.MAGIC.getName());
		sb.append(": "); sb.append(character.getAttribute(Attribute.MAGIC).getModifiedValue());
		sb.append("            ");
		sb.append(Attribute.LIMIT_ASTRAL.getShortName());
		sb.append(": "); sb.append(character.getAttribute(Attribute.LIMIT_ASTRAL).getModifiedValue());
		sb.append("            ");
		
		// With a tradition, drain resistance lists both drain attributes with their modified
		// values. For example, values 5 and 4 print as the two short names followed by (5) and
		// (4), joined by " + ".
		if (character.getTradition()!=null) {
			sb.append(CharacterPrintUtil.PRINT.getString("label.tradition")+" ");
			sb.append(character.getTradition().getName());
			sb.append("            ");
			Attribute drainAttribute1 = character.getTradition().getDrainAttribute1();
			Attribute drainAttribute2 = character.getTradition().getDrainAttribute2();
			String text = CharacterPrintUtil.PRINT.getString("label.drainresist")+" "+drainAttribute1.getShortName()+" ("+
					character.getAttribute(drainAttribute1).getModifiedValue()+") + "+
					drainAttribute2.getShortName()+" ("+
					character.getAttribute(drainAttribute2).getModifiedValue()+")";
			sb.append(text);
		} else {
			// Without a tradition, only Willpower is printed; the second term is left as a blank
			// "____" to fill in by hand.
			sb.append(Attribute.WILLPOWER.getShortName());
			sb.append("(");
			sb.append(character.getAttribute(Attribute.WILLPOWER).getModifiedValue());
			sb.append(") + ____");
		}

		
		return sb.toString();
	}

	//-------------------------------------------------------------------
	private String getDrain(Spell spell) {
		
		// KS
		String drain = "KS";
		
		// Drain value variation
		int drainValue = spell.getDrain();
		// A drain of zero leaves just "KS". A drain of 3 gives "KS + 3", and -2 gives "KS - 2",
		// because the sign is written as a spaced operator and the magnitude is taken with
		// Math.abs.
		if (drainValue>0)
			drain = drain+" + "+drainValue;
		else if (drainValue<0)
			drain = drain+" - "+Math.abs(drainValue);
		
		return drain;
	}

	//-------------------------------------------------------------------
	private List<RowElement<SpellValue>> getAllSpells() {
		// Heading rows carry a null value and the HEADER type; addSpellToRow checks the type
		// before reading the value, so these nulls never reach addSpellRow.
		List<RowElement<SpellValue>> allSpells = new ArrayList<>();
		Map<Spell.Category, List<SpellValue>> spellsByCategory = CharacterPrintUtil.getSpellsByCategory(character);
		for (Spell.Category category : spellsByCategory.keySet()) {
			allSpells.add(new RowElement<SpellValue>(null, RowType.HEADER, category.getName()));
			for (SpellValue modifyable : spellsByCategory.get(category)) {
				allSpells.add(new RowElement<SpellValue>(modifyable));
			}
		}
		
		List<SpellValue> alchemisticSpells = character.getSpells(true);
		if (!alchemisticSpells.isEmpty()) {
			// Alchemistic spells come last, in the same order getMageAdeptTable uses, so both
			// layouts list spells in the same sequence.
			allSpells.add(new RowElement<SpellValue>(null, RowType.HEADER, CharacterPrintUtil.PRINT.getString("label.alchemisticspells")));
			for (SpellValue alchemisticSpell : alchemisticSpells) {
				allSpells.add(new RowElement<SpellValue>(alchemisticSpell));
			}
		}
		return allSpells;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "spells";
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// Declares six required columns whichever inner layout get builds.
		return 6;
	}

}

/*
 * Builds the eight-column spell table: name, school skill, level, difficulty, focus cost, cast
 * duration, range and spell duration. get copies the character's spells, sorts them with the
 * comparator chosen at construction, writes one row per spell through addRow, then pads with blank
 * rows up to rows, which is DEFAULT_ROWS plus the vertical growth offset. It reports the
 * EXPAND_VERTICAL feature, and the offset it then receives sets the row count.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.cymeren.splimo.Spell;
import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * The character's spells in the order of a comparator, padded with blank rows.
 */
public class SpellsElement extends BasicElement {

	/**
	 * Row count before the growth offset is added.
	 */
	private static final int DEFAULT_ROWS = 12;

	/**
	 * Fixed at construction: the template constructor always uses name order, the other takes the
	 * caller's order.
	 */
	private Comparator<SpellValue> comparator;

	//-------------------------------------------------------------------
	/**
	 * Spells ordered by name
	 */
	public SpellsElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
		this.comparator = new CharacterPrintUtil.SpellNameComparator();
	}

	//-------------------------------------------------------------------
	public SpellsElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Comparator<SpellValue> comparator) {
		// This constructor passes no template flag to the base.
		super(colorScheme, character);
		this.comparator = comparator;
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// An offset of 2 gives 14 rows.
		int rows = DEFAULT_ROWS + parameter.getVerticalGrowthOffset();
		PdfPTable table = getTable(8, new int[]{22, 15, 6, 9, 7, 10, 10, 21});
		table.addCell(getWhiteOnDarkCellSmall("Zauber"));
		table.addCell(getWhiteOnDarkCellSmall("Schule"));
		table.addCell(getWhiteOnDarkCellSmall("Grad", true));
		table.addCell(getWhiteOnDarkCellSmall("Schw.", true));
		table.addCell(getWhiteOnDarkCellSmall("Fok.", true));
		table.addCell(getWhiteOnDarkCellSmall("ZD", true));
		table.addCell(getWhiteOnDarkCellSmall("RW", true));
		table.addCell(getWhiteOnDarkCellSmall("WD"));

		// Sorted on a copy: the character keeps its own order.
		List<SpellValue> spells = new ArrayList<>(character.getSpells());
		spells.sort(comparator);
		// x counts the rows written and carries into the padding loop; if the fixed sheet has more
		// spells than rows, the padding loop adds nothing.
		int x = 0;
		for (SpellValue value : spells) {
			// A template cuts the list at its rows; the fixed sheet prints every spell.
			if (x>=rows && isTemplate)
				break;
			Spell spell = value.getSpell();
			addRow(table, new String[]{spell.getName(),
					(value.getSkill()!=null) ? value.getSkill().getName() : " ",
					String.valueOf(value.getSpellLevel()),
					spell.getDifficultyString(),
					SplitterTools.getFocusString(spell.getCost()),
					spell.getCastDurationString(),
					spell.getCastRangeString(),
					spell.getSpellDurationString()}, x, rows);
			x++;
		}
		for (; x<rows; x++)
			addRow(table, new String[]{" "," "," "," "," "," "," "," "}, x, rows);
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	private void addRow(PdfPTable table, String[] texts, int x, int rows) {
		Font font = CharacterPrintUtil.smallFont;
		// Shading starts grey on row 0 and alternates.
		boolean grey = x%2==0;
		// LEFT|RIGHT, plus BOTTOM on the last row
		int border = (x>=rows-1) ? 14 : 12;
		for (int i=0; i<texts.length; i++) {
			// Null or empty texts (no duration) print as a blank that keeps the row height
			String text = (texts[i]==null || texts[i].isEmpty()) ? " " : texts[i];
			// Name, school and the last column (spell duration) are left-aligned; the five middle
			// columns are centered.
			if (i==0 || i==1 || i==texts.length-1)
				table.addCell(getPdfPCell(text, font, grey, border));
			else
				table.addCell(getCenteredPdfPCell(text, font, grey, border));
		}
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "spells";
	}

	//-------------------------------------------------------------------
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL)
			return true;
		return super.hasFeature(feature);
	}

}

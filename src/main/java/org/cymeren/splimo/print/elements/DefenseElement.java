/*
 * Prints the character's defense, body resistance, mind resistance and damage reduction as a small
 * five-column table. A dark header row comes first, then one row per value. Each row shows the
 * attribute's name, its short name, its own value, and up to two extra values that go in the
 * "+Rüst." and "+Schild" columns. The rows alternate grey and white, starting with grey. Only the
 * last row asks for a bottom border.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Defense and resistances, the defense also with the armor and with armor and shield carried on
 * the body, plus the damage reduction.
 */
public class DefenseElement extends BasicElement {

	//-------------------------------------------------------------------
	public DefenseElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	public DefenseElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = getTable(5, new int[]{36, 12, 14, 19, 19});
		PdfPCell cell = getWhiteOnDarkCellSmall("Widerstände");
		cell.setColspan(2);
		table.addCell(cell);
		table.addCell(getWhiteOnDarkCellSmall("Wert", true));
		table.addCell(getWhiteOnDarkCellSmall("+Rüst.", true));
		table.addCell(getWhiteOnDarkCellSmall("+Schild", true));

		// With a defense of 15 and a sum of 2, the printed text is "17". The flag passed to
		// getDefenseSum decides which sum is used: false feeds the "+Rüst." column and true feeds
		// the "+Schild" column.
		int defense = character.getAttribute(Attribute.DEFENSE).getValue();
		addRow(table, Attribute.DEFENSE, String.valueOf(defense + SplitterTools.getDefenseSum(character, false)),
				String.valueOf(defense + SplitterTools.getDefenseSum(character, true)), true, false);
		// The resistances have no armor or shield value, so both columns get a single space and
		// print blank.
		addRow(table, Attribute.BODYRESIST, " ", " ", false, false);
		addRow(table, Attribute.MINDRESIST, " ", " ", true, false);
		// Only the armor adds to the damage reduction, so the shield column stays blank.
		addRow(table, Attribute.DAMAGE_REDUCTION, String.valueOf(SplitterTools.getDamageReductionSum(character)), " ", false, true);
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	private void addRow(PdfPTable table, Attribute attr, String withArmor, String withShield, boolean grey, boolean lastRow) {
		// Each call adds exactly five cells, one for each table column, so the table stays aligned
		// row by row.
		Font font = CharacterPrintUtil.smallFont;
		// LEFT|RIGHT, plus BOTTOM on the last row
		int border = lastRow ? 14 : 12;
		table.addCell(getPdfPCell(attr.getName(), font, grey, border));
		table.addCell(getCenteredPdfPCell(attr.getShortName(), font, grey, border));
		// The value cell always uses the bold font and its own full border, whatever the row's
		// border mask says.
		table.addCell(getCenteredFullFatBorderCell(String.valueOf(character.getAttribute(attr).getValue()), CharacterPrintUtil.smallFontBold, grey));
		table.addCell(getCenteredPdfPCell(withArmor, font, grey, border));
		table.addCell(getCenteredPdfPCell(withShield, font, grey, border));
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "defense";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}

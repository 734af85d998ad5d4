/*
 * Builds a one-column PDF block that stacks three small two-column tables: the character's hero
 * level (Heldengrad), the maximum attribute value and the maximum skill points. Each sub-table is
 * put inside a wrapper cell, and a dummy cell is placed between consecutive blocks. get ignores
 * the rendering parameter, so the block is the same wherever it is placed. The two maximum values
 * are strings from CharacterPrintUtil worked out for the character, while the level is printed
 * directly.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Heldengrad und Maximalwerte zu einem Block zusammen fassen.
 */
public class TemplateMaxValuesElement extends BasicElement {

	public TemplateMaxValuesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character); 
	}

	public TemplateMaxValuesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character,isTemplate); 
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter options) {
		return getHeldengradUndMaxWerteTable();
	}
	
	private PdfPTable getHeldenGradTable() {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        // 75/25 gives a wide label and a narrow value; the other two sub-tables use the same
        // split, so their value boxes line up.
        int[] widths = { 75, 25 };
        setRelativeTableWidths(table, widths);

        PdfPCell heldengrad = getWhiteOnDarkCell("Heldengrad");
        table.addCell(heldengrad);

		// Joining with "" turns the numeric level into the cell text.
		PdfPCell level = getFullBorderedCell("" + character.getLevel(), CharacterPrintUtil.normalFont, false);
		level.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(level);

		// With both flags false the last row keeps its natural height instead of being stretched
		// to fill the space left.
		table.setExtendLastRow(false, false);
		return table;
	}
	
	private PdfPTable getHeldengradUndMaxWerteTable() {
		PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        
		PdfPCell heldenGradTable = getWrapperCell();
		heldenGradTable.addElement(getHeldenGradTable());
		table.addCell(heldenGradTable);
		
		// One dummy cell separates the level block from the attribute block, and another comes
		// before the skill-points block.
		table.addCell(getDummyCell(1));
		
		PdfPCell maxAttributeTable = getWrapperCell();
		maxAttributeTable.addElement(getMaxAttributeTable());
		table.addCell(maxAttributeTable);
		
		table.addCell(getDummyCell(1));
		
		PdfPCell maximaleFertigkeitspunkteTable = getWrapperCell();
		maximaleFertigkeitspunkteTable.addElement(getMaximaleFertigkeitspunkteTable());
		table.addCell(maximaleFertigkeitspunkteTable);
		
		table.setExtendLastRow(false, false);
		return table;
	}

	private PdfPTable getMaximaleFertigkeitspunkteTable() {
		PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        int[] widths = { 75, 25 };
        setRelativeTableWidths(table, widths);
        // The spacing of 10 moves this table down inside its wrapper cell, away from the block
        // above.
        table.setSpacingBefore(10);

		// First Row
		PdfPCell cell = getPdfPCell("maximale Fertigkeitspunkte", CharacterPrintUtil.smallFont, false);
		// The label has no border and is right-aligned, so its text sits next to the bordered
		// value box beside it.
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		cell = getFullBorderedCell(CharacterPrintUtil.getMaxFertigkeitsWert(character), CharacterPrintUtil.normalFont, false);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell);

		table.setExtendLastRow(false, false);
		return table;
		
	}

	private PdfPTable getMaxAttributeTable() {
		PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        int[] widths = { 75, 25 };
        setRelativeTableWidths(table, widths);
        table.setSpacingBefore(10);

		// First Row
		PdfPCell cell = getPdfPCell("maximales Attribut (Startwert +)", CharacterPrintUtil.smallFont, false);
		// Same layout as the skill-points table: a borderless, right-aligned label next to a
		// centered value in a full border.
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		cell = getFullBorderedCell(CharacterPrintUtil.getMaxAttributWert(character), CharacterPrintUtil.normalFont, false);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell);

		table.setExtendLastRow(false, false);
		return table;
	}

	@Override
	public String getId() {
		return "maxvalues";
	}

	/**
	 * @see org.cymeren.splimo.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// One layout column, matching the single-column outer table.
		return 1;
	}

}

/*
 * Prints a notes box whose height can grow. get adds the vertical growth offset to six default
 * blank lines and wraps the table from getNotesTable in a one-column outer table. hasFeature
 * reports both expand features. The isStandalone flag is set only by the four-argument constructor
 * and sends the notes text itself into the box.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class NotesElement extends BasicElement {

	private boolean isStandalone = false;
	/**
	 * Base count of blank lines. For example, a vertical growth offset of 4 makes get request 10
	 * lines.
	 */
	private int defaultRows = 6;
		
	public NotesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}
	
	public NotesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	public NotesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, boolean isTemplate, boolean isStandalone) {
		super(colorScheme, character, isTemplate);
		this.isStandalone = isStandalone;
	}
	
	/**
	 * rows is used only when blank lines are printed. In standalone mode the else branch always
	 * runs, even when the notes are null or empty, so a single cell is produced.
	 */
	private PdfPTable getNotesTable(int rows) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.setSpacingBefore(spacingBefore);
		table.addCell(getWhiteOnDarkCellSmall("Notizen"));
		
		// Add notes field content
		if ((character.getNotes()==null || character.getNotes().isEmpty() || isTemplate || CharacterPrintUtil.needsStandaloneNotesPage(character))
				&& (!isTemplate || character.getNotes()==null || character.getNotes().isEmpty()) && !isStandalone) {

			// Blank lines are printed only outside standalone mode, and only when there are no notes
			// or, outside template mode, when they go to a standalone notes page. Otherwise the notes
			// text is printed.
			for (int i=0; i<rows; i++) {
				table.addCell(getFullBorderedCell(" ", CharacterPrintUtil.smallFont, false));
			}
		} else {
			// All notes text goes into one cell. Because split rows are on and late splitting is
			// off below, a long cell may break across pages instead of moving whole to the next
			// page.
			table.addCell(getFullBorderedCell(character.getNotes(), CharacterPrintUtil.smallFont, false));
		}
		addLastRow(table);
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		
		// Example: an offset of 0 gives the default 6 blank lines.
		int rows = defaultRows + parameter.getVerticalGrowthOffset();
		table.addCell(getWrapperCell(getNotesTable(rows)));

		return table;
	}

	@Override
	public int getRequiredColumns() {
		return 2;
	}
	
	/* 
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		if (feature == PDFPrintElementFeature.EXPAND_VERTICAL || feature == PDFPrintElementFeature.EXPAND_HORIZONTAL) {
			return true;
		}
		return super.hasFeature(feature);
	}

		
	@Override
	public String getId() {
		return "notes";
	}

}

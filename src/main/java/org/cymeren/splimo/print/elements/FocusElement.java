/*
 * Draws the focus-point section as a 12-column table. A dark title row shows the FOCUS attribute
 * value, a row of blank tiny-font spacer cells follows, and then four rows of boxes come from
 * addBoxesToTable. The focus value is split across those four rows, at most 12 per row, and
 * reduced after each row. A nested box-usage table, built by BoxUsageElement with the same colour
 * scheme and character, sits below in a borderless full-width cell, and addLastRow closes the
 * table.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element for focus-points.
 *
 */
public class FocusElement extends BasicElement {

	public FocusElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	public FocusElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createFocusTable(parameter);
	}

	private PdfPTable createFocusTable(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable focusTable;
		PdfPCell focusCell;

		// Both the column count and the per-row cap of the focus boxes come from this value.
		int amount = 12;

		focusTable = new PdfPTable(amount);
		focusTable.setSpacingBefore(spacingBefore);
		focusTable.setWidthPercentage(100);
		// Twelve equal widths, one per box column.
		setRelativeTableWidths(focusTable, new int[]{5,5,5,5,5,5,5,5,5,5,5,5});

		int focus = character.getAttribute(Attribute.FOCUS).getValue();
		focusCell = getWhiteOnDarkCell("Fokus "+String.valueOf(focus));
		focusCell.setColspan(12);
		focusTable.addCell(focusCell);
		// The spacer row adds exactly one cell per column, so the box rows begin at a fresh row.
		for (int i=0;i<amount;i++) {
			focusTable.addCell(getPdfPCell(" ", CharacterPrintUtil.tinyFont, false));
		}
		// four rows of boxes, each row filled with up to 'amount' focus points
		addBoxesToTable(focusTable, amount,
				(focus>amount) ?  amount : (focus), CharacterPrintUtil.normalFont);
		// Subtracts the points already drawn. For focus 30 the rows get 12, 12, 6 and 0. For
		// exactly 12 the test 12>12 is false, so the rest drops to 0. Four rows hold at most 48
		// points, and anything above 48 is not passed to any row.
		focus = (focus>amount) ?  (focus-amount) : 0;
		addBoxesToTable(focusTable, amount,
				(focus>amount) ?  amount : (focus), CharacterPrintUtil.normalFont);
		focus = (focus>amount) ?  (focus-amount) : 0;
		addBoxesToTable(focusTable, amount,
				(focus>amount) ?  amount : (focus), CharacterPrintUtil.normalFont);
		focus = (focus>amount) ?  (focus-amount) : 0;
		addBoxesToTable(focusTable, amount,
				(focus>amount) ?  amount : (focus), CharacterPrintUtil.normalFont);

		// Add Box-Usage table
		PdfPTable boxUsageTable = new BoxUsageElement(colorScheme, character).get(parameter);
		// Wrapping the nested table in a borderless cell with colspan 12 gives it the full width
		// without an outline.
		focusCell = new PdfPCell();
		focusCell.setColspan(12);
		focusCell.setBorder(Rectangle.NO_BORDER);
		focusCell.addElement(boxUsageTable);
		focusTable.addCell(focusCell);


		addLastRow(focusTable);
		return focusTable;
	}

	@Override
	public int getRequiredColumns() {
		return 2;
	}

	@Override
	public String getId() {
		return "focus";
	}
}

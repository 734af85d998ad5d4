/*
 * Builds the spirits-and-sprites section as a PDF table: a one-column wrapper from get holds a
 * five-column table with a label row and one row per summonable the character has. Name, rating
 * and services come from each value, the notes cell is left blank for writing, and the source cell
 * shows the summonable's short product name and page. Blank rows pad the list to at least three
 * lines.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.SummonableValue;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class SpiritsAndSpritesElement extends BasicElement {

	//-------------------------------------------------------------------
	/**
	 * @param printScheme
	 * @param character
	 */
	public SpiritsAndSpritesElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/*
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		// Defaults to STANDALONE placement when no rendering parameter is given.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.spiritssandsprites"), getSpiritsAndSpritesTable(), parameter.getOrientation());

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getSpiritsAndSpritesTable() {
		// columns is reused as the span of the blank filler rows, so each filler covers the full
		// table width.
		int columns = 5;
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 35,7,7,35,10);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spirit_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spirit_rating")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spirit_services")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spirit_notes")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.spirit_page")));

		List<SummonableValue> summonables = character.getSummonables();
		if (summonables.isEmpty()) {
			// With no summonables, three blank full-width rows are still printed.
			for (int i = 0; i < 3; i++) {
				table.addCell(getBorderedValueCell(" ", columns));
			}
		} else {
			for (SummonableValue summonable : summonables) {
				table.addCell(getBorderedValueCell(summonable.getName()));
				table.addCell(getBorderedValueCell(String.valueOf(summonable.getRating())));
				table.addCell(getBorderedValueCell(String.valueOf(summonable.getServices())));
				table.addCell(getBorderedValueCell(" "));
				// The page is formatted with %d, so getPage must return an integral number, or
				// String.format throws IllegalFormatConversionException.
				table.addCell(getBorderedValueCell(String.format("%s %d", summonable.getSummonable().getProductNameShort(), summonable.getSummonable().getPage())));
			}
			// The loop starts at the list size, so 1 summonable adds 2 blank rows and 3 or more
			// add none.
			for (int i = summonables.size(); i < 3; i++) {
				table.addCell(getBorderedValueCell(" ", columns));
			}
		}

		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "spiritssprites";
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 6;
	}

}

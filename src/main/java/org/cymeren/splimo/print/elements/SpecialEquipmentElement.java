/*
 * Builds a three-column table of the character's items that have at least one personalization or
 * enhancement, listing each item's name beside the comma-joined names of those modifications. get
 * filters the items, pads the body to at least MIN_ROWS rows, and shades even-indexed rows;
 * getNames turns each modification list into a cell text. Unlike the spell table, the row count
 * ignores the vertical growth offset and never cuts the list, so eight qualifying items give eight
 * rows.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemModification;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * The personalized and enhanced items with their personalizations and enhancements.
 */
public class SpecialEquipmentElement extends BasicElement {

	/**
	 * Lower bound on body rows: with two qualifying items, four blank rows follow to make six.
	 */
	private static final int MIN_ROWS = 6;

	//-------------------------------------------------------------------
	public SpecialEquipmentElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	public SpecialEquipmentElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = getTable(3, new int[]{30, 35, 35});
		table.addCell(getWhiteOnDarkCellSmall("Besondere Ausrüstung"));
		table.addCell(getWhiteOnDarkCellSmall("Personalisierungen"));
		table.addCell(getWhiteOnDarkCellSmall("Verbesserungen"));

		Font font = CharacterPrintUtil.smallFont;
		// An item qualifies if either list is non-empty, so one of its two modification cells can
		// still be empty.
		List<CarriedItem> items = character.getItems().stream()
				.filter(item -> !item.getPersonalizations().isEmpty() || !item.getEnhancements().isEmpty())
				.collect(Collectors.toList());
		int rows = Math.max(MIN_ROWS, items.size());
		for (int x=0; x<rows; x++) {
			boolean grey = x%2==0;
			// LEFT|RIGHT, plus BOTTOM on the last row
			int border = (x==rows-1) ? 14 : 12;
			// Rows past the filtered list get a null item and print blanks in all three cells, so
			// every row adds exactly three cells and the columns stay aligned.
			CarriedItem item = (x<items.size()) ? items.get(x) : null;
			table.addCell(getPdfPCell((item!=null) ? item.getName() : " ", font, grey, border));
			table.addCell(getPdfPCell((item!=null) ? getNames(item.getPersonalizations()) : " ", font, grey, border));
			table.addCell(getPdfPCell((item!=null) ? getNames(item.getEnhancements()) : " ", font, grey, border));
		}
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the names joined with ", ", a blank for none
	 */
	private static String getNames(List<ItemModification> mods) {
		// An empty list becomes a single blank so the cell keeps its row height; two names "A" and
		// "B" give "A, B".
		return mods.isEmpty() ? " " : mods.stream().map(ItemModification::getName).collect(Collectors.joining(", "));
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "specialequipment";
	}

}

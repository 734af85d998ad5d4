/*
 * Prints the character's lifestyles as a four-column table under a titled header: a header row,
 * one row per lifestyle, then blank rows so that at least four lines show. Each row holds the
 * lifestyle value's own name, the name of what getModifyable returns, the months paid, and getCost
 * followed by the nuyen label. Unlike LifestylesExtendedElement, it shows no cost per month and
 * needs no index.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.LifestyleValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The lifestyles with the months paid and what these cost.
 */
public class LifestyleElement extends BasicElement {

	/**
	 * Minimum lifestyle rows; with one lifestyle, three blank rows follow.
	 */
	private final static int MIN_ROWS = 4;

	//-------------------------------------------------------------------
	public LifestyleElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.lifestyles"), getLifestyleTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getLifestyleTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 38, 26, 14, 22);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.lifestyle_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.lifestyle")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.months")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.cost")));

		// The list is read once, so the same size drives the padding below.
		List<LifestyleValue> lifestyles = character.getLifestyle();
		for (LifestyleValue lifestyle : lifestyles) {
			table.addCell(getBorderedValueCell(lifestyle.getName()));
			table.addCell(getBorderedValueCell(lifestyle.getModifyable().getName()));
			table.addCell(getBorderedValueCell(String.valueOf(lifestyle.getPaidMonths())));
			// The total comes from the lifestyle value itself, followed by a space and the
			// localised nuyen label.
			table.addCell(getBorderedValueCell(lifestyle.getCost()+" "+CharacterPrintUtil.PRINT.getString("label.nuyen")));
		}
		// Each blank row is one cell spanning all four columns.
		for (int i=lifestyles.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 4));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "lifestyle";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}

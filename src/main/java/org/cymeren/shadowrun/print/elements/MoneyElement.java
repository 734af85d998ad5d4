/*
 * Prints the money box. The first row always shows the nuyen amount. Below it comes one row per
 * credit stick, meaning carried items of type ELECTRONICS and subtype ID_CREDIT, and then one row
 * per license with its rating. Blank rows follow so the stick and license rows total at least
 * five, and the whole body is wrapped in a labelled header. Without a parameter it renders with
 * RIGHT orientation.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.LicenseValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.items.ItemTemplate;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class MoneyElement extends BasicElement {

	//-------------------------------------------------------------------
	public MoneyElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		return this.get(new RenderingParameter(Orientation.RIGHT));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.money"), getMoneyTable(), parameter.getOrientation());

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getMoneyTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		// The nuyen row is always present and is not counted in the five-row padding.
		table.addCell(getBorderedValueCell((CharacterPrintUtil.PRINT.getString("label.nuyen"))+": "+character.getNuyen()));
		List<CarriedItem> creditSticks = getCreditSticks();
		for(CarriedItem carriedItem: creditSticks) {
			table.addCell(getBorderedValueCell(carriedItem.getName()));
		}

		List<LicenseValue> licenses = character.getLicenses();
		for(LicenseValue license: licenses) {
			// Shows the license name, the rating as a string, and the rating's value in
			// parentheses.
			table.addCell(getBorderedValueCell(license.getName()+": "+license.getRating()+" ("+license.getRating().getValue()+")"));
		}
		// Fill up with empty rows
		for (int i=0;i<5-(creditSticks.size()+licenses.size());i++) {
			// With 2 sticks and 1 license this adds 2 blank rows. With five or more entries the
			// loop bound is zero or negative, so nothing is added.
			table.addCell(getBorderedValueCell(" "));
		}

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	private List<CarriedItem> getCreditSticks(){
		List<CarriedItem> result = new ArrayList<>();
		for (CarriedItem carriedItem : character.getItems(true)) {
			ItemTemplate item = carriedItem.getItem();
			// Templates that lack a type or a subtype are skipped before equals is called on them.
			if (item.getType() == null || item.getSubtype() == null) {
				continue;
			}
			if (item.getType().equals(ItemType.ELECTRONICS) && item.getSubtype().equals(ItemSubType.ID_CREDIT)) {
				result.add(carriedItem);
			}
		}
		return result;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "money";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// The money box asks for three layout columns.
		return 3;
	}

}

/*
 * Lays the small weapons and small armor elements side by side in one three-column table, weighted
 * 57/1/42 so that the narrow middle column is an empty spacer. Each call builds both sub-elements
 * afresh from the same scheme and character and renders them with their own default parameters.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.PrintScheme;

public class WeaponAndArmorElement extends BasicElement {
	

	//-------------------------------------------------------------------
	public WeaponAndArmorElement(PrintScheme scheme, ShadowrunCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// The default orientation here is LEFT.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{57,1,42});

		// Both nested tables go into borderless cells, so only the sub-elements' own borders
		// appear.
		PdfPCell cell = new PdfPCell(getWeaponsPart());
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		table.addCell(getDummyCell(1));
		
		cell = new PdfPCell(getArmorPart());
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getWeaponsPart() {
		return new SmallWeaponsElement(scheme, character).get();
	}

	//-------------------------------------------------------------------
	private PdfPTable getArmorPart() {
		return new SmallArmorElement(scheme, character).get();
	}

}

/*
 * Builds the portrait box, a one-column table whose header cell and corner frame come from
 * addTableHeader and whose inner table holds the character's image scaled to a fixed height. The
 * header label is read from the print resource bundle under "label.portrait". The static print
 * scheme decides whether the image is shown at all.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The character's portrait in a framed box of fixed height; the box stays empty without one.
 */
public class CharacterPortraitElement extends BasicElement {

	/**
	 * Height of the portrait, and of the empty box without one
	 */
	private final static float HEIGHT = 130;

	//-------------------------------------------------------------------
	public CharacterPortraitElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// Without a parameter the element uses RIGHT orientation, which addTableHeader turns into
		// the descending header and the right corner frame.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.portrait"), getPortraitTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getPortraitTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// A blank form leaves the box empty, like all other values
		Image image = scheme.isPrintingValues() ? getScaledImage(character.getImage(), HEIGHT) : null;
		// getScaledImage returns null for a missing or unreadable image, so that case also falls
		// back to an empty value cell.
		PdfPCell cell = (image!=null) ? new PdfPCell(image) : getValueCell(" ");
		cell.setBorder(PdfPCell.NO_BORDER);
		// The fixed height keeps the box at 130 units whether it holds the scaled image or the
		// blank cell, so the page layout stays the same.
		cell.setFixedHeight(HEIGHT);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "portrait";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		// render adds the growth offset to this count to get the page width.
		return 2;
	}

}

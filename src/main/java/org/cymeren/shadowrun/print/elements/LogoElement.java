/*
 * Builds a one-cell PDF table that shows the colour scheme's logo image, centred and without
 * border. The get() variant without arguments delegates to get(parameter) with a standalone
 * orientation. That method asks getLogo for the image, which is loaded, centred and scaled each
 * time it is called. When loading fails, the error is logged and the table is still returned,
 * holding an empty cell.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The logo of the color scheme, centered and without frame.
 */
public class LogoElement extends BasicElement {

	/**
	 * Chooses which logo resource getLogo loads, through its getLogoPath.
	 */
	private CharacterPrintUtil.ColorScheme colorScheme;

	//-------------------------------------------------------------------
	public LogoElement(PrintScheme printScheme, ShadowrunCharacter character) {
		// Callers that give no colour scheme get the RED one.
		this(printScheme, CharacterPrintUtil.ColorScheme.RED, character);
	}

	//-------------------------------------------------------------------
	public LogoElement(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, character);
		this.colorScheme = colorScheme;
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// The single column at full width lets the centred image sit in the middle of whatever
		// space the layout gives this element.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		PdfPCell cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		Image logo = getLogo();
		// Without a readable logo the cell stays empty
		if (logo!=null)
			cell.addElement(logo);
		table.addCell(cell);
		return table;
	}

	//-------------------------------------------------------------------
	private Image getLogo() {
		try {
			// Read through the system class loader, like the background image
			Image image = Image.getInstance(ClassLoader.getSystemResource(colorScheme.getLogoPath()));
			image.setAlignment(Image.ALIGN_CENTER);
			// Scales proportionally to fit inside a 250 by 60 box. For example, a 500 by 100 image
			// takes the smaller factor, min(0.5, 0.6) = 0.5, and becomes 250 by 50.
			image.scaleToFit(250, 60);
			return image;
		} catch (BadElementException | IOException e) {
			// Loading errors are only logged, so a broken image does not stop the sheet from
			// printing. The null returned makes get(parameter) leave the cell empty.
			Logger.getLogger("shadowrun.print").error("Cannot load logo "+colorScheme.getLogoPath()+": "+e);
			return null;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "logo";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 2;
	}

}

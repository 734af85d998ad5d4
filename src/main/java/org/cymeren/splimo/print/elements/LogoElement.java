/*
 * Shows the colour scheme's logo image as a single borderless, centred cell in a one-column
 * full-width table. getHeaderImage loads the image through the system class loader from the
 * scheme's logo path and scales it to 40 percent.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.io.IOException;
import java.net.URL;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class LogoElement extends BasicElement {

	public LogoElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character,	Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	public LogoElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	@Override
	public String getId() {
		return  "logo";
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		PdfPCell cell = new PdfPCell();
		Image image = getHeaderImage();
		cell.addElement(image);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		return table;
	}

	@Override
	public int getRequiredColumns() {
		return 2;
	}

	private Image getHeaderImage() {
		// The path is resolved on the system class loader's resource path, not against the file
		// system.
		URL url  = ClassLoader.getSystemResource(colorScheme.getLogoPath());

		Image image = null;
		try {
			image = Image.getInstance(url.toExternalForm());
			image.setAlignment(Image.ALIGN_CENTER);
			// Scales to 40% of the image's native size, regardless of the page width.
			image.scalePercent(40);
		} catch (BadElementException e) {
			// On a read or format error the trace is printed and image stays null, which is then
			// returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

}

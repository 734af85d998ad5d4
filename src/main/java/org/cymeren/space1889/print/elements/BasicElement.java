/*
 * Gives every sheet section the same fonts, colours, table setup and cell factories; a subclass
 * keeps the character and a spacing value, then builds its table in get() from these helpers. The
 * value helpers read the static scheme, which each constructor overwrites, so they follow
 * whichever element was constructed most recently. Text cells are built in layers: a phrase cell
 * with no border, then middle alignment, brown border colour and optional grey, then a border
 * mask, and for centred variants horizontal centring. The getTable overloads all start from
 * getTable(int) and then set relative widths or replace the spacing.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.IOException;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.DottedCell;
import org.cymeren.space1889.print.PrintScheme;

/**
 * Base for the printable sheet sections: each subclass builds one PdfPTable in get(), and the
 * static helpers here give all sections the same fonts, colours and blanking rules.
 */
public abstract class BasicElement {
	
	/**
	 * The fonts below read this size once, when the class loads, so changing it later leaves them
	 * at 11.
	 */
	public static int fontSizeNormal = 11;

	public static Font boldFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.BOLD);
	public static Font normalFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.NORMAL);
	public static Font italicFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.ITALIC);
	public static Font italicBoldFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.BOLDITALIC);
	/**
	 * Unlike the fonts above, these sizes are fixed at 8 and 4 and do not follow fontSizeNormal.
	 */
	public static Font smallFont = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL);
	public static Font tinyFont = new Font(Font.TIMES_ROMAN, 4, Font.NORMAL);

	/**
	 * Resolved through the FontFactory registry under the name header_font; labelFont12 differs
	 * only in size, 12 instead of 14.
	 */
	public static Font labelFont = FontFactory.getFont("header_font", "", true, 14, Font.NORMAL, Color.BLACK);

	public static Font labelFont12 = FontFactory.getFont("header_font", "", true, 12, Font.NORMAL, Color.BLACK);
	
	public static final Color SPACE_BROWN = new Color(128, 38, 18);
	/**
	 * Drawn in the same brown that getBorderColor hands to every bordered cell.
	 */
	public static Font headerFont = FontFactory.getFont("header_font", "", true, 16, Font.BOLD, SPACE_BROWN);

	protected Space1889Character character;
	/**
	 * Applied by getTable(int); the two-argument constructor leaves it at 0.
	 */
	protected int spacingBefore;
	/**
	 * Static and replaced by every constructor, so the static cell helpers read the scheme of the
	 * element built last. An element must be constructed before any helper that reads the scheme
	 * is called.
	 */
	protected static PrintScheme scheme;

	public abstract PdfPTable get();

	//-------------------------------------------------------------------
	public BasicElement(PrintScheme scheme, Space1889Character character) {
		this(scheme, character, 0);
	}

	//-------------------------------------------------------------------
	public BasicElement(PrintScheme scheme, Space1889Character character, int spacingBefore) {
		this.character = character;
		this.spacingBefore = spacingBefore;
		BasicElement.scheme = scheme;
	}
	
	//-------------------------------------------------------------------
	public static Color getBorderColor() {
		return SPACE_BROWN;
	}
	
	//-------------------------------------------------------------------
	public static Color getGreyColor() {
		return Color.gray;
	}	
	
	//-------------------------------------------------------------------
	public static Color getDarkGreyColor() {
		return Color.DARK_GRAY;
	}	


	//-------------------------------------------------------------------
	public PdfPTable getTable(int cols, int alternateSpacing) {
		// getTable(cols) has already applied the instance spacing, so this call replaces it and
		// spacingBefore has no effect on this table.
		PdfPTable table = getTable(cols);
		table.setSpacingBefore(alternateSpacing);
		return table;
	}

	//-------------------------------------------------------------------
	public PdfPTable getTable(int cols) {
		PdfPTable table = new PdfPTable(cols);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
		return table;

	}

	//-------------------------------------------------------------------
	public PdfPTable getTable(int cols, int[] columnsWidths) {
		PdfPTable table = getTable(cols);
		// The width array should have one entry per column; a DocumentException from setWidths is
		// only printed, so the caller still gets a table back.
		setRelativeTableWidths(table, columnsWidths);
		return table;
	}
	
	//-------------------------------------------------------------------
	public PdfPTable getTable(int cols, int[] columnsWidths, int alternateSpacing) {
		PdfPTable table = getTable(cols, columnsWidths);
		// The alternate spacing is set last, after the widths, replacing the instance spacing
		// applied inside getTable(cols).
		table.setSpacingBefore(alternateSpacing);
		return table;
	}	

	//-------------------------------------------------------------------
	public static PdfPCell getLabelCell(String text) {
		return getLabelCell(text, labelFont);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getLabelCell(String text, Font font) {
		return getPdfPCell(text, font, false, Rectangle.NO_BORDER);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getCenteredLabelCell(String text) {
		return getCenteredLabelCell(text, labelFont);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getCenteredLabelCell(String text, Font font) {
		return getCenteredPdfPCell(text, font, false, Rectangle.NO_BORDER);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getHeaderCell(String text) {
		return getPdfPCell(text, headerFont, false, Rectangle.NO_BORDER);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getValueCell(String text) {
		return getValueCell(text, normalFont, false, Rectangle.NO_BORDER);
	}
	
	/**
	 * Shows the value on a dotted line with no border. When the scheme does not print values, or
	 * the text is null, the cell holds a single space, so an empty line is left to fill in by
	 * hand.
	 */
	public static PdfPCell getDottedValueCell(String text) {
		if (!scheme.isPrintingValues())	text = " ";
		if (text == null)	text = " ";
		// Always uses normalFont, and unlike the getPdfPCell path it sets no border colour, since
		// the cell has no border to colour.
		Phrase phrase = new Phrase(text, normalFont);
		PdfPCell cell = new PdfPCell(phrase);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setCellEvent(new DottedCell());
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}

	//-------------------------------------------------------------------
	public static PdfPCell getValueCell(String text, Font font, boolean gray, int border) {
		// Same blanking rule as the dotted cell, folded into one test, so a hidden or null value
		// prints as a single space and Phrase never receives null.
		if (!scheme.isPrintingValues() || text == null)
			text = " ";
		return getPdfPCell(text, font, gray, border);		
	}

	//-------------------------------------------------------------------
	public static PdfPCell getCenteredValueCell(String text, Font font, boolean gray, int border) {
		return getCenteredValueCell(text, font, gray, border, false);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getCenteredValueCell(String text, Font font, boolean gray, int border, boolean fatBorder) {
		if (!scheme.isPrintingValues() || text == null)
			text = " ";
		PdfPCell pdfPCell = getCenteredPdfPCell(text, font, gray, border);
		// Width 1 applies to every side, but only the sides in the border mask are drawn.
		if (fatBorder)
			pdfPCell.setBorderWidth(1);
		return pdfPCell;
	}

	//-------------------------------------------------------------------
	private static PdfPCell getPdfPCell(String text, Font font, boolean gray, int border) {
		PdfPCell cell = getPdfPCell(text, font, gray);
		// Must run after the three-argument factory, which left the cell with no border, so the
		// requested mask replaces it.
		cell.setBorder(border);
		cell.setBorderColor(getBorderColor());
		return cell;
	}

	//-------------------------------------------------------------------
	/**
	 * Public access to the otherwise private cell factory.
	 */
	public static PdfPCell getIndependentCell(String text, Font font, boolean gray, int border) {
		return getPdfPCell(text, font, gray, border); 
	}

	//-------------------------------------------------------------------
	private static PdfPCell getCenteredPdfPCell(String text, Font font, boolean gray, int border) {
		PdfPCell cell = getPdfPCell(text, font, gray, border);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}

	//-------------------------------------------------------------------
	private static PdfPCell getPdfPCell() {
		PdfPCell cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}
	
	//-------------------------------------------------------------------
	private static PdfPCell getPdfPCell(Phrase phrase) {
		PdfPCell cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}	
	
	//-------------------------------------------------------------------
	private static PdfPCell getPdfPCell(String text, Font font, boolean gray) {
		Phrase phrase = new Phrase(text, font);
		PdfPCell cell = getPdfPCell(phrase);
		cell.setBorderColor(getBorderColor());
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		if (gray)
			cell.setBackgroundColor(getGreyColor());
		return cell;
	}

	//-------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colSpan) {
		// The 4-point font keeps a spacer row low; colspan lets one dummy fill several columns,
		// e.g. getDummyCell(5) covers a whole row of a five-column table.
		PdfPCell dummy = getPdfPCell(" ", tinyFont, false, Rectangle.NO_BORDER);
		dummy.setColspan(colSpan);
		return dummy;
	}

	//-------------------------------------------------------------------
	public static void setRelativeTableWidths(PdfPTable table, int[] relativeWidths) {
		try {
			table.setWidths(relativeWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------
	public static PdfPCell getWrapperCell() {
		PdfPCell pdfPCell = getPdfPCell();
		// Zero padding lets a nested table or image inside the wrapper reach the cell edges.
		pdfPCell.setPadding(0);
		return pdfPCell;
	}

	//-------------------------------------------------------------------
	public String getStringValueForInt(int modifier) {
		// A zero modifier prints as blank; other values keep their sign, so -2 gives "-2" and 3
		// gives "3".
		if (modifier == 0)
			return " ";
		return String.valueOf(modifier);
	}
	
	//-------------------------------------------------------------------
	public Image getImage(byte[] bytes) {
		Image image = null;
		try {
			// Throws for bytes that are not a readable image; the catch below prints the error,
			// and the method then returns null.
			image = Image.getInstance(bytes);
			image.setAlignment(Image.MIDDLE);
		} catch (BadElementException | IOException e) {
			e.printStackTrace();
		} 
		return image;
	}

	//-------------------------------------------------------------------
	public Image getScaledImage(byte[] bytes, float fixedHeight) {
		// Null bytes return null at once, and a failed load also yields null, so callers must
		// handle a missing image.
		if (bytes == null)
			return null;
		
		Image characterImage = getImage(bytes);
		
		if (characterImage != null) {
			characterImage.setUseVariableBorders(true);
			float height = characterImage.getScaledHeight();
			// The percentage maps the current height onto fixedHeight; an image 200 points tall
			// with fixedHeight 100 gives 100 / 200 * 100 = 50, so it prints at 100 points.
			float prozent = fixedHeight / height * 100;
			// scalePercent with one value scales width and height alike, keeping the aspect ratio.
			characterImage.scalePercent(prozent);
			return characterImage;
		} else {
			return null;
		}
	}

}

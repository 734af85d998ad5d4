/*
 * Base class for the PDF table blocks of the game-master sheet: each subclass builds its block in
 * get(), using the shared table and cell factory methods. The constructor stores the character and
 * spacing on the instance, but writes the print scheme and color scheme into static fields. As a
 * result, the most recently constructed element decides colors and value blanking for every static
 * helper. Any helper that reads a color therefore fails with a NullPointerException until at least
 * one element exists. The cell helpers are layered: the private getPdfPCell builds a borderless,
 * vertically centered cell, and the public overloads add colspan, border, centering and value
 * blanking.
 */
package org.cymeren.splittermond.gamemaster.print.elements;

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

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splittermond.gamemaster.print.CharacterPrintUtil;
import org.cymeren.splittermond.gamemaster.print.PrintScheme;

public abstract class BasicElement {

	/**
	 * Read only once, when normalFont is created; changing it later does not resize normalFont.
	 */
	public static int fontSizeNormal = 9;
	
	public static Font normalFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.NORMAL);
	public static Font smallerFont = new Font(Font.TIMES_ROMAN, 7, Font.NORMAL);
	public static Font tinyFont = new Font(Font.TIMES_ROMAN, 4, Font.NORMAL);
	
	public static Font labelFont = FontFactory.getFont("header_font", "", true, 9, Font.BOLD, Color.BLACK);
	/**
	 * Identical to labelFont except for the white color.
	 */
	public static Font labelFontWhite = FontFactory.getFont("header_font", "", true, 9, Font.BOLD, Color.WHITE);
	
	protected static PrintScheme scheme;
	protected static CharacterPrintUtil.ColorScheme colorScheme;
	
	protected SpliMoCharacter character;
	protected int spacingBefore;

	//-------------------------------------------------------------------
	public BasicElement(CharacterPrintUtil.ColorScheme colorScheme, PrintScheme printScheme, SpliMoCharacter characters) {
		this(colorScheme, printScheme, characters, 0);
	}

	//-------------------------------------------------------------------
	public BasicElement(CharacterPrintUtil.ColorScheme colorScheme, PrintScheme scheme, SpliMoCharacter characters, int spacingBefore) {
		this.character = characters;
		this.spacingBefore = spacingBefore;
		// Overwrites the shared static schemes, so constructing any element changes how all
		// elements built afterwards render.
		BasicElement.scheme = scheme;
		BasicElement.colorScheme = colorScheme;
	}

	
	//-------------------------------------------------------------------
	public static Color getBorderColor() {
		// Throws a NullPointerException if no element has been constructed yet, because
		// colorScheme is still null.
		return colorScheme.getBorderColor();
	}
	
	//-------------------------------------------------------------------
	public static Color getGreyColor() {
		return colorScheme.getGreyColor();
	}
	
	//-------------------------------------------------------------------
	public static Color getDarkGreyColor() {
		return colorScheme.getDarkGreyColor();
	}
	
	//-------------------------------------------------------------------
	public abstract PdfPTable get();
	
	
	public PdfPTable getTable(int cols, int alternateSpacing){
		PdfPTable table = getTable(cols);
		// Replaces the instance spacingBefore that getTable(cols) applied.
		table.setSpacingBefore(alternateSpacing);
		return table;
	}
	
	public PdfPTable getTable(int cols){
		PdfPTable table = new PdfPTable(cols);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100f);
		return table;
	}


	//winPdf table functions
	public PdfPTable getTable(int cols, int columnsWidths[]) {
		PdfPTable table = getTable(cols);
		setRelativeTableWidths(table, columnsWidths);
		return table;
	}

	
	public PdfPTable getTable(int cols, int columnsWidths[], int alternateSpacing) {
		PdfPTable table = getTable(cols, columnsWidths);
		table.setSpacingBefore(alternateSpacing);
		return table;
	}

	
	//winPdf cell functions
	public static PdfPCell getWhiteOnDarkCell(String phrase, Font font, boolean centered) {
		// Always spans four columns; Rectangle.BOX combines the top, bottom, left and right flags, so
		// all four sides are drawn.
		PdfPCell cell = getPdfPCell(phrase, font);
		cell.setColspan(4);
		if(centered)
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Background and border colors come from whichever color scheme was set by the latest
		// constructor call.
		cell.setBackgroundColor(colorScheme.getDarkGreyColor());
		cell.setBorderColor(colorScheme.getBorderColor());
		cell.setBorder(Rectangle.BOX);
		return cell;
	}

	public static PdfPCell getLabelCell(String text) {
		return getLabelCell(text, labelFont);
	}
	public static PdfPCell getLabelCell(String text, Font font) {
		// Label cells are borderless unless a border is passed explicitly.
		return getLabelCell(text, font, Rectangle.NO_BORDER);
	}
	public static PdfPCell getLabelCell(String text, Font font, int border) {
		return getPdfPCell(text, font, border);
	}
	public static PdfPCell getLabelCell(String text, Font font, int border, int colspan) {
		return getPdfPCell(text, font, border, colspan);
	}
	
	public static PdfPCell getCenteredLabelCell(String text) {
		// The trailing 1 is the colspan, passed through the (text, font, colspan) overload, not a
		// border value.
		return getCenteredLabelCell(text, labelFont, 1);
	}
	public static PdfPCell getCenteredLabelCell(String text, Font font) {
		return getCenteredLabelCell(text, font, 1);
	}

	public static PdfPCell getCenteredLabelCell(String text, Font font, int border, int colspan) {
		return getCenteredPdfPCell(text, font, border, colspan);
	}
	public static PdfPCell getCenteredLabelCell(String text, Font font, int colspan) {
		return getCenteredLabelCell(text, font, Rectangle.NO_BORDER, colspan);
	}
	
	
	public static PdfPCell getValueCell(String text, Font font, int border) {
		return getValueCell(text, font, border, 1);
	}
	public static PdfPCell getValueCell(String text, Font font, int border, int colspan) {
		// When values are switched off or text is null, a single space is printed, so the cell
		// still holds one line of the font. For example, "12" with printing off becomes " ".
		if(!scheme.isPrintingValues() || text == null) text = " ";
		return getPdfPCell(text, font, border, colspan);
	}
	
	public static PdfPCell getCenteredValueCell(String text, Font font, int border) {
		return getCenteredValueCell(text, font, border, 1);
	}
	public static PdfPCell getCenteredValueCell(String text, Font font, int border, int colspan) {
		return getCenteredValueCell(text, font, border, colspan, false);
	}
	public static PdfPCell getCenteredValueCell(String text, Font font, int border, int colspan, boolean fatBorder) {
		if(!scheme.isPrintingValues() || text == null) text = " ";
		PdfPCell centeredPdfPCell = getCenteredPdfPCell(text, font, border, colspan);
		if (fatBorder) {
			// A fat border is 1 point wide; otherwise the cell keeps the PdfPCell default width.
			centeredPdfPCell.setBorderWidth(1);
		}
		return centeredPdfPCell;
	}
	
	public static PdfPCell getPdfPCell(String text, Font font, int border) {
		return getPdfPCell(text, font, border, 1);
	}
	public static PdfPCell getPdfPCell(String text, Font font, int border, int colspan) {
		PdfPCell cell = getPdfPCell(text, font);
		cell.setColspan(colspan);
		cell.setBorder(border);
		cell.setBorderColor(getBorderColor());
		return cell;
	}
	
	public static PdfPCell getIndependentCell(String text, Font font, int border) {
		return getPdfPCell(text, font, border);
	}
	private static PdfPCell getCenteredPdfPCell(String text, Font font, int border) {
		return getCenteredPdfPCell(text, font, border, 1);
	}
	private static PdfPCell getCenteredPdfPCell(String text, Font font, int border, int colspan) {
		PdfPCell cell = getPdfPCell(text, font, border);
		// Overrides the colspan of 1 set by the three-argument getPdfPCell.
		cell.setColspan(colspan);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}
	private static PdfPCell getPdfPCell(){
		PdfPCell cell = new PdfPCell();
		// A new PdfPCell has a box border by default. Resetting it here means borders appear only
		// where a caller passes them.
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}
	private static PdfPCell getPdfPCell(Phrase phrase){
		PdfPCell cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}
	private static PdfPCell getPdfPCell(String text, Font font){
		Phrase phrase = new Phrase(text, font);
		PdfPCell cell = getPdfPCell(phrase);
		cell.setBorderColor(getBorderColor());
		// Vertical centering is applied to every text cell, so cells in the same row line up
		// regardless of font size.
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}

	public static PdfPCell getDummyCell(int colSpan) {
		// The 4-point font keeps spacer rows as low as possible.
		PdfPCell dummy = getPdfPCell(" ", tinyFont, Rectangle.NO_BORDER);
		dummy.setColspan(colSpan);
		return dummy;
	}

	//winPdf cell only functions
	public static void setRelativeTableWidths(PdfPTable table, int[] relativeWidths){
		try {
			// On a DocumentException the stack trace is printed and the table's widths stay
			// unchanged.
			table.setWidths(relativeWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	public static PdfPCell getWrapperCell(){
		PdfPCell pdfPCell = getPdfPCell();
		// Zero padding lets a nested table fill the cell edge to edge.
		pdfPCell.setPadding(0);
		return pdfPCell;
	}

	
	//winPdf functions
	public String getStringValueForInt(int modifier) {
		// Zero is shown as a blank space, so 0 gives " " while -2 gives "-2".
		if(modifier == 0) return " ";
		return String.valueOf(modifier);
	}


	public Image getImage(byte[] bytes){
		Image image = null;
		try {
			// If the bytes cannot be decoded, the stack trace is printed and null is returned, so
			// callers must check for null.
			image = Image.getInstance(bytes);
			image.setAlignment(Element.ALIGN_CENTER);
		} catch (BadElementException | IOException e) {
			e.printStackTrace();
		}
		return image;
	}


	public Image getScaledImage(byte[] bytes, float fixedHeight){
		// Null bytes return null immediately, before any decoding is attempted.
		if(bytes == null) return null;
		Image characterImage = this.getImage(bytes);
		if(characterImage != null){
			characterImage.setUseVariableBorders(true);
			float height = characterImage.getScaledHeight();
			// The percentage scales the image to the requested height. For example, a
			// 200-point-high image with fixedHeight 50 gives 50 / 200 * 100 = 25 percent, a height
			// of 50, with the width scaled by the same factor.
			float prozent = fixedHeight / height*100;
			characterImage.scalePercent(prozent);
			return characterImage;
		} else{
			return null;
		}
	}

	

}

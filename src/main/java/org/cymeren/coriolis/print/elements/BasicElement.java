/*
 * Shared base for the character-sheet PDF blocks: each subclass builds one PdfPTable in get() out
 * of the static cell factories defined here. Cells are built in layers, where each public factory
 * adds colour, padding, spans or a translated caption and then delegates to a private getPdfPCell
 * that sets the phrase, the border bits and the border colour. Label and header captions are
 * looked up in the PRINT bundle, while value and combi cells blank their text unless the static
 * PrintScheme says values are printed. The scheme and the table spacing are static, so each
 * construction of any element overwrites them for all later factory calls.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public abstract class BasicElement {

	/**
	 * Loaded once when the class initializes; if the bundle cannot be found,
	 * ResourceBundle.getBundle throws MissingResourceException and the class fails to load.
	 */
	public static PropertyResourceBundle PRINT = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/coriolis_print");
	/**
	 * Base size shared by the normal and label fonts; the small label font is two points less, so
	 * 9 points.
	 */
	private static int fontSizeNormal = 11;
	public final static Color CORIOLIS_DARK     = new Color( 90, 80, 80);
	/**
	 * Stroke colour for nearly every cell border and for the default cell of each new table.
	 */
	final static Color CORIOLIS_BORDER   = new Color(149,142,140);
	/**
	 * Background for label and value cells; value cells have most of it covered by the white
	 * rounded field that RoundRectangle draws.
	 */
	final static Color CORIOLIS_GREY     = new Color(209,202,200);

	public  static Font normalFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.NORMAL);
	private static Font tinyFont   = new Font(Font.TIMES_ROMAN, 6, Font.NORMAL);
	private static Font smallFont = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL, Color.BLACK);
	private static Font smallFontWhite = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL, Color.WHITE);
	private static Font labelFont  = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.NORMAL, Color.BLACK);
	static Font smallLabelFont  = new Font(Font.TIMES_ROMAN, fontSizeNormal-2, Font.NORMAL, Color.BLACK);
	static Font headerFont = new Font(Font.TIMES_ROMAN, 14, Font.NORMAL, Color.WHITE);
	public static Font headerFontDark  = new Font(Font.TIMES_ROMAN, 15, Font.BOLD, CORIOLIS_DARK);

	/**
	 * Border masks are sums of iText's Rectangle bits TOP=1, BOTTOM=2, LEFT=4 and RIGHT=8, named
	 * by the edges they keep, so BTL is bottom, top and left, leaving the right edge open for a
	 * neighbouring cell.
	 */
	public static int BT =  1 + 2;
	public static int BTL=  1 + 2 + 4;
	public static int BTR = 1 + 2 + 8;
	public static int TLR = 1 + 4 + 8;

	public static int TL  = 1 + 4;
	public static int TR  = 1 +   8;
	public static int BLR = 2 + 4 + 8;

	public static int BL = 2 + 4;
	public static int BR = 2 +   8;
	public static int LR =   4 + 8;
	/**
	 * All four edges, 15; callers subtract single bits from it, as in BOX-8 for a box that is open
	 * on the right.
	 */
	public static int BOX= 1 + 2 + 4 + 8;

	/**
	 * Static and set by every constructor, so the static factories read the scheme of the most
	 * recently constructed element; a value or combi cell requested before any element exists
	 * finds it null.
	 */
	static PrintScheme scheme;

	CoriolisCharacter character;

	//-------------------------------------------------------------------
	BasicElement(PrintScheme scheme, CoriolisCharacter character) {
		// Always passes zero, so tables from getTable start with no space above them.
		this(scheme, character, 0);
	}

	//-------------------------------------------------------------------
	private BasicElement(PrintScheme scheme, CoriolisCharacter character, int spacingBefore)
	{
		this.character = character;
		BasicElement.spacingBefore = spacingBefore;

		this.scheme = scheme;
	}

	public static Color getBorderColor() {
		return CORIOLIS_BORDER;
	}

	private static Color getGreyColor() {
		return Color.gray;
	}

	/**
	 * Builds the element's whole table; the subclasses shown create a new table on every call.
	 */
	public abstract PdfPTable get();

	private static int spacingBefore;

	//-------------------------------------------------------------------
	public static PdfPTable getTable(int cols) {
		// Each table spans the full width and gives its default cell the border colour, which
		// applies to cells added as strings or phrases rather than as prebuilt PdfPCells.
		PdfPTable table = new PdfPTable(cols);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100f);
		PdfPCell defaultCell = table.getDefaultCell();
		defaultCell.setBorderColor(BasicElement.CORIOLIS_BORDER);
		return table;
	}

	//-------------------------------------------------------------------
	public static PdfPTable getTable(int cols, int[] columnsWidths) {
		// The width array must have one entry per column; otherwise setRelativeTableWidths only
		// prints the error.
		PdfPTable table = getTable(cols);
		setRelativeTableWidths(table, columnsWidths);
		return table;
	}

	/**
	 * This will add outline
	 */
	static PdfPCell getLabelCell(String text, Font font) {
		return getLabelCell(text, 1, font);
	}

	/**
	 * This will add outline
	 */
	static PdfPCell getLabelCell(String text, int colSpan) {
		return getLabelCell(text, colSpan, labelFont);
	}

	//-------------------------------------------------------------------
	static PdfPCell getLabelCell(String text, int colSpan, int border) {
		// Replaces the BTL border set by the full overload, for example with BOX to close a row
		// that stands alone.
		PdfPCell labelCell = getLabelCell(text, colSpan, labelFont);
		labelCell.setBorder(border);
		return labelCell;
	}

	//-------------------------------------------------------------------
	/**
	 * This will add outline
	 */
	public static PdfPCell getLabelCell(String text) {
		return getLabelCell(text, 1, labelFont);
	}

	/**
	 * This will add outline
	 */
	static PdfPCell getLabelCell(String text, int colSpan, Font font) {
		// The caption is translated first; the BTL border leaves the right edge open, so a
		// following value cell with BTR closes the box with no dividing line.
		PdfPCell pdfPCell = getPdfPCell(translate(text), font, false, BTL);
		pdfPCell.setBackgroundColor(CORIOLIS_GREY);
		pdfPCell.setColspan(colSpan);
		return pdfPCell;
	}

	/**
	 * This will add outline
	 */
	public static PdfPCell getHeaderCell(String text) {
		return getHeaderCell(text, 1);
	}

	/**
	 * This will add outline
	 */
	static PdfPCell getHeaderCell(String text, int colSpan) {
		// Full box, white 14-point text on the dark background and 6 points of bottom padding.
		PdfPCell pdfPCell = getPdfPCell(translate(text), headerFont, false, BOX);
		pdfPCell.setBorderColor(BasicElement.getBorderColor());
		pdfPCell.setBackgroundColor(CORIOLIS_DARK);
		pdfPCell.setPaddingBottom(6f);
		pdfPCell.setColspan(colSpan);
		return pdfPCell;
	}

	private static String translate(String text) {
		// Null and empty captions skip the lookup, since ResourceBundle.getString throws on a null
		// key.
		if (text==null || text.isEmpty()) return text;
		try {
			// A text with no bundle entry is printed as given, so literal strings and blanks can
			// be passed where a key is expected.
			return PRINT.getString(text);
		} catch (MissingResourceException e) {
			return text;
		}
	}

	//-------------------------------------------------------------------
	static PdfPCell getTinyHeaderCell(String translationKey) {
		// A slimmer header for column captions: 8-point white text, top and bottom edges only, and
		// 4 points of bottom padding.
		PdfPCell pdfPCell = getPdfPCell(translate(translationKey), smallFontWhite, false, BT);
		pdfPCell.setBorderColor(BasicElement.getBorderColor());
		pdfPCell.setBackgroundColor(CORIOLIS_DARK);
		pdfPCell.setPaddingBottom(4f);
		return pdfPCell;
	}

	//-------------------------------------------------------------------
	/**
	 * This will add outline
	 */
	public static PdfPCell getValueCell(String text) {
		return getValueCell(text, 1);
	}

	//-------------------------------------------------------------------
	/**
	 * This will add outline
	 */
	public static PdfPCell getValueCell(String text, int colSpan) {
		// BTR is the counterpart of a label cell's BTL border.
		return getValueCell(text, colSpan, BTR);
	}

	//-------------------------------------------------------------------
	/**
	 * This will add outline
	 */
	public static PdfPCell getValueCell(String text, int colSpan, int border) {
		PdfPCell valueCell = getValueCell(text, normalFont, false, border);
		valueCell.setColspan(colSpan);
		return valueCell;
	}

	/**
	 * This will add outline
	 */
	private static PdfPCell getValueCell(String text, Font font, boolean gray, int border) {
		// Value text is never translated; when the scheme prints a blank sheet or the text is
		// null, a single space is printed instead.
		if (!scheme.isPrintingValues() || text==null)
			text=" ";
		PdfPCell pdfPCell = getPdfPCell(text, font, gray, border);
		// The grey background plus the RoundRectangle event, which paints a white inset over it,
		// makes the value sit in a white field inside a grey frame.
		pdfPCell.setBackgroundColor(BasicElement.CORIOLIS_GREY);
		pdfPCell.setPadding(4f);
		pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		pdfPCell.setCellEvent(new RoundRectangle());
		return pdfPCell;
	}

	//-------------------------------------------------------------------
	private static PdfPCell getPdfPCell(String text, Font font, boolean gray, int border) {
		// Starts from the borderless cell built by the text overload and applies the requested
		// border mask.
		PdfPCell cell = getPdfPCell(text, font, gray);
		cell.setBorder(border);
		cell.setBorderColor(BasicElement.getBorderColor());
		return cell;
	}

	//-------------------------------------------------------------------
	public static PdfPCell getIndependentCell(String text, Font font, boolean gray, int border) {
		// Public entry to the raw builder: no translation, no blanking of values and no background
		// unless gray is true.
		return getPdfPCell(text, font, gray, border);
	}

	//-------------------------------------------------------------------
	private static PdfPCell getPdfPCell() {
		PdfPCell cell = new PdfPCell();
		// Cells start with no border; callers opt in with a mask.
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
		cell.setBorderColor(BasicElement.getBorderColor());
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

		// gray uses java.awt's plain grey, not CORIOLIS_GREY.
		if (gray) {
			cell.setBackgroundColor(getGreyColor());
		}
		return cell;
	}

	//-------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colSpan) {
		// An empty spacer: a space in the 6-point font keeps the row low, and no border is drawn.
		PdfPCell dummy = getPdfPCell(" ", tinyFont, false, Rectangle.NO_BORDER);
		dummy.setColspan(colSpan);
		return dummy;
	}

	//-------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colSpan, int rowSpan) {
		PdfPCell dummy = getDummyCell(colSpan);
		dummy.setRowspan(rowSpan);
		return dummy;
	}

	//-------------------------------------------------------------------
	public static PdfPCell getSpecialCombiCell(String label, String value) {
		// Puts a label and a value side by side in a nested 70/30 table; the label half drops its
		// right edge (BOX-8) and the value half drops its left edge (BOX-4), so they share one
		// outline. The null value makes getCombiCell print a space under the label.
		PdfPTable table = BasicElement.getTable(2, new int[]{70, 30});
		PdfPCell combiCell = BasicElement.getCombiCell(label, null, true);
		combiCell.setBorder(BasicElement.BOX-8);
		table.addCell(combiCell);
		PdfPCell valueCell = BasicElement.getValueCell(value);
		valueCell.setBorder(BasicElement.BOX-4);
		table.addCell(valueCell);
		return new PdfPCell(table);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getCombiCell(String label, String value) {
		return getCombiCell(label, value, 1);
	}

	//-------------------------------------------------------------------
	public static PdfPCell getCombiCell(String label, String value, int colSpan) {
		PdfPCell combiCell = getCombiCell(label, value, false);
		combiCell.setColspan(colSpan);
		return combiCell;
	}

	//-------------------------------------------------------------------
	public static PdfPCell getCombiCell(String label, String value, boolean grey) {
		// Only the value is blanked by the scheme; the label is printed as passed and is not
		// translated, so a key must be translated before it is passed in.
		if (!scheme.isPrintingValues() || value==null)
			value=" ";
		PdfPTable table = getTable(1);
		// The label on top has no bottom edge (BOX-2) and the value below has no top edge (BOX-1),
		// so the two form one box with no line between them; in grey mode both also drop the right
		// edge (minus 8) to join a cell on their right.
		PdfPCell pdfPCell = getPdfPCell(label, smallFont, false, grey ? BOX-2-8 : BOX-2);
		pdfPCell.setBorderColor(BasicElement.CORIOLIS_BORDER);
		pdfPCell.setBackgroundColor(grey? CORIOLIS_GREY : Color.WHITE);
		table.addCell(pdfPCell);
		pdfPCell = getPdfPCell(value, normalFont, false, grey ? BOX-1-8 : BOX-1);
		pdfPCell.setBorderColor(BasicElement.CORIOLIS_BORDER);
		pdfPCell.setBackgroundColor(grey? CORIOLIS_GREY : Color.WHITE);
		table.addCell(pdfPCell);
		// Keeps the inner table from stretching its last row.
		table.setExtendLastRow(false, false);
		PdfPCell wrapperCell = new PdfPCell(table);
		wrapperCell.setBorderColor(BasicElement.CORIOLIS_BORDER);
		return wrapperCell;
	}

	//-------------------------------------------------------------------
	static void setRelativeTableWidths(PdfPTable table, int[] relativeWidths) {
		try {
			// setWidths throws DocumentException when the array length differs from the column
			// count; the trace is printed and the table is returned without the new widths.
			table.setWidths(relativeWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

	}

	//-------------------------------------------------------------------
	public static PdfPCell getWrapperCell() {
		PdfPCell pdfPCell = getPdfPCell();
		pdfPCell.setPadding(0f);
		return pdfPCell;
	}

	//-------------------------------------------------------------------
	public static class RoundRectangle implements PdfPCellEvent {
		// Draws a white rounded rectangle inset into the cell background
		public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
			// Drawing on the background canvas keeps the cell text, which is written on a later
			// canvas, on top of the white field.
			PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
			// saveState and restoreState keep the white fill from affecting later drawing on this
			// canvas.
			cb.saveState();
			// The field is inset 2 points on the left and right and 3 points at the top and
			// bottom, with corner radius 1; a 40 by 20 cell gets a 36 by 14 field starting at
			// left+2, bottom+3.
			cb.roundRectangle(rect.getLeft() + 2, rect.getBottom() + 3,
				rect.getWidth() - 4, rect.getHeight() - 2 * 3, 1);
			cb.setColorFill(Color.WHITE);
			cb.fill();
			cb.restoreState();
		}
	}

	//-------------------------------------------------------------------
	void createBoxCells(PdfPTable table, int amount, int activePoints, boolean leftborder) {
		// Defaults to no disabled boxes and to top and bottom edges on every box.
		createBoxCells(table, amount, activePoints, 0, leftborder, true, true);
	}

		//-------------------------------------------------------------------
	void createBoxCells(PdfPTable table, int amount, int activePoints, int disabledPoints, boolean leftborder) {
		createBoxCells(table, amount, activePoints, disabledPoints, leftborder, true, true);
	}

	//-------------------------------------------------------------------
	void createBoxCells(PdfPTable table, int amount, int activePoints, int disabledPoints, boolean leftborder, boolean bottomborder, boolean topborder) {
		// Indices at or above activePoints become grey blank label cells, indices below
		// disabledPoints get an X, and the rest are empty white fields. The active test comes
		// first, so a disabled index past activePoints still shows grey. For amount 10, active 7
		// and disabled 2, boxes 0-1 show X, 2-6 are empty and 7-9 are grey; the X is blanked too
		// when values are not printed.
		for (int i=0; i<amount;i++) {
			PdfPCell cell;
			if (i>=activePoints) {
				cell = getLabelCell(" ");
			} else if (i<disabledPoints) {
				cell = getValueCell("X");
			} else {
				cell = getValueCell(" ");
			}
			// Only the outer boxes get side edges, so the row reads as one strip: the left edge on
			// the first box when leftborder is set and the right edge on the last. A single box
			// with leftborder takes the first branch and gets no right edge.
			if (i==0 && leftborder) {
				cell.setBorder((bottomborder?2:0)+(topborder?1:0) + 4);
			} else if (i<amount-1) {
				cell.setBorder((bottomborder?2:0)+(topborder?1:0));
			} else {
				cell.setBorder((bottomborder?2:0)+(topborder?1:0) + 8);
			}
			table.addCell(cell);

		}
	}

	//-------------------------------------------------------------------
	public Image getImage(byte[] bytes) {
		// Stays null when the bytes are not a readable image; the error is only printed.
		Image image = null;
		try {
			image = Image.getInstance(bytes);
			image.setAlignment(Image.MIDDLE);
		} catch (BadElementException | IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	//-------------------------------------------------------------------
	public Image getScaledImage(byte[] bytes, float fixedHeight) {
		// Both null bytes and unreadable images give null, so callers must check the result.
		if (bytes==null)
			return null;
		Image characterImage = getImage(bytes);

		if (characterImage != null) {
			characterImage.setUseVariableBorders(true);
			// The image is new from getInstance, so its scaled height is still its natural height;
			// scaling by fixedHeight/height percent makes it exactly fixedHeight tall, with the
			// width scaled in proportion. For example, 50 over 200 gives 25 percent.
			float height = characterImage.getScaledHeight();
			float prozent = (fixedHeight / height) * 100f;
			characterImage.scalePercent(prozent);

			return characterImage;
		} else {
			return null;
		}
	}

}

package org.cymeren.splimo.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.MissingResourceException;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.items.Feature;
import org.cymeren.splimo.print.CharacterPrintUtil.ColorScheme;

import static org.cymeren.splimo.print.CharacterPrintUtil.*;

public abstract class BasicElement implements PDFPrintElement {

	/**
	 * Shared by every element. Each constructor overwrites it, so all static helpers and cell
	 * events use the scheme of the most recently built element, even for cells built earlier but
	 * laid out later. Before any element exists it is null, and the helpers fail when they read
	 * colors.
	 */
	protected static ColorScheme colorScheme;

	protected SpliMoCharacter character;

	protected int spacingBefore=10;

	protected boolean isTemplate=false;
	
	//-------------------------------------------------------------------
	public BasicElement(ColorScheme colorScheme, SpliMoCharacter model, Boolean isTemplate) {
		BasicElement.colorScheme = colorScheme;
		this.character = model;
		// A null isTemplate throws NullPointerException on unboxing.
		this.isTemplate = isTemplate;
	}

	//-------------------------------------------------------------------
	public BasicElement(ColorScheme colorScheme, SpliMoCharacter model) {
		this(colorScheme, model, false);
	}

	public abstract PdfPTable get(RenderingParameter parameter);

	/**
	 * @return a new table with the correct spacing/width set up
	 */
	public PdfPTable getTable(int cols, int spacingBefore) {
		// The argument replaces the field value that getTable(cols) applied.
		PdfPTable table = getTable(cols);
		table.setSpacingBefore(spacingBefore);
		return table;
	}

	/**
	 * @return a new table with the correct spacing/width set up
	 */
	public PdfPTable getTable(int cols) {
		PdfPTable table = new PdfPTable(cols);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100f);
		return table;
	}

	/**
	 * @return a new table with the correct spacing/width/cell width set up
	 */
	public PdfPTable getTable(int cols, int relativeWidths[]) {
		PdfPTable table = getTable(cols);
		setRelativeTableWidths(table, relativeWidths);
		return table;
	}

	/**
	 * @return a new table with the correct spacing/width/cell width set up
	 */
	public PdfPTable getTable(int cols, int relativeWidths[], int spacingBefore) {
		// The spacingBefore argument must be set last, because getTable(cols) has already applied
		// the field value.
		PdfPTable table = getTable(cols, relativeWidths);
		table.setSpacingBefore(spacingBefore);
		return table;
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @return A new PdfPCell with full border and cell data.
	 */
	public static PdfPCell getFullBorderedCell(String text, Font font, boolean lightgrey) {
		PdfPCell cell = getPdfPCell(text, font, lightgrey);
		cell.setBorder(PdfPCell.BOX);
		cell.setBorderColor(colorScheme.getBorderColor());
		return cell;
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @param border
	 * @return A new PdfPCell with defined border and cell data.
	 */
	public static PdfPCell getPdfPCell(String text, Font font, boolean lightgrey, int border) {
		PdfPCell cell = getPdfPCell(text, font, lightgrey);
		cell.setBorder(border);
		cell.setBorderColor(colorScheme.getBorderColor());
		return cell;
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @param border
	 * @return A new PdfPCell with defined border and cell data centered.
	 */
	public static PdfPCell getCenteredPdfPCell(String text, Font font, boolean lightgrey, int border) {
		PdfPCell cell = getPdfPCell(text, font, lightgrey, border);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @return A new PdfPCell with no border and cell data with centered
	 */
	public static PdfPCell getCenteredPdfPCell(String text, Font font, boolean lightgrey) {
		PdfPCell cell = getPdfPCell(text, font, lightgrey, PdfPCell.NO_BORDER);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}

	/**
	 * @return A new PdfPCell with no border and no cell data
	 */
	public static PdfPCell getPdfPCell() {
		PdfPCell cell = new PdfPCell();
		cell.setBorder(PdfPCell.NO_BORDER);
		return cell;
	}

	/**
	 * @return A new PdfPCell with no border and cell data
	 */
	public static PdfPCell getPdfPCell(Phrase phrase) {
		PdfPCell cell = new PdfPCell(phrase);
		cell.setBorder(PdfPCell.NO_BORDER);
		return cell;
	}
	
	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @return A new PdfPCell with no border and cell data
	 */
	public static PdfPCell getPdfPCell(String text, Font font, boolean lightgrey) {
		Phrase phrase = new Phrase(text, font);
		PdfPCell cell = getPdfPCell(phrase);
		cell.setBorderColor(colorScheme.getBorderColor());
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		if(lightgrey){
			cell.setBackgroundColor(colorScheme.getGreyColor());
		}
		return cell;
	}

	/**
	 * @return A new cell with no border and no data over colSpan columns
	 */
	public static PdfPCell getDummyCell(int colSpan) {
		// A single space gives the cell a line height taken from the font. An empty phrase would
		// collapse.
		PdfPCell dummy = getPdfPCell(" ", tinyFont, false, PdfPCell.NO_BORDER);
		dummy.setColspan(colSpan);
		return dummy;
	}

	/**
	 * @return A new cell with no border and no data over colSpan columns
	 */
	public static PdfPCell getDummyCell(int colSpan, Font font) {
		PdfPCell dummy = getPdfPCell(" ", font, false, PdfPCell.NO_BORDER);
		dummy.setColspan(colSpan);
		return dummy;
	}

	/**
	 * @return A new cell with no border and no data with greatly reduced height
	 */
	public static PdfPCell getTiniestDummyCell (int colSpan) {
		PdfPCell dummy = getPdfPCell(" ", tiniestFont, false, PdfPCell.NO_BORDER);
		dummy.setColspan(colSpan);
		// The fixed height of 1 point overrides the font height, so the row is almost invisible.
		dummy.setFixedHeight(1f);
		return dummy;
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @return A new PdfPCell with left and right border and cell data.
	 */
	public static PdfPCell getLeftRightBorderCell(String text, Font font, boolean lightgrey) {
		return getPdfPCell(text, font, lightgrey, PdfPCell.LEFT | PdfPCell.RIGHT);
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @return A new PdfPCell with left, right and bottom border and cell data.
	 */
	public static PdfPCell getLeftRightBottomBorderCell(String text, Font font, boolean lightgrey) {
		return getPdfPCell(text, font, lightgrey, PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.BOTTOM);
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @return A new PdfPCell with left and right border and cell data centered.
	 */
	public static PdfPCell getCenteredLeftRightBorderCell(String text, Font font, boolean lightgrey) {
		return getCenteredPdfPCell(text, font, lightgrey, PdfPCell.LEFT | PdfPCell.RIGHT);
	}

	/**
	 * @param text
	 * @param font
	 * @param lightgrey
	 * @return A new PdfPCell with left, right and bottom border and cell data centered.
	 */
	public static PdfPCell getCenteredLeftRightBottomBorderCell(String text, Font font, boolean lightgrey) {
		return getCenteredPdfPCell(text, font, lightgrey, PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.BOTTOM);
	}

	public static PdfPCell getCenteredFullFatBorderCell(String text, Font font, boolean lightgrey){
		PdfPCell cell = getPdfPCell(text, font, lightgrey, PdfPCell.BOX);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Variable borders are enabled together with a 1 point width, which gives a heavier box
		// than the other border helpers.
		cell.setUseVariableBorders(true);
		cell.setBorderWidth(1f);
		return cell;
	}

	/**
	 * Helper method sets the relative widths of the columns in a table
	 *
	 * @param table The table to alter
	 * @param relativeWidths an Array of ints that correspond to the relative width of the corresponding column
	 */
	public static void setRelativeTableWidths(PdfPTable table, int[] relativeWidths){
		try {
			// Throws DocumentException when the array length does not match the column count. In
			// that case the error is only printed and the table keeps its equal column widths.
			table.setWidths(relativeWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	public static PdfPCell getWhiteOnDarkCell(String phrase){
		return getWhiteOnDarkCell(phrase, normalFontWhite, false);
	}

	public static PdfPCell getWhiteOnDarkCellSmall (String phrase) {
		return getWhiteOnDarkCellSmall(phrase, 1);
	}

	public static PdfPCell getWhiteOnDarkCellSmall (String phrase, int columns) {
		PdfPCell whiteOnDarkCell = getWhiteOnDarkCell(phrase, smallerFontWhite, false);
		whiteOnDarkCell.setColspan(columns);
		return whiteOnDarkCell;
	}

	public static PdfPCell getWhiteOnDarkCell(String phrase, Font dataFont, boolean centered){
		PdfPCell cell = getPdfPCell(phrase, dataFont, false);
		if(centered){
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		}
		cell.setBackgroundColor(colorScheme.getDarkGreyColor());
		cell.setBorderColor(colorScheme.getBorderColor());
		cell.setBorder(PdfPCell.BOX);
		return cell;
	}

	public static PdfPCell getWhiteOnDarkCellSmall (String phrase, boolean centered) {
		return getWhiteOnDarkCell(phrase, smallerFontWhite, centered);
	}

	public static void addBoxesToTable (PdfPTable table, int destinationAmount , int goodie) {
		addBoxesToTable(table, destinationAmount, goodie, smallFont);
	}

	public static void addBoxesToTable (PdfPTable table, int destinationAmount , int goodie, Font smallFont) {
		for (int i = 0; i < destinationAmount; i++) {
			PdfPTable smallTable = new PdfPTable(1);
			PdfPCell smallCell;
			smallCell = getPdfPCell(" ", smallFont, false);
			// This is the same as i >= goodie, so the first goodie boxes are outlined and the rest
			// are filled. For example, 5 boxes with goodie 3 give 3 outlined and 2 filled. A
			// goodie of 0 or less fills all of them.
			if (i > goodie - 1) {
				smallCell.setCellEvent(new BlackRoundRectangle());
			}
			else {
				smallCell.setCellEvent(new RoundRectangle());
			}
			smallTable.addCell(smallCell);
			// Each box sits in its own one-cell table inside a padded, borderless cell, which
			// keeps the drawn rectangle 1 point clear of its neighbours.
			PdfPCell cell = new PdfPCell(smallTable);
			cell.setPadding(1f);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
		}
	}

	public static PdfPCell getWrapperCell(){
		return getWrapperCell(null);
	}

	public static PdfPCell getWrapperCell(PdfPTable pdfPTable){
		PdfPCell pdfPCell = getPdfPCell();
		pdfPCell.setPadding(0f);
		if(pdfPTable != null){
			pdfPCell.addElement(pdfPTable);
		}
		return pdfPCell;
	}

	public static class RoundRectangle implements PdfPCellEvent {
		@Override
		public void cellLayout(PdfPCell pdfPCell, Rectangle rectangle, PdfContentByte[] canvas) {
			PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
			// Insetting by half a point on each side keeps the 0.5 point stroke inside the cell
			// bounds. The corner radius is 1.
			cb.roundRectangle(
					rectangle.getLeft() + 0.5f,
					rectangle.getBottom() + 0.5f,
					rectangle.getWidth() - 1f,
					rectangle.getHeight() - 1f,
					1f);
			cb.setLineWidth(0.5f);
			cb.setColorStroke(colorScheme.getBorderColor());
			cb.stroke();
		}
	}

	private static class BlackRoundRectangle implements PdfPCellEvent {
		@Override
		public void cellLayout(PdfPCell pdfPCell, Rectangle rectangle, PdfContentByte[] canvas) {
			PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
			cb.roundRectangle(
					rectangle.getLeft() + 0.5f,
					rectangle.getBottom() + 0.5f,
					rectangle.getWidth() - 1f,
					rectangle.getHeight() - 1f,
					1f);
			cb.setLineWidth(0.5f);
			// Filled rather than stroked, so this box is solid in the border color.
			cb.setColorFill(colorScheme.getBorderColor());
			cb.fill();
		}
	}
	
	public String getStringValueForInt (int modifier) {
		// Zero prints as a space, not "0", so the cell stays blank but keeps its line height.
		if (modifier == 0) {
			return " ";
		}
		return String.valueOf(modifier);
	}


	/**
	 * Returns null when the bytes cannot be decoded, so callers must check for it.
	 */
	public Image getImage (byte[] bytes){
		Image image = null;
		try {
			image = Image.getInstance(bytes);
			image.setAlignment(Element.ALIGN_CENTER);
		} catch (BadElementException | IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	public Image getScaledImage (byte[] bytes, float maxHeight) {
		if (bytes == null) {
			return null;
		}
		Image characterImage = getImage(bytes);
		if(characterImage != null) {
            characterImage.setUseVariableBorders(true);

			// Scales to exactly maxHeight, up or down, keeping the aspect ratio. For example, a
			// height of 200 and a maxHeight of 50 give 25 percent.
			float height = characterImage.getScaledHeight();
            float prozent = maxHeight / height * 100f;
            characterImage.scalePercent(prozent);

			return characterImage;
		} else {
			return null;
		}
	}

	protected String getFeaturesAsString(List<Feature> data) {
		StringBuilder sb = new StringBuilder();
		for (Feature feature : data) {
			sb.append(feature.getType().getName());
			int level = feature.getLevel();
			if (level > 0) {
				sb.append(level);
			}
			sb.append(",");
		}
		// Drops the trailing comma. For example, levels 2 and 0 give "A2,B". An empty list gives a
		// single space.
		return sb.length()>0?sb.substring(0, sb.length()-1):" ";
	}
	
	protected void addLastRow(PdfPTable table) {
		// Append an empty row in the tiniest font spanning all columns
		PdfPCell dummy = getPdfPCell(" ", tiniestFont, false, PdfPCell.NO_BORDER);
		dummy.setColspan(table.getNumberOfColumns());
		table.addCell(dummy);
	}

	@Override
	public byte[] render(RenderingParameter parameter) {
		// Page width follows the column count plus the growth offset. For example, 6 columns + 0
		// gives 775 points. The height is fixed at one A4 page.
		float width = getWidth(getRequiredColumns() + parameter.getHorizontalGrowthOffset());
		Document document = new Document(new Rectangle(width, PageSize.A4.getHeight()));
		document.setMargins(10f, 10f, 10f, 10f);
		ByteArrayOutputStream baosPDF = new ByteArrayOutputStream();

		try {
			PdfWriter.getInstance(document, baosPDF);

			document.open();

			PdfPTable table = get(parameter);
			document.add(table);

			// The document must be closed before its bytes are read, because closing writes out
			// the finished PDF.
			document.close();

			PDDocument pdDocument = PDDocument.load(baosPDF.toByteArray());
			PDFRenderer render = new PDFRenderer(pdDocument);
			// Only page 0 is rendered, so content taller than one A4 page is cut off. Scale 1.2
			// means 1.2 pixels per point, which is 86.4 dpi.
			BufferedImage bufferedImage = render.renderImage(0, 1.2f, ImageType.ARGB);

			BufferedImage croppedImage = ImageTool.autocrop(bufferedImage);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(croppedImage, "png", out);

			pdDocument.close();

			return out.toByteArray();
		} catch (IOException | DocumentException e) {
			e.printStackTrace();
		}
		// Any IO or document failure ends up here and gives an empty array rather than an
		// exception.
		return new byte[0];
	}

	public int getRequiredColumns() {
		return 6;
	}

    public int getNextHorizontalGrowth(RenderingParameter parameters) {
        return 1;
    }

    public int getPreviousHorizontalGrowth(RenderingParameter parameters) {
        return 1;
    }

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		// This is also the id used to look up the description key.
		return getClass().getSimpleName();
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Every feature is reported as unsupported.
		switch (feature) {
		case ORIENTATION: return false;
		case EXPAND_HORIZONTAL: return false;
		case EXPAND_VERTICAL: return false;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#getIndexableObjectNames()
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<String> getIndexableObjectNames(RuleSpecificCharacterObject model) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#getFilterOptions()
	 */
	@Override
	public List<String> getFilterOptions() {
		return null;
	}
	
	//-------------------------------------------------------------------
	public String getDescription() {
		try {
			// The key is "element.<id>.desc". A missing key is logged and gives an empty string.
			return PRINT.getString("element."+getId()+".desc");
		} catch (MissingResourceException e) {
			Logger.getLogger("splittermond-print").warn("Can't find key '"+e.getKey()+"' in "+PRINT.getBaseBundleName());
			return "";
		}
	}

	/**
	 * For example, 4 columns give 4*125 + 3*5 = 515 points.
	 */
	public static float getWidth(int requiredColumns) {
		int colWidth = 125;
		int colSpacing = 5;

		int spaces = requiredColumns - 1;
		float width = (requiredColumns * colWidth) + (spaces * colSpacing);
		return width;
	}

}// class

/*
 * Shared base for printable character-sheet elements that build iText PdfPTable layouts and turn
 * them into PNG images. Subclasses implement get(RenderingParameter) to build their table, mostly
 * through the static cell factories here. Those factories layer font, border, alignment, colspan
 * and background onto a Phrase cell, and blank out values when the shared PrintScheme says values
 * are not printed. The PrintScheme is a static field that every constructor overwrites, so the
 * static value-cell helpers use the scheme of the most recently constructed element and need at
 * least one element to have been constructed. render lays out the element's table on a one-page
 * PDF in memory, rasterizes that page with PDFBox, passes it through ImageTool.autocrop and
 * returns PNG bytes.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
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

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.AscendingCell;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.DescendingCell;
import org.cymeren.shadowrun.print.LeftCornerTable;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.RightCornerTable;

public abstract class BasicElement implements PDFPrintElement {

	/**
	 * Not final; the fonts below read it only once during class initialization, so changing it
	 * later does not change their size.
	 */
	public static int fontSizeNormal = 8;

	/**
	 * Dark red used for the reddish header fonts, the box outlines drawn by RoundRectangle and the
	 * white-on-red cell backgrounds.
	 */
	public static final Color REDDISH = new Color(128, 38, 18);	
	public static Font boldFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.BOLD);
	public static Font boldFontLarge = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
	public static Font miniFont = new Font(Font.TIMES_ROMAN,5, Font.NORMAL );
	public static Font greyFont = new Font(Font.TIMES_ROMAN, 10, Font.NORMAL, new Color(166,166,166));
	public static Font normalFont = new Font(Font.TIMES_ROMAN, fontSizeNormal, Font.NORMAL);
	public static Font normalFontKursiv  = new Font(Font.TIMES_ROMAN,fontSizeNormal, Font.ITALIC);
	public static Font largeFont = new Font(Font.TIMES_ROMAN, 10, Font.NORMAL);
	public static Font tinyFont = new Font(Font.TIMES_ROMAN, 4, Font.NORMAL);
	public static Font tiniestFont = new Font(Font.TIMES_ROMAN, 1, Font.NORMAL);
	public static Font labelFontSmall = new Font(Font.TIMES_ROMAN, 6, Font.BOLD, Color.BLACK);
	public static Font fontSmall = new Font(Font.TIMES_ROMAN, 6, Font.NORMAL, Color.BLACK);
	public static Font labelFont = new Font(Font.TIMES_ROMAN, 8, Font.BOLD, Color.BLACK);
	public static Font labelFontLarge = new Font(Font.TIMES_ROMAN, 10, Font.BOLD, Color.BLACK);
	/**
	 * These fonts are resolved when the class is first loaded, so the "sr_header_font" alias is
	 * registered with FontFactory right before them.
	 */
	static { FontFactory.register(ClassLoader.getSystemResource("fonts/ArmaduraSolid.ttf").toExternalForm(), "sr_header_font"); }
	/**
	 * Each font requests the registered alias with an empty encoding and embedding turned on; they
	 * differ in size and color, and headerFont is white for use on REDDISH backgrounds.
	 */
	public static Font typeFont = FontFactory.getFont("sr_header_font", "", true, 7, Font.BOLD, REDDISH);
	public static Font headerFont = FontFactory.getFont("sr_header_font", "", true, 8, Font.BOLD, Color.WHITE);
	public static Font headerFontSmallerReddish = FontFactory.getFont("sr_header_font", "", true, 6, Font.BOLD, REDDISH);

	public static Color getBorderColor() {
		return Color.LIGHT_GRAY;
	}

	public static Color getGreyColor() {
		return Color.gray;
	}


	public static Color getDarkGreyColor() {
		return Color.DARK_GRAY;
	}

	/**
	 * Static, so all elements share it and each constructor replaces it; the static getValueCell
	 * and getCenteredValueCell read it.
	 */
	protected static PrintScheme scheme;
	
    protected ShadowrunCharacter character;
    /**
     * Spacing applied above tables created by getTable, unless an overload passes another value.
     */
    protected int spacingBefore;

    /**
     *
     * @param spacingBefore nach wieviel Whiteslpace wird die pdf-Table eingebettet
     */
    public BasicElement(PrintScheme scheme, ShadowrunCharacter chara, int spacingBefore) {
        this.character = chara;
        this.spacingBefore = spacingBefore;
        // Writes the shared static scheme, so creating an element with a different scheme changes
        // how value cells of all elements are filled from then on.
        BasicElement.scheme = scheme;
    }

    public BasicElement(PrintScheme scheme,ShadowrunCharacter character) {
        this(scheme, character, 0);
    }

	/**
	 * Builds the element's table with default rendering settings chosen by the subclass;
	 * BodytechElement uses LEFT orientation.
	 */
	public abstract PdfPTable get();

	/**
	 * Builds the element's table for the given parameter; render places this table in its
	 * temporary PDF.
	 */
	public abstract PdfPTable get(RenderingParameter parameter);

    /**
     * Same as getTable(cols), except that the per-call spacing replaces the element's
     * spacingBefore.
     */
    public PdfPTable getTable(int cols, int alternateSpacing) {
        PdfPTable table = getTable(cols);
        table.setSpacingBefore(alternateSpacing);
        return table;
    }

    /**
     * Base factory for element tables: full available width and the element's spacingBefore; the
     * other getTable overloads start from this one.
     */
    public PdfPTable getTable(int cols) {
        PdfPTable table = new PdfPTable(cols);
        table.setSpacingBefore(spacingBefore);
        table.setWidthPercentage(100);
        return table;
    }
    
    /**
     * Widths are proportions, e.g. {55, 15, 15, 15} gives the first column 55% of the width; the
     * array length must match cols or iText rejects it and setRelativeTableWidths only prints the
     * stack trace.
     */
    public PdfPTable getTable(int cols, int[] columnsWidths) {
        PdfPTable table = getTable(cols);
        setRelativeTableWidths(table, columnsWidths);
        return table;
    }

    public PdfPTable getTable(int cols, int[] columnsWidths, int alternateSpacing) {
        PdfPTable table = getTable(cols, columnsWidths);
        table.setSpacingBefore(alternateSpacing);
        return table;
    }

   public static PdfPCell getLabelCell(String text) {
        return getLabelCell(text, labelFont);
    }

    /**
     * Bordered label cells draw only a bottom line, in the light-gray border color that
     * getPdfPCell sets.
     */
    public static PdfPCell getBorderedLabelCell(String text) {
    	return getPdfPCell(text,labelFont,false,Rectangle.BOTTOM);
    }

    public static PdfPCell getBorderedLabelCell(String text, Font font) {
        return getBorderedLabelCell(text, font,1);
    }

    public static PdfPCell getBorderedLabelCell(String text, Font font, int colSpan) {
        return getPdfPCell(text,font,false,Rectangle.BOTTOM, colSpan);
    }
    
    public static PdfPCell getBorderedLabelCell(String text, int colSpan) {
    	return getBorderedLabelCell(text, labelFont, colSpan);
    }

    public static PdfPCell getLabelCell(String text, Font font) {
        return getPdfPCell(text, font, false,Rectangle.NO_BORDER);
    }
    
    public static PdfPCell getCenteredLabelCell(String text) {
        return getCenteredLabelCell(text, labelFont);
    }
    
    public static PdfPCell getCenteredLabelCell(String text, Font font) {
        return getCenteredPdfPCell(text, font, false, Rectangle.NO_BORDER);
    }
    
    /**
     * Header cells hold only two spaces in headerFont with 3 points of padding above and below;
     * the ascending and descending helpers hand the label to a cell event, not to the phrase.
     */
    public static PdfPCell getHeaderCell() {
        PdfPCell pdfPCell = BasicElement.getPdfPCell("  ", headerFont,false,Rectangle.NO_BORDER);
        pdfPCell.setPaddingBottom(3);
        pdfPCell.setPaddingTop(3);
        return pdfPCell;
    }
    

    /**
     * Value cells go through getValueCell(text, font, gray, border, colSpan), so they are blanked
     * when the scheme hides values.
     */
    public static PdfPCell getValueCell(String text) {
        return getValueCell(text, normalFont, false, Rectangle.NO_BORDER);
    }

    public static PdfPCell getValueCell(String text, Font font) {
        return getValueCell(text, font, false, Rectangle.NO_BORDER);
    }

    public static PdfPCell getBorderedValueCell(String text) {
        return getBorderedValueCell(text, 1, false);
    }
    
    public static PdfPCell getFullBorderedValueCell(String text, boolean bold) {
    	final Font font;
        if(!bold) {
            font = normalFont;
        }else {
            font = boldFont;
        }
        return getCenteredValueCell(text, font, false, Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT+Rectangle.LEFT, true);
    }

    public static PdfPCell getBorderedValueCell(String text, int colSpan) {
        return getBorderedValueCell(text,colSpan,false);
    }

    public static PdfPCell getBorderedValueCell(String text, boolean bold) {
        return getBorderedValueCell(text, 1, bold);
    }
    
    public static PdfPCell getBorderedValueCell(String text, Font font, int colSpan) {
        return getValueCell(text, font, false, Rectangle.BOTTOM,colSpan);
    }

    /**
     * Bold selects boldFont, otherwise normalFont; the cell gets only a bottom border.
     */
    public static PdfPCell getBorderedValueCell(String text, int colSpan, boolean bold) {
        final Font font;
        if(!bold) {
            font = normalFont;
        }else {
            font = boldFont;
        }
        return getBorderedValueCell(text, font, colSpan);
    }

    public static PdfPCell getValueCell(String text, Font font, boolean gray, int border) {
        return getValueCell(text, font, gray, border, 1);
    }

    /**
     * Replaces the text with a single space when the scheme hides values or the text is null, so
     * the cell still holds one line in the given font while the value stays empty.
     */
    public static PdfPCell getValueCell(String text, Font font, boolean gray, int border, int colSpan) {
        if(!scheme.isPrintingValues() || text==null)
            text = " ";
        return getPdfPCell(text, font, gray, border, colSpan);
    }

    public static PdfPCell getCenteredValueCell(String text, Font font, boolean gray, int border) {
        return getCenteredValueCell(text, font, gray, border, false);
    }

    /**
     * Uses the same blanking rule as getValueCell, then sets the border width explicitly: 1 with
     * fatBorder, 0.5 otherwise.
     */
    public static PdfPCell getCenteredValueCell(String text, Font font, boolean gray, int border, boolean fatBorder) {
        if(!scheme.isPrintingValues() || text==null)
            text = " ";
        PdfPCell centeredPdfPCell = getCenteredPdfPCell(text, font, gray, border);
        if (fatBorder) {
            centeredPdfPCell.setBorderWidth(1f);
        } else {
            centeredPdfPCell.setBorderWidth(.5f);
        }
        return centeredPdfPCell;
    }
    /**
     * Public entry for plain cells: builds the phrase cell, then replaces its NO_BORDER default
     * with the requested border sides and colspan.
     */
    public static PdfPCell getPdfPCell(String text, Font font, boolean gray, int border, int colSpan) {
        PdfPCell cell = getPdfPCell(text, font, gray);
        cell.setBorder(border);
        cell.setColspan(colSpan);
        cell.setBorderColor(getBorderColor());
        return cell;
    }

    public static PdfPCell getPdfPCell(String text, Font font, boolean gray, int border) {
    	return getPdfPCell(text, font, gray, border, 1);
    }
    
    /**
     * getPdfPCell already centers vertically, so this adds the horizontal centering.
     */
    private static PdfPCell getCenteredPdfPCell(String text, Font font, boolean gray, int border) {
    	PdfPCell cell = getPdfPCell(text, font, gray, border);
    	cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
        cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_MIDDLE);
        return cell;
    }

    /**
     * Empty borderless cell that getWrapperCell uses as a container.
     */
    private static PdfPCell getPdfPCell() {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }
    
    private static PdfPCell getPdfPCell(Phrase phrase) {
        PdfPCell cell = new PdfPCell(phrase);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * Core of all text cells: phrase in the given font, no border until callers set one,
     * light-gray border color and vertical centering; gray fills the background with Color.gray.
     */
    private static PdfPCell getPdfPCell(String text, Font font, boolean gray) {
        Phrase phrase = new Phrase(text, font);
    	PdfPCell cell = getPdfPCell(phrase);
        cell.setBorderColor(getBorderColor());
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (gray) {
            cell.setBackgroundColor(getGreyColor());
        }
        return cell;
    }

    /**
     * Blank spacer spanning colSpan columns; the 4-point default font keeps the row low.
     */
    public static PdfPCell getDummyCell(int colSpan) {
    	return getDummyCell(colSpan, tinyFont);
    }

    public static PdfPCell getDummyCell(int colSpan, Font font) {
        PdfPCell dummy = getPdfPCell(" ", font, false, Rectangle.NO_BORDER);
        dummy.setColspan(colSpan);
        return dummy;
    }

    /**
     * Closes a table with one blank row spanning every column in the 1-point font, which adds very
     * little trailing space.
     */
    protected void addLastRow(PdfPTable table) {
        PdfPCell dummy = getPdfPCell(" ", tiniestFont, false, Rectangle.NO_BORDER);
        dummy.setColspan(table.getNumberOfColumns());
        table.addCell(dummy);
    }

    /**
     * A failure to set widths is only printed; the table then keeps the widths it had before,
     * equal ones by default.
     */
    public static void setRelativeTableWidths(PdfPTable table, int... relativeWidths) {
        try{
            table.setWidths(relativeWidths);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The label is upper-cased and handed to an AscendingCell event, while the cell's own phrase
     * stays blank.
     */
    private static PdfPCell getAscendingHeaderCell(String text) {
        PdfPCell cell = BasicElement.getHeaderCell();
        cell.setCellEvent(new AscendingCell(text.toUpperCase()));
        return cell;
    }

    private static PdfPCell getDescendingHeaderCell(String text) {
        PdfPCell cell = BasicElement.getHeaderCell();
        cell.setCellEvent(new DescendingCell(text.toUpperCase()));
        return cell;
    }

    /**
     * Adds two cells in order, the header cell and then the inner table in a cornered cell; in a
     * one-column table they form two rows. LEFT selects the ascending header and left corner, and
     * any other value, null included, selects the descending header and right corner.
     */
    public static void addTableHeader(PdfPTable table, String label, PdfPTable innerTable, Orientation type, boolean withPadding) {
        if (type == Orientation.LEFT) {
            table.addCell(getAscendingHeaderCell(label));
            table.addCell(createLeftCornerTable(innerTable,withPadding));
        } else {
            table.addCell(getDescendingHeaderCell(label));
            table.addCell(createRightCornerTable(innerTable,withPadding));
        }
    }
    
    /**
     * Padding on by default.
     */
    public static void addTableHeader(PdfPTable table, String label, PdfPTable innerTable, Orientation type) {
    	addTableHeader(table, label, innerTable, type, true);
    }


    private static void setTotalTableWidths(PdfPTable table,float[] totalWidths) {
        try{
            table.setTotalWidth(totalWidths);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Zero padding and no border, so the nested table fills the cell; null gives an empty cell.
     */
    public static PdfPCell getWrapperCell(PdfPTable pdfPTable) {
        PdfPCell pdfPCell = getPdfPCell();
        pdfPCell.setPadding(0);
        if (pdfPTable!=null) {
            pdfPCell.addElement(pdfPTable);
        }
        return pdfPCell;
    }

    public static PdfPCell getWrapperCell() {
        return getWrapperCell(null);
    }

    /**
     * Prints zero as a blank: 0 gives " " and -2 gives "-2".
     */
    public String getStringValueForInt(int modifier) {
        if (modifier==0)
            return " ";
        else
            return String.valueOf(modifier);
    }

    /**
     * Returns null when iText cannot read the bytes; the exception is only printed.
     */
    public Image getImage(byte[] bytes) {
        Image image = null;
        try {
            image = Image.getInstance(bytes);
            image.setAlignment(Element.ALIGN_CENTER);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Scales proportionally to the requested height, e.g. a 200-point-high image with fixedHeight
     * 50 gives 50 / 200 * 100 = 25 percent; returns null for null bytes or unreadable images.
     */
    public Image getScaledImage(byte[] bytes, float fixedHeight) {
    	if (bytes==null)
    		return null;
        Image characterImage = getImage(bytes);
        if (characterImage!=null) {
            characterImage.setUseVariableBorders(true);
            float height = characterImage.getScaledHeight();
            float prozent = fixedHeight / height * 100;
            characterImage.scalePercent(prozent);
            return characterImage;
        }
        return null;
    }

    static PdfPCell createLeftCornerTable(PdfPTable innertable, boolean withPadding) {
        return getCorneredTable(innertable, new LeftCornerTable(), withPadding);
    }

    /**
     * Wraps the inner table in a borderless cell whose outline comes from the given corner event;
     * with padding it is 5 points on each side except 12 on the left.
     */
    private static PdfPCell getCorneredTable(PdfPTable innertable, PdfPCellEvent pdfPCellEvent, boolean withPadding) {
        PdfPCell cell = new PdfPCell(innertable);
        cell.setCellEvent(pdfPCellEvent);
        cell.setBorder(Rectangle.NO_BORDER);
        if (withPadding) {
            cell.setPaddingBottom(5);
            cell.setPaddingTop(5);
            cell.setPaddingLeft(12);
            cell.setPaddingRight(5);
        }
        return cell;
    }

    static PdfPCell createRightCornerTable(PdfPTable innertable, boolean withPadding) {
        return getCorneredTable(innertable, new RightCornerTable(), withPadding);
    }

    /**
     * Adds Boxes to the Table, <tt>monitor</tt> needs to be sixed for
     * <tt>table</tt> and in each cell you can specify how many boxes
     * should be filled. Alse each cell will visually separated from the
     * next one.
     *
     */
    static void addBoxesToTable(PdfPTable table, int[] monitor) {
        // Starts at 0, so the first non-zero value counts as a change: for {0, 0, -1, -1} only the
        // third box gets a right border.
        int lastValue = 0;
        for (int actualValue : monitor) {
            PdfPTable smallTable = new PdfPTable(1);
            String text = " ";
            // A zero value leaves the box unlabelled.
            if (actualValue != 0) {
                text = String.valueOf(actualValue);
            }

            // Each box is a one-cell table outlined by RoundRectangle, nested in an outer cell
            // with 1-point padding that carries any separator border.
            PdfPCell smallCell = getPdfPCell(text, greyFont, false);
            smallCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            smallCell.setCellEvent(new RoundRectangle());
            smallTable.addCell(smallCell);

            PdfPCell cell = new PdfPCell(smallTable);
            cell.setPadding(1);
            if (actualValue != lastValue) {
                lastValue = actualValue;
                cell.setBorder(Rectangle.RIGHT);
            } else {
                cell.setBorder(Rectangle.NO_BORDER);
            }

            table.addCell(cell);
        }
    }
    
    /**
     * Adds <tt>amount</tt> boxes to the table, labelled with their penalties.
     */
    static void addBoxesToTable(PdfPTable table, int amount) {
    	addBoxesToTable(table, amount, true);
    }

    /**
     * @param abzuege true: label the boxes with a penalty of -1 per three boxes
     *                and separate every third box from the next one
     */
    static void addBoxesToTable(PdfPTable table, int amount, boolean abzuege) {
        // With abzuege, box i (0-based) is labelled -((i+1)/3) using integer division: boxes 1 and
        // 2 stay blank, boxes 3 to 5 show -1 and boxes 6 to 8 show -2.
        for (int i = 0; i < amount; i++) {
            PdfPTable smallTable = new PdfPTable(1);
            String text = " ";
            if (abzuege){
                int x = (i+1)/3;
                if (x>0) {
                    text = "-"+(i+1)/3;
                }
            }

            PdfPCell smallCell = getPdfPCell(text, greyFont, false);
            smallCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            smallCell.setCellEvent(new RoundRectangle());
            smallTable.addCell(smallCell);

            PdfPCell cell = new PdfPCell(smallTable);
            cell.setPadding(1);
            // Boxes 3, 6, 9 and so on (i % 3 == 2) get a right border that closes each group of
            // three; without abzuege no box has a border.
            if ((i%3 == 2) && abzuege) {
                cell.setBorder(Rectangle.RIGHT);
            } else {
                cell.setBorder(Rectangle.NO_BORDER);
            }

            table.addCell(cell);
        }
    }
    
    
    
    /**
     * Cell event that outlines its cell with a rounded rectangle.
     */
    public static class RoundRectangle implements PdfPCellEvent {

        public void cellLayout(PdfPCell pdfPCell, Rectangle rectangle, PdfContentByte[] pdfContentBytes) {
            // Draws on the background canvas, so the outline lies beneath the cell text.
            PdfContentByte cb = pdfContentBytes[PdfPTable.BACKGROUNDCANVAS];

            // Inset by half a point on each side so the 0.5-point stroke stays inside the cell;
            // corner radius 1.
            cb.roundRectangle(rectangle.getLeft()+0.5f, rectangle.getBottom()+0.5f, rectangle.getWidth() - 1f, rectangle.getHeight() -1f, 1);
            cb.setLineWidth(0.5f);
            // Width and color are set before stroke, which paints the path with the graphics state
            // current at that moment.
            cb.setColorStroke(REDDISH);
            
            cb.stroke();

        }
    }
    
    
    /**
     * Uses the white headerFont, left-aligned, spanning colspan columns.
     */
    public static PdfPCell getWhiteOnRedCell(String phrase, int colspan){
    	PdfPCell whiteOnDarkCell = getWhiteOnRedCell(phrase, headerFont, false);
    	whiteOnDarkCell.setColspan(colspan);
        return whiteOnDarkCell;
    }

    /**
     * The border color equals the background, so the four-sided border merges with the REDDISH
     * fill.
     */
    public static PdfPCell getWhiteOnRedCell(String phrase, Font font, boolean centered){
        PdfPCell cell = getPdfPCell(phrase, font, false);
    	if (centered)
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(REDDISH);
        cell.setBorderColor(REDDISH);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT+Rectangle.LEFT);
        return cell;
    }

	@SuppressWarnings("resource")
	private byte[] getImageAsByteArray(Document document, RenderingParameter parameter) {
		ByteArrayOutputStream baosPDF = new ByteArrayOutputStream();
		try {
			PdfWriter.getInstance(document, baosPDF);
			document.open();
			document.add(get(parameter));
			document.close();
			PDDocument pdDocument = PDDocument.load(baosPDF.toByteArray());
			PDFRenderer render = new PDFRenderer(pdDocument);
			BufferedImage bufferedImage = render.renderImage(0, 1.2f, ImageType.ARGB);
			
			BufferedImage croppedImage = ImageTool.autocrop(bufferedImage);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(croppedImage, "png", out);
			pdDocument.close();
			return out.toByteArray();
		} catch (IOException|DocumentException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}


	/**
	 * render adds the growth offset to this column count and passes it to
	 * CharacterPrintUtil.getWidth; subclasses override it.
	 */
	public int getRequiredColumns() {
		return 0;
	}
	
	//-------------------------------------------------------------------
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Only ORIENTATION is reported as supported; every other feature gives false.
		switch (feature) {
		case ORIENTATION:
			return true;
		case EXPAND_HORIZONTAL: return false;
		case EXPAND_VERTICAL: return false;
		default: return false;
		}
	}
	
	//-------------------------------------------------------------------
	public List<String> getIndexableObjectNames(RuleSpecificCharacterObject model) {
		// No indexable names by default; each call returns a new empty list.
		return new ArrayList<>();
	}
	
	public byte[] render(RenderingParameter parameter) {
		// Page width follows the element's column needs plus the requested horizontal growth; the
		// height is a full A4 page.
		float width = CharacterPrintUtil.getWidth(getRequiredColumns() + parameter.getHorizontalGrowthOffset());
		// PageSize.A4.getHeight() = 842
		Document document = new Document(new Rectangle(width, PageSize.A4.getHeight()));
		// 10-point margins on all sides around the table.
		document.setMargins(10, 10, 10, 10);
		
		ByteArrayOutputStream baosPDF = new ByteArrayOutputStream();
		try {
			// The writer must be attached before the document is opened; the PDF goes only to
			// memory.
			PdfWriter.getInstance(document, baosPDF);
			document.open();
			document.add(get(parameter));
			document.close();
			// Reloads the finished PDF with PDFBox so it can be rasterized.
			PDDocument pdDocument = PDDocument.load(baosPDF.toByteArray());
			PDFRenderer render = new PDFRenderer(pdDocument);
			// Only page 0 is rendered, at scale 1.2 (1.2 pixels per point, 86.4 DPI) with alpha;
			// an 842-point page height gives about 1010 pixels before cropping.
			BufferedImage bufferedImage = render.renderImage(0, 1.2f, ImageType.ARGB);
			
			// The raster passes through ImageTool.autocrop before PNG encoding.
			BufferedImage croppedImage = ImageTool.autocrop(bufferedImage);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(croppedImage, "png", out);
			pdDocument.close();
			return out.toByteArray();
		} catch (IOException|DocumentException e) {
			// On an I/O or layout error the trace is printed and an empty array is returned
			// instead of an exception.
			e.printStackTrace();
			return new byte[0];
		}
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		// Subclasses return their own key; getDescription builds its resource key from this value.
		return null;
	}

 	//--------------------------------------------------------------------
 	public String getDescription() {
 		// Looks up element.<id>.desc in the print bundle, e.g. element.bodytech.desc for
 		// BodytechElement; a missing key is logged as a warning and yields an empty string.
 		try {
 			return CharacterPrintUtil.PRINT.getString("element."+getId()+".desc");
 		} catch (MissingResourceException e) {
 			Logger.getLogger("shadowrun-print").warn("Can't find key '"+e.getKey()+"' in "+CharacterPrintUtil.PRINT.getBaseBundleName());
 			return "";
 		}
 	}

	//-------------------------------------------------------------------
	public List<String> getFilterOptions() {
		return new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public int getNextHorizontalGrowth(RenderingParameter parameter) {
		// The base class reports a step of 1 in both growth directions.
		return 1;
	}

	//-------------------------------------------------------------------
	public int getPreviousHorizontalGrowth(RenderingParameter parameter) {
		return 1;
	}

}

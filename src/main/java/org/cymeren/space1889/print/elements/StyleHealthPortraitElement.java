/*
 * Builds the portrait, style and health block as a three-column table with widths 48:4:48. The
 * first row spans all columns with a fixed height of 160 and holds the scaled character image, or
 * an empty cell when there is no image or values are not printed. Two getDummyCell(3) cells
 * follow, then a row with an empty style box, an empty middle cell and a health box.
 * RoundRectangle frames the portrait, style and health cells with a rounded outline and writes
 * each label into a gap in its top edge.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.ubiquity.Attribute;

public class StyleHealthPortraitElement extends BasicElement {

	public StyleHealthPortraitElement(PrintScheme scheme,Space1889Character character) {
		super(scheme,character);
	}

	@Override
    public PdfPTable get() {
		return getStyleHealthPortraitTable();
	}

	private PdfPTable getStyleHealthPortraitTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100f);

		int[] widths = {48, 4, 48};
		setRelativeTableWidths(table, widths);
        
		// Image
        Image characterImage = this.getScaledImage(character.getImage(), 155f);
        if (characterImage != null && scheme.isPrintingValues()) {
            PdfPCell cell = new PdfPCell(characterImage);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(3);
			cell.setPaddingTop(8);
			cell.setPaddingBottom(3);
            cell.setCellEvent(new RoundRectangle("Portrait"));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseVariableBorders(true);
            cell.setFixedHeight(160);
            table.addCell(cell);
        } else {
            PdfPCell cell = getDummyCell(1);
            cell.setCellEvent(new RoundRectangle("Portrait"));
            cell.setColspan(3);
            cell.setFixedHeight(160);
            table.addCell(cell);
        }


		table.addCell(getDummyCell(3));
		table.addCell(getDummyCell(3));
        
        // Style
        PdfPCell cell = getDummyCell(1);
        cell.setCellEvent(new RoundRectangle("Stil"));
        cell.setFixedHeight(63);
        table.addCell(cell);
        cell = getDummyCell(1);
        cell.setFixedHeight(63);
        table.addCell(cell);

        // Health
        cell = getDummyCell(1);
        cell.setFixedHeight(63);
        String health=" ";
        // The health value appears in the label only when the scheme prints values; otherwise the
        // parentheses hold a blank.
        if (scheme.isPrintingValues()) {
        	health = String.valueOf(character.getAttribute(Attribute.HEALTH).getValue());
        }
        cell.setCellEvent(new RoundRectangle("Gesundheit ("+health+")"));
        table.addCell(cell);

		return table;
	}

	/**
	 * Cell event that draws from the cell's rectangle during layout, so the frame and label follow
	 * whatever size the table gives the cell.
	 */
	public static class RoundRectangle implements PdfPCellEvent {
		private final String text;
		public RoundRectangle(String text) {
			this.text = text;
		}

		@Override
		public void cellLayout(PdfPCell pdfPCell, Rectangle rect, PdfContentByte[] canvas) {
	    	// Drawn on the table's background canvas, so the frame lies beneath the cell content.
	    	PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];

			Chunk c = new Chunk(text, labelFont);
			Phrase p = new Phrase( c );

			// The label's width in points sizes the gap left in the frame's top edge.
			float width = c.getWidthPoint();

	        // The frame is inset half a point on each side and drawn with a corner radius of 1.
	        roundRectangleStyle(cb, rect.getLeft() + 0.5f, rect.getBottom() + 0.5f,
	        		rect.getWidth() - 1,  rect.getHeight() - 1, 1, width);
	        cb.setLineWidth(0.5f);
	        cb.setColorStroke(Color.BLACK);
	        cb.stroke();

	        // Text mittig in die Lücke der oberen Kante setzen
	        float offset = rect.getWidth() / 2 - (width / 2) + 0.5f;
	        // For example, a 200-point-wide cell with a 40-point label places the text from 80.5
	        // to 120.5 points in, inside the gap drawn from 77 to 125. The text sits 5 points
	        // below the cell's top.
	        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, p, rect.getLeft() + offset, rect.getTop() - 5, 0);
		}

	    /**
	     * Builds the path only; cellLayout then sets the line width and colour and strokes it. A
	     * negative width, height or radius is first made positive, with the origin moved to the
	     * opposite side.
	     */
	    private void roundRectangleStyle(PdfContentByte cb, float x1, float y1, float x2, float y2, float radius, float width) {
	        if (x2 < 0) {
	        	x1 += x2;
	        	x2 = -x2;
	        }
	        if (y2 < 0) {
	        	y1 += y2;
	        	y2 = -y2;
	        }
	        if (radius < 0) {
	        	radius = -radius;
	        }
	        // The curve control points sit radius × 0.4477 from each corner's end points.
	        float bezierFactor = 0.4477f;
	        cb.moveTo(x1 + radius, y1);
	        cb.lineTo(x1 + x2 - radius, y1);
	        cb.curveTo(x1 + x2 - (radius * bezierFactor), y1, x1 + x2, y1 + (radius * bezierFactor), x1 + x2, y1 + radius);
	        cb.lineTo(x1 + x2, y1 + y2 - radius);
	        cb.curveTo(x1 + x2, y1 + y2 - (radius * bezierFactor), x1 + x2 - (radius * bezierFactor), y1 + y2, x1 + x2 - radius, y1 + y2);

	        //Zwischenstücke fehlen
	        cb.lineTo(x1+ radius + (x2 / 2)+ (width/2) + 4, y1+y2);
	        cb.moveTo(x1+ radius + (x2 / 2)- (width/2) - 4, y1+y2);

	        cb.lineTo(x1 + radius, y1 + y2);
	        cb.curveTo(x1 + radius * bezierFactor, y1 + y2, x1, y1 + y2 - (radius * bezierFactor), x1, y1 + y2 - radius);
	        cb.lineTo(x1, y1 + radius);
	        cb.curveTo(x1, y1 + radius * bezierFactor, x1 + radius * bezierFactor, y1, x1 + radius, y1);
	    }
	}
}

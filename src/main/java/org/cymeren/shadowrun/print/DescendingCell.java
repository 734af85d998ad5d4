/*
 * Mirror image of the right-hand label cell event: paints a reddish band along the cell's left
 * edge with the text left-aligned on it in the header font. It draws nothing when band and text
 * would not fit in the cell.
 */
package org.cymeren.shadowrun.print;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.print.elements.BasicElement;

public class DescendingCell implements PdfPCellEvent {
	   private final String text;

	//-------------------------------------------------------------------
	public DescendingCell(String text) {
		this.text = text;
	}
		
		//-------------------------------------------------------------------
		/**
		 * @see com.itextpdf.text.pdf.PdfPCellEvent#cellLayout(com.itextpdf.text.pdf.PdfPCell, com.itextpdf.text.Rectangle, com.itextpdf.text.pdf.PdfContentByte[])
		 */
		@Override
		public void cellLayout(PdfPCell pdfPCell, Rectangle position, PdfContentByte[] canvases) {
			PdfContentByte canvas = canvases[PdfPTable.TEXTCANVAS];

			Chunk c = new Chunk(text, BasicElement.labelFont);
			c.setFont(BasicElement.headerFont);
			Phrase p = new Phrase(c);
			p.setFont(BasicElement.headerFont);
			
			// Taken after the switch to headerFont, so it measures the font that is actually
			// drawn.
			float textWidth = c.getWidthPoint();
			float right = position.getRight();
			// Half a point past the left border, so the fill covers the cell edge.
			float left = position.getLeft()-0.5f;
			float top = position.getTop();
			float bottom = position.getBottom();
			float xoff = 5;
			int diagonal = 20;

			// Only draw the left-aligned label with its slanted background if it fits into the cell
			if ((left+textWidth+diagonal+(2*xoff))<right) {
				canvas.saveState();
				canvas.setColorFill(BasicElement.REDDISH);
				// The right edge slopes outward toward the bottom, ending diagonal points further
				// right there than at the top.
				canvas.moveTo( left+textWidth+xoff, top);
				canvas.lineTo( left+textWidth+xoff+diagonal, bottom);
				canvas.lineTo( left, bottom);
				canvas.lineTo( left, top);
				canvas.lineTo( left+textWidth+xoff, top);
				canvas.fill();
				
				// The text starts xoff points in from the left with its baseline 5 pt above the
				// bottom; restoreState then drops the red fill.
				ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, p, (left+xoff), (bottom+5), 0);
				
				canvas.restoreState();
			}
			
		}
	}

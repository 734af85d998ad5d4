/*
 * Draws, as a table-cell event, a reddish band along the right edge of a cell with the given text
 * right-aligned on it in the header font. When the table lays out the cell, cellLayout measures
 * the text and checks that band and text fit. Only then does it paint the slanted fill and the
 * text onto the text canvas.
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

public class AscendingCell
	implements PdfPCellEvent {
	
	private String text;

	//--------------------------------------------------------------------
	public AscendingCell(String text) {
		this.text = text;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see com.itextpdf.text.pdf.PdfPCellEvent#cellLayout(com.itextpdf.text.pdf.PdfPCell, com.itextpdf.text.Rectangle, com.itextpdf.text.pdf.PdfContentByte[])
	 */
	@Override
	public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
		PdfContentByte canvas = canvases[PdfPTable.TEXTCANVAS];

		Chunk c = new Chunk(text, BasicElement.labelFont);
		c.setFont(BasicElement.headerFont);
		Phrase p = new Phrase(c);
		p.setFont(BasicElement.headerFont);
		
		// Measured after the font switch, so this is the width of the text in headerFont, which is
		// the font actually drawn.
		float textWidth = c.getWidthPoint();
		// The extra half point lets the fill reach slightly past the cell border.
		float right = position.getRight()+0.5f;
		float left = position.getLeft();
		float top = position.getTop();
		float bottom = position.getBottom();
		float xoff = 5;
		int diagonal = 20;

		// Only draw the right-aligned label with its slanted background if it fits into the cell
		if ((right-textWidth-xoff-diagonal-(2*xoff))>left) {
			// saveState and restoreState keep the red fill colour from leaking into later drawing
			// on the shared canvas.
			canvas.saveState();
			canvas.setColorFill(BasicElement.REDDISH);
			// The band's left edge slants: at the bottom it starts diagonal points further left
			// than at the top.
			canvas.moveTo( right-textWidth-xoff-diagonal, bottom);
			canvas.lineTo( right-textWidth-xoff, top);
			canvas.lineTo( right, top);
			canvas.lineTo( right, bottom);
			canvas.lineTo( right-textWidth-xoff-diagonal, bottom);
			canvas.fill();

			// The baseline sits 5 pt above the cell bottom, and the text ends xoff points in from
			// the right edge.
			ColumnText.showTextAligned(canvas, Element.ALIGN_RIGHT, p, (right-xoff), (bottom+5), 0);

			canvas.restoreState();
		}
		
	}


}

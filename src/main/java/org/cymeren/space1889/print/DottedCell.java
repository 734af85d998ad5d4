package org.cymeren.space1889.print;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.print.elements.BasicElement;

/**
 * Draws a dotted base line along the bottom of a cell, the line a value is written on.
 */
public class DottedCell implements PdfPCellEvent {

	//-------------------------------------------------------------------
	/**
	 * @see com.lowagie.text.pdf.PdfPCellEvent#cellLayout(com.lowagie.text.pdf.PdfPCell, com.lowagie.text.Rectangle, com.lowagie.text.pdf.PdfContentByte[])
	 */
	@Override
	public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
		PdfContentByte canvas = canvases[PdfPTable.LINECANVAS];
		canvas.saveState();
		canvas.setLineDash(1, 2, 0);
		canvas.setLineWidth(0.5f);
		canvas.setColorStroke(BasicElement.getBorderColor());
		canvas.moveTo(position.getLeft(), position.getBottom()+1);
		canvas.lineTo(position.getRight(), position.getBottom()+1);
		canvas.stroke();
		canvas.restoreState();
	}

}

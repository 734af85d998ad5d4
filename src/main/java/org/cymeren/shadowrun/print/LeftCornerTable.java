package org.cymeren.shadowrun.print;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.print.elements.BasicElement;

/**
 * Cell event that frames the content of an element printed on the left side of a page: a thin
 * reddish frame, a bar along the left edge and a cut-off lower right corner.
 */
public class LeftCornerTable implements PdfPCellEvent {

	/**
	 * Width of the cut-off corner
	 */
	private final static float CORNER = 10;
	/**
	 * Width of the bar inside the left padding
	 */
	private final static float BAR = 4;

	/**
	 * True: the corner is cut off at the lower left instead of the lower right
	 */
	private boolean cornerLeft;

	//-------------------------------------------------------------------
	public LeftCornerTable() {
		this(false);
	}

	//-------------------------------------------------------------------
	protected LeftCornerTable(boolean cornerLeft) {
		this.cornerLeft = cornerLeft;
	}

	//-------------------------------------------------------------------
	/**
	 * @see com.lowagie.text.pdf.PdfPCellEvent#cellLayout(com.lowagie.text.pdf.PdfPCell, com.lowagie.text.Rectangle, com.lowagie.text.pdf.PdfContentByte[])
	 */
	@Override
	public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
		PdfContentByte canvas = canvases[PdfPTable.LINECANVAS];
		float left   = position.getLeft()+0.5f;
		float right  = position.getRight()-0.5f;
		float top    = position.getTop();
		float bottom = position.getBottom()+0.5f;

		canvas.saveState();
		canvas.setColorStroke(BasicElement.REDDISH);
		canvas.setColorFill(BasicElement.REDDISH);
		canvas.setLineWidth(0.8f);
		// Frame, walking clockwise from the upper left corner
		canvas.moveTo(left, top);
		canvas.lineTo(right, top);
		if (cornerLeft) {
			canvas.lineTo(right, bottom);
			canvas.lineTo(left+CORNER, bottom);
			canvas.lineTo(left, bottom+CORNER);
		} else {
			canvas.lineTo(right, bottom+CORNER);
			canvas.lineTo(right-CORNER, bottom);
			canvas.lineTo(left, bottom);
		}
		canvas.closePathStroke();
		// The bar, ending where the corner begins on its side
		canvas.rectangle(left, cornerLeft ? bottom+CORNER : bottom, BAR, top-bottom-(cornerLeft?CORNER:0));
		canvas.fill();
		canvas.restoreState();
	}

}

/*
 * PDF table cell event that paints one image behind a cell's content while the table is laid out.
 */
package org.cymeren.rpgframework.splittermond.print;

import com.lowagie.text.DocumentException;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Draws an image, stretched to the cell's size, behind the cell's content.
 */
public class ImageBackgroundEvent implements PdfPCellEvent {

	private Image image;

	//-------------------------------------------------------------------
	public ImageBackgroundEvent(Image image) {
		this.image = image;
	}

	//-------------------------------------------------------------------
	/**
	 * @see com.lowagie.text.pdf.PdfPCellEvent#cellLayout(com.lowagie.text.pdf.PdfPCell, com.lowagie.text.Rectangle, com.lowagie.text.pdf.PdfContentByte[])
	 */
	@Override
	public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
		try {
			// The matrix with width and height as scale factors stretches the image to the cell's
			// box, set at the cell's lower-left corner; for example, a 100×20 cell draws the image
			// at 100×20 whatever its own ratio. The background canvas lies under the cell's text.
			canvases[PdfPTable.BACKGROUNDCANVAS].addImage(image, position.getWidth(), 0, 0, position.getHeight(), position.getLeft(), position.getBottom());
		} catch (DocumentException e) {
			// cellLayout cannot throw checked exceptions, so the DocumentException is wrapped in
			// iText's unchecked ExceptionConverter.
			throw new ExceptionConverter(e);
		}
	}

}

/*
 * Builds a small legend table that pairs three box markers with their text labels, all in one row
 * of six columns. Each marker is a one-cell nested table, and that cell's BoxUsage event draws a
 * rounded outline plus one, two or three strokes, chosen by the marker type. The stroke colour
 * comes from the static colorScheme that BasicElement's constructor sets.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil.ColorScheme;

import static org.cymeren.splimo.print.CharacterPrintUtil.*;

public class BoxUsageElement extends BasicElement {

	public BoxUsageElement(ColorScheme colorScheme, SpliMoCharacter model) {
		super(colorScheme, model);
		spacingBefore = 2;
	}

	/**
	 * Render the legend of the box usage markers into a PdfPTable
	 *
	 * @return the Table
	 */
	@Override
	public PdfPTable get(RenderingParameter parameter) {

		PdfPTable table =  new PdfPTable(6);
		table.setWidthPercentage(100f);
		// The weights add up to 99, so each marker column gets about 8% of the width and each
		// label column about 25%.
		setRelativeTableWidths(table, new int [] {8, 25, 8, 25, 8, 25});
		// Keeps the single row at its content height instead of stretching it to the bottom of the
		// page.
		table.setExtendLastRow(false, false);

		PdfPCell cell;
		PdfPTable smallTable;
		PdfPCell smallCell;

		// The marker is wrapped in a nested table so its drawn box sits inside the outer cell's 1f
		// padding, the same pattern addBoxesToTable uses.
		smallTable = new PdfPTable(1);
		smallCell = getPdfPCell(" ", smallFont, false);
		smallCell.setCellEvent(new BoxUsage(BoxUsage.Type.K));
		smallTable.addCell(smallCell);
		cell = new PdfPCell(smallTable);
		cell.setPadding(1f);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell =  getPdfPCell("kanalisiert", smallFont, false);
		table.addCell(cell);

		smallTable = new PdfPTable(1);
		smallCell = getPdfPCell(" ", smallFont, false);
		smallCell.setCellEvent(new BoxUsage(BoxUsage.Type.E));
		smallTable.addCell(smallCell);
		cell = new PdfPCell(smallTable);
		cell.setPadding(1f);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell =  getPdfPCell("erschöpft", smallFont, false);
		table.addCell(cell);

		smallTable = new PdfPTable(1);
		smallCell = getPdfPCell(" ", smallFont, false);
		smallCell.setCellEvent(new BoxUsage(BoxUsage.Type.V));
		smallTable.addCell(smallCell);
		cell = new PdfPCell(smallTable);
		cell.setPadding(1f);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell =  getPdfPCell("verzehrt", smallFont, false);
		table.addCell(cell);

		return table;
	}

	static class BoxUsage implements PdfPCellEvent {

		protected enum Type {
			K,
			E,
			V
		}

		Type type;

		BoxUsage(Type type) {
			this.type = type;
		}

		@Override
		public void cellLayout(PdfPCell pdfPCell, Rectangle rectangle, PdfContentByte[] canvas) {
			// The strokes start 1.8 in from the cell edge, so they end inside the rounded outline,
			// which is drawn only 0.5 in.
			float offset = 1.8f;
			PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
			// This only adds the outline to the path; the single stroke() at the end paints it
			// together with the strokes, at the same 0.5 width and colour.
			cb.roundRectangle(
					rectangle.getLeft() + 0.5f,
					rectangle.getBottom() + 0.5f,
					rectangle.getWidth() - 1f,
					rectangle.getHeight() - 1f,
					1f);
			cb.setLineWidth(0.5f);

			switch (type){
			// One diagonal, from bottom-left to top-right.
			case K:
				cb.moveTo(rectangle.getLeft() + offset, rectangle.getBottom() + offset);
				cb.lineTo(rectangle.getRight() - offset, rectangle.getTop() - offset);
				break;
			// Both diagonals, forming an X.
			case E:
				cb.moveTo(rectangle.getLeft() + offset, rectangle.getBottom() + offset);
				cb.lineTo(rectangle.getRight() - offset, rectangle.getTop() - offset);

				cb.moveTo(rectangle.getLeft() + offset, rectangle.getTop() - offset);
				cb.lineTo(rectangle.getRight() - offset, rectangle.getBottom() + offset);
				break;
			// The X plus a horizontal line at half the cell height.
			case V:
				cb.moveTo(rectangle.getLeft() + offset, rectangle.getBottom() + offset);
				cb.lineTo(rectangle.getRight() - offset, rectangle.getTop() - offset);

				cb.moveTo(rectangle.getLeft() + offset, rectangle.getTop() - offset);
				cb.lineTo(rectangle.getRight() - offset, rectangle.getBottom() + offset);

				cb.moveTo(rectangle.getLeft() + offset, rectangle.getTop() - (rectangle.getHeight() / 2f));
				cb.lineTo(rectangle.getRight() - offset, rectangle.getTop() - (rectangle.getHeight() / 2f));
				break;
			}

			cb.setColorStroke(colorScheme.getBorderColor());
			cb.stroke();
		}
		
	}
}// class

package org.cymeren.splimo.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;

/**
 * Base of the printed pages. The colour scheme is static: every page constructor replaces it for
 * all pages, and the static cell events of the card pages read it. The character is per page.
 */
public abstract class BasicPage {

	protected static CharacterPrintUtil.ColorScheme colorScheme;
	protected SpliMoCharacter character;

	//-------------------------------------------------------------------
	public BasicPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		BasicPage.colorScheme = colorScheme;
		this.character = character;
	}

	//-------------------------------------------------------------------
	public abstract Element getPage();

	//--------------------------------------------------------------------
	/**
	 * Wraps the element's table, rendered with its default parameters, in a cell.
	 */
	protected final PdfPCell getCellFromElement(BasicElement elem) {
		return getCellFromElement(elem, new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//--------------------------------------------------------------------
	protected final PdfPCell getCellFromElement(BasicElement elem, PDFPrintElement.RenderingParameter parameter) {
		PdfPCell wrapper = BasicElement.getWrapperCell();
		wrapper.addElement(elem.get(parameter));
		return wrapper;
	}

	//--------------------------------------------------------------------
	/**
	 * @return a full-width table with one column per relative width, e.g. {49,2,49} for two
	 *   elements side by side with a gap column between them
	 */
	protected static PdfPTable getTable(int... relativeWidths) {
		PdfPTable table = new PdfPTable(relativeWidths.length);
		table.setWidthPercentage(100);
		BasicElement.setRelativeTableWidths(table, relativeWidths);
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * @return a full-width table with the elements one below the other
	 */
	protected final PdfPTable getTable(BasicElement... elems) {
		PdfPTable table = getTable(100);
		for (BasicElement elem : elems)
			table.addCell(getCellFromElement(elem));
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * @param leftWidth Percent of the width for the left cell; a gap of 2 separates them
	 * @return a cell holding two cells side by side
	 */
	protected static PdfPCell getSideBySideCell(int leftWidth, PdfPCell left, PdfPCell right) {
		PdfPTable table = getTable(leftWidth, 2, 98-leftWidth);
		table.addCell(left);
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(right);
		return BasicElement.getWrapperCell(table);
	}

	//--------------------------------------------------------------------
	/**
	 * @param texts Lines below the bold title; null or empty ones are left out
	 * @return a block of text for {@link #addInTwoColumns}
	 */
	protected static PdfPTable getTextBlock(String title, String... texts) {
		PdfPTable table = getTable(100);
		table.addCell(BasicElement.getPdfPCell(title, CharacterPrintUtil.boldFontLarger, false, Rectangle.BOTTOM));
		for (String text : texts) {
			if (text!=null && !text.isEmpty())
				table.addCell(BasicElement.getPdfPCell(text, CharacterPrintUtil.smallFont, false, Rectangle.NO_BORDER));
		}
		table.addCell(BasicElement.getDummyCell(1));
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * Writes the blocks straight into the document, flowing through a left and a right column and
	 * on over as many pages as they need.
	 */
	protected static void addInTwoColumns(PdfWriter writer, Document document, List<PdfPTable> blocks) throws DocumentException {
		ColumnText ct = new ColumnText(writer.getDirectContent());
		for (PdfPTable block : blocks)
			ct.addElement(block);
		float middle = (document.left()+document.right())/2;
		float[][] x = {{document.left(), middle-5}, {middle+5, document.right()}};
		int column = 0;
		int status = ColumnText.NO_MORE_COLUMN;
		while (ColumnText.hasMoreText(status)) {
			// Clear of the footer at the bottom
			ct.setSimpleColumn(x[column][0], document.bottom()+20, x[column][1], document.top());
			status = ct.go();
			column = (column+1)%2;
			if (column==0 && ColumnText.hasMoreText(status))
				document.newPage();
		}
	}

}

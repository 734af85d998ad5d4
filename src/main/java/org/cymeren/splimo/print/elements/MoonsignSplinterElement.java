/*
 * Prints the moon sign block. A first row holds the splinter's short name and its moon image, and
 * a nested row below holds the splinter points and five empty cells drawn with a RoundRectangle
 * cell event. getMoonsignNameTable builds the outer three-column table and takes its picture from
 * getMoonsignImage. It then wraps the seven-column table from getSplinterTable into a cell
 * spanning the whole outer row.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.io.IOException;
import java.net.URL;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class MoonsignSplinterElement extends BasicElement {

	public MoonsignSplinterElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}
	
	public MoonsignSplinterElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter options) {
		return getMoonsignNameTable();
	}

	/**
	 * @return PdfPTable mit Mondzeichen Feldern
	 */
	private PdfPTable getMoonsignNameTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100f);
		int[] widths = new int[] { 40, 52, 8 };
		setRelativeTableWidths(table, widths);
		
		PdfPCell cell = getWhiteOnDarkCell("Mondzeichen");
		table.addCell(cell);
		// Without a splinter, the literal text "NULL" is printed in place of a name.
		cell = getFullBorderedCell(character.getSplinter()!=null?character.getSplinter().getShortName(): "NULL",
				CharacterPrintUtil.normalFont, true);
		table.addCell(cell);
		Image moonsignImage = getMoonsignImage();
		// scalePercent works from the image's original size, so 15% here replaces the 40% set in
		// getMoonsignImage. With no image, an empty cell still fills the third column.
		if (moonsignImage != null) {
			moonsignImage.scalePercent(15f);
			moonsignImage.setAlignment(Image.MIDDLE);
			cell = new PdfPCell(moonsignImage);
		} else {
			cell = new PdfPCell();
		}
		cell.setBorderColor(colorScheme.getBorderColor());
		cell.setPaddingBottom(2f);
		cell.setColspan(1);
		table.addCell(cell);

		// The splinter table is nested in a cell spanning all three columns, so its own
		// seven-column layout does not depend on the 40/52/8 widths above.
		PdfPCell wrapperCell = getWrapperCell(getSplinterTable());
		wrapperCell.setColspan(3);
		table.addCell(wrapperCell);

		table.setExtendLastRow(false, false);
		return table;
	}
	

	private Image getMoonsignImage() {
		if (character.getSplinter() == null) {
			return null;
		}
		String splinter = character.getSplinter().name().toLowerCase();
		// The file name is built from the lower-cased enum constant name, so each splinter value
		// needs a matching data/moon_<name>.png on the classpath. A BadElementException or
		// IOException is printed and null is returned, which leaves the image cell empty.
		URL url = ClassLoader.getSystemResource("data/moon_"+splinter+".png");
		Image image = null;
		try {
			image = Image.getInstance(url.toExternalForm());
			image.setAlignment(Image.MIDDLE);
			image.scalePercent(40f);
		} catch (BadElementException | IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	private PdfPTable getSplinterTable() {
		PdfPTable wrapper = new PdfPTable(7);
		wrapper.setSpacingBefore(spacingBefore);
		wrapper.setWidthPercentage(100f);
		setRelativeTableWidths(wrapper, new int[] { 40, 10, 8, 8, 8, 8, 8 });
		PdfPCell cell = getWhiteOnDarkCell("Splitterpunkte");
		wrapper.addCell(cell);
		// The attribute value becomes text by string concatenation and is centred in the second
		// column.
		cell = getFullBorderedCell("" + character.getAttribute(Attribute.SPLINTER).getValue(), CharacterPrintUtil.normalFont, false);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		wrapper.addCell(cell);
		
		// The five nested one-cell tables fill columns 3 to 7, so the row holds exactly seven
		// cells. Each outer cell has 1pt padding and no border.
		for (int i = 0; i < 5; i++) {
			PdfPTable smallTable = new PdfPTable(1);
			PdfPCell smallCell = getPdfPCell("", CharacterPrintUtil.smallFont, false);
			smallCell.setCellEvent(new RoundRectangle());
			smallTable.addCell(smallCell);
			cell = new PdfPCell(smallTable);
			cell.setPadding(1f);
			cell.setBorder(Rectangle.NO_BORDER);
			wrapper.addCell(cell);
		}
		wrapper.setExtendLastRow(false, false);
		return wrapper;
	}

	@Override
	public int getRequiredColumns() {
		return 2;
	}

	@Override
	public String getId() {
		return "moonsignsplinter";
	}

}

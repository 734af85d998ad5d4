/*
 * Builds the portrait box of a character sheet as a one-column PDF table: a dark "Portrait" title
 * row, then the character's image scaled to a fixed height of 130, or an empty bordered cell when
 * no image can be loaded. get assembles the rows, getCharacterPortrait scales the image, and
 * getCharacterImage loads it from the character's stored image data.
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

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class CharacterPortraitElement extends BasicElement {
	public CharacterPortraitElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	public CharacterPortraitElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		table.addCell(getWrapperCell(getTitle()));

		// The image is loaded again on every call. A null result means there is no image or it
		// failed to load, and the else branch then takes over.
		Image characterImage = new CharacterPortraitElement(colorScheme, character).getCharacterPortrait();
		if (characterImage != null) {
			PdfPCell cell = new PdfPCell(characterImage);
			cell.setBorder(Rectangle.BOX);
			cell.setBorderColor(colorScheme.getBorderColor());
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setUseVariableBorders(true);
			table.addCell(cell);
		} else {
			PdfPCell cell = getCenteredFullFatBorderCell("", CharacterPrintUtil.normalFont, false);
			table.addCell(cell);
		}

		// Keeps the last row at its natural height so the picture cell does not stretch to fill
		// the rest of the page.
		table.setExtendLastRow(false, false);
		return table;
	}

	/**
	 * This renders the title row of the - portrait - box.
	 *
	 * <pre>
	 * |- - - - - - - - - - - - -
	 * -       Portrait         -
	 * |- - - - - - - - - - - - -
	 * </pre>
	 *
	 * @return The formatted PdfPTable object.
	 */
	public PdfPTable getTitle() {
		PdfPTable table = new PdfPTable(1);
		table.setSpacingBefore(8f);
		table.setWidthPercentage(100f);

		PdfPCell cell = getWhiteOnDarkCell("Portrait");
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setUseVariableBorders(true);
		table.addCell(cell);

		table.setExtendLastRow(false, false);
		return table;
	}

	public Image getCharacterPortrait() {
		Image characterImage = getCharacterImage();
		if (characterImage != null) {
			characterImage.setUseVariableBorders(true);
			float height = characterImage.getScaledHeight();
			float fixedPictureHeight = 130f;
			// The scaling factor is relative to the current height. For example, a 260-high image
			// gives 130 / 260 * 100 = 50 percent, and scalePercent applies that to both axes, so
			// the aspect ratio is kept.
			float percent = fixedPictureHeight / height * 100f;
			characterImage.scalePercent(percent);
			return characterImage;
		}

		return null;
	}

	private Image getCharacterImage() {
		if (character.getImage() == null) {
			return null;
		}

		Image image = null;
		try {
			image = Image.getInstance(character.getImage());
			image.setAlignment(Element.ALIGN_CENTER);
		} catch (BadElementException | IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	@Override
	public String getId() {
		return "portrait";
	}

	@Override
	public int getRequiredColumns() {
		return 2;
	}
}

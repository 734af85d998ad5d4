/*
 * Produces a one-column table holding the character portrait, scaled to 160 units high. If values
 * are not printed or no image could be loaded, it shows a portrait header and an empty white box
 * of fixed HEIGHT instead. getCharacterImage loads the image from character.getImage(), and
 * getCharacterPortrait rescales it before get places it in a bordered, centred cell.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.IOException;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class PortraitElement extends BasicElement {

	/**
	 * Height of the blank placeholder box; it matches the 160 used when scaling a real portrait.
	 */
	public final static float HEIGHT = 160f;	

	public PortraitElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable t = new PdfPTable(1);
		t.setWidthPercentage(100);
		PdfPCell cell;
		Image characterImage = getCharacterPortrait();		
		if (scheme.isPrintingValues() && characterImage != null) {
			cell = new PdfPCell(characterImage);
			cell.setBorder(PdfPCell.BOX);
			cell.setBorderColor(BasicElement.CORIOLIS_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setUseVariableBorders(true);
			t.addCell(cell);	
			t.setExtendLastRow(false, false);
		} else {
			cell = getHeaderCell("label.portrait");
			t.addCell(cell);
			cell = getLabelCell(" ");
			cell.setBorder(PdfPCell.BOX);
			cell.setBorderColor(BasicElement.CORIOLIS_BORDER);
			cell.setBackgroundColor(Color.WHITE);
			cell.setFixedHeight(HEIGHT);
			t.addCell(cell);
		}
		return t;	
	}
	
	public Image getCharacterPortrait() {
		Image characterImage = getCharacterImage();
		if (characterImage != null) {
			characterImage.setUseVariableBorders(true);
			// The percentage is derived from the current scaled height. For example, 320 high
			// gives 50 percent, and the result is 160. scalePercent scales both dimensions, so the
			// aspect ratio is kept.
			float height = characterImage.getScaledHeight();
			float fixedPictureHeight = 160;
			float prozent = (fixedPictureHeight/height)*100;
			characterImage.scalePercent(prozent);
			return characterImage;
		}
		return null;
	}
	
	/**
	 * Returns null when the character has no image. It also returns null when Image.getInstance
	 * throws BadElementException or IOException; the stack trace is printed and i stays null.
	 */
	private Image getCharacterImage() {
		if (character.getImage() == null) return null; 		
			Image i = null;
			try {
				i = Image.getInstance(character.getImage());
				i.setAlignment(Image.MIDDLE);			
			} catch (BadElementException | IOException e) {
				e.printStackTrace();
			}
			return i;
	}
}

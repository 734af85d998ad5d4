/*
 * Builds the full-width, five-column "description" table of a character sheet. It has a localized
 * header spanning every column and a dummy row, then four rows. Each row holds two
 * label/dotted-value pairs with a narrow dummy cell between them. Values come from the character's
 * getters and are turned into text with String.valueOf or toString.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;

public class CharacterDetailsElement extends BasicElement {


	//-------------------------------------------------------------------
	public CharacterDetailsElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	public PdfPTable get() {
		return createCharacterDetailsElement();
	}


	//-------------------------------------------------------------------
	private PdfPTable createCharacterDetailsElement() {
		int cols =5;
		PdfPTable table = new PdfPTable(cols);
		table.setWidthPercentage(100);
		
		// The relative widths add up to 100. The 4-wide middle column only separates the left pair
		// (label 20, value 28) from the right pair.
		int[] widths = {20, 28, 4, 20, 28};
		setRelativeTableWidths(table, widths);

		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.description"));
		header.setColspan(cols);
		table.addCell(header);
		
		table.addCell(getDummyCell(cols));
		
		// PdfPTable fills cells left to right and starts a new row every five cells. Each block of
		// five addCell calls below is therefore one printed row: age|gender, height|weight,
		// eyes|hair and skin|special mark. Adding or dropping a cell shifts every later field into
		// the wrong column.
		PdfPCell cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.age"));
		table.addCell(cell);
		cell = getDottedValueCell(String.valueOf(character.getAge()));
		table.addCell(cell);
		table.addCell(getDummyCell(1));
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.gender"));
		table.addCell(cell);
		cell = getDottedValueCell(character.getGender().toString());
		table.addCell(cell);
		
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.height"));
		table.addCell(cell);
		// The height label is paired with the character's size value.
		cell = getDottedValueCell(String.valueOf(character.getSize()));
		table.addCell(cell);
		table.addCell(getDummyCell(1));
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.weightlong"));
		table.addCell(cell);
		cell = getDottedValueCell(String.valueOf(character.getWeight()));
		table.addCell(cell);

		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.eyes"));
		table.addCell(cell);
		cell = getDottedValueCell(character.getEyeColor());
		table.addCell(cell);
		table.addCell(getDummyCell(1));
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.hair"));
		table.addCell(cell);
		cell = getDottedValueCell(character.getHairColor());
		table.addCell(cell);
		
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.skin"));
		table.addCell(cell);
		cell = getDottedValueCell(character.getSkinColor());
		table.addCell(cell);		
		table.addCell(getDummyCell(1));
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.specialmark"));
		table.addCell(cell);
		// No special-mark value is read from the character, so this field is always printed blank
		// for filling in by hand.
		cell = getDottedValueCell(" ");
		table.addCell(cell);

		table.setSpacingAfter(15);
		return table;
	}
	
}

/*
 * Builds the character background block of the sheet as an iText table of white-on-dark labels
 * beside bordered values taken from the character. The layout framework asks for the table through
 * get, and the horizontal growth offset in the rendering parameter picks the layout. At offset 0
 * the two-column table puts one label and value per row. At any other offset the four-column table
 * puts two label and value pairs per row. The growth methods tie these together: offset 0 offers a
 * further step of 2 columns, and offset 2 reports a step of 2 back.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

import static org.cymeren.splimo.print.CharacterPrintUtil.normalFont;
import static org.cymeren.splimo.print.CharacterPrintUtil.sizeReducednormalFont;

public class TemplateCharacterBackgroundElement extends BasicElement {

	//-------------------------------------------------------------------
	/**
	 * @param scheme
	 * @param character
	 * @param isTemplate
	 */
	public TemplateCharacterBackgroundElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character, Boolean isTemplate) {
		super(scheme, character, isTemplate);
	}

	//-------------------------------------------------------------------
	/**
	 * @param scheme
	 * @param character
	 */
	public TemplateCharacterBackgroundElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		// Offset 0 is the element at its base width of getRequiredColumns() columns, so the
		// compact layout is used; any grown offset gets the wide layout.
		if (parameter.getHorizontalGrowthOffset()==0) {
			return createSmallBackgroundTable();
		} else {
			return createBackgroundTable();
		}
	}

	//-------------------------------------------------------------------
	private PdfPTable createBackgroundTable(){

		// The four columns hold label, value, label, value. Every row below must add exactly four
		// column slots, or all later cells shift one place.
		PdfPTable table = new PdfPTable(4);
		
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100.0f);
		// These are relative widths and sum to 100. The values in the second column get the widest
		// share, and the Name and Ausbildung values span columns 2 to 4.
		int[] widths = new int[]{20, 33, 21, 26};
		setRelativeTableWidths(table, widths);
		
		PdfPCell cell = getWhiteOnDarkCell("Name");
		// Only the Name label is given an explicit box border; the other labels keep whatever
		// border getWhiteOnDarkCell sets.
		cell.setBorder(Rectangle.BOX);
		table.addCell(cell);
		cell  = getFullBorderedCell(character.getName(), normalFont, true);
		// The label takes one column and this colspan of 3 fills the rest of the first row.
		cell.setColspan(3);
		table.addCell(cell);
		
		table.addCell(getWhiteOnDarkCell("Ausbildung"));
		PdfPCell charakterausbildung  = getFullBorderedCell(character.getEducation().getName(), normalFont, false);
		charakterausbildung.setColspan(3);
		// Uses the same span of 3 as Name, so Ausbildung also fills a full row.
		table.addCell(charakterausbildung);
		
		table.addCell(getWhiteOnDarkCell("Kultur"));
		String culture = character.getCulture().getName();
		Font f = normalFont;
		// Culture names longer than 20 characters switch to the reduced font. A 25-character name
		// gets sizeReducednormalFont and a 12-character one keeps normalFont. Only the culture
		// value gets this check.
		if (culture.length()>20) {
			f = sizeReducednormalFont;
		}
		table.addCell(getFullBorderedCell(culture,f,true));
		
		table.addCell(getWhiteOnDarkCell("Abstammung"));
		// From here on each pair of add calls is one label and one value, two pairs per row. The
		// boolean passed to getFullBorderedCell is the same within a row and changes from row to
		// row, starting with true on the Name row.
		table.addCell(getFullBorderedCell(character.getBackground().getName(), normalFont, true));
		
		table.addCell(getWhiteOnDarkCell("Rasse"));
		table.addCell(getFullBorderedCell(character.getRace().getName(),normalFont, false));
			
		table.addCell(getWhiteOnDarkCell("Geschlecht"));
		// A missing gender prints the literal text NULL instead of failing on toString.
		table.addCell(getFullBorderedCell((character.getGender()!=null)?character.getGender().toString():"NULL", normalFont, false));
		
		table.addCell(getWhiteOnDarkCell("Haarfarbe"));
		table.addCell(getFullBorderedCell(character.getHairColor(), normalFont,true));
		
		
		table.addCell(getWhiteOnDarkCell("Körpergröße"));
		// Size and weight are numbers, so they are turned into text here, by String.valueOf and by
		// concatenation with an empty string.
		table.addCell(getFullBorderedCell(String.valueOf(character.getSize()), normalFont, true));
		
		table.addCell(getWhiteOnDarkCell("Augenfarbe"));
		table.addCell(getFullBorderedCell(character.getEyeColor(), normalFont, false));		
		
		table.addCell(getWhiteOnDarkCell("Gewicht"));
		table.addCell(getFullBorderedCell(""+character.getWeight(), normalFont, false));		
						
		table.addCell(getWhiteOnDarkCell("Hautfarbe"));
		table.addCell(getFullBorderedCell(character.getFurColor(), normalFont , true));
		
		table.addCell(getWhiteOnDarkCell("Geburtsort"));
		// The birthplace value is always a single space, so the cell is drawn empty.
		table.addCell(getFullBorderedCell(" ", normalFont , true));

		// With both flags false, the last row keeps its natural height and is not stretched to the
		// bottom of the page.
		table.setExtendLastRow(false, false);
		addLastRow(table);
		
		return table;
	}
	//-------------------------------------------------------------------
	private PdfPTable createSmallBackgroundTable(){

		// Two columns, label then value, so each attribute takes one row. The widths give the
		// label 40 and the value 60 parts of the width.
		PdfPTable table = new PdfPTable(2);
		
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100.0f);
		int[] widths = new int[]{40, 60};
		setRelativeTableWidths(table, widths);
		
		PdfPCell cell = getWhiteOnDarkCell("Name");
		cell.setBorder(Rectangle.BOX);
		table.addCell(cell);
		cell  = getFullBorderedCell(character.getName(), normalFont,true);
		cell.setColspan(2);
		table.addCell(cell);
		
		table.addCell(getWhiteOnDarkCell("Ausbildung"));
		PdfPCell charakterausbildung  = getFullBorderedCell(character.getEducation().getName(), normalFont, false);
		charakterausbildung.setColspan(2);
		table.addCell(charakterausbildung);
		
		table.addCell(getWhiteOnDarkCell("Kultur"));
		String culture = character.getCulture().getName();
		Font f = normalFont;
		if (culture.length()>20) {
			f = sizeReducednormalFont;
		}
		table.addCell(getFullBorderedCell(culture,f,true));
		
		table.addCell(getWhiteOnDarkCell("Abstammung"));
		table.addCell(getFullBorderedCell(character.getBackground().getName(), normalFont, true));
		
		table.addCell(getWhiteOnDarkCell("Rasse"));
		table.addCell(getFullBorderedCell(character.getRace().getName(),normalFont, false));
			
		table.addCell(getWhiteOnDarkCell("Geschlecht"));
		table.addCell(getFullBorderedCell((character.getGender()!=null)?character.getGender().toString():"NULL", normalFont, false));
		
		table.addCell(getWhiteOnDarkCell("Haarfarbe"));
		table.addCell(getFullBorderedCell(character.getHairColor(), normalFont,true));
		
		
		table.addCell(getWhiteOnDarkCell("Körpergröße"));
		table.addCell(getFullBorderedCell(String.valueOf(character.getSize()), normalFont, true));
		
		table.addCell(getWhiteOnDarkCell("Augenfarbe"));
		table.addCell(getFullBorderedCell(character.getEyeColor(), normalFont, false));		
		
		table.addCell(getWhiteOnDarkCell("Gewicht"));
		table.addCell(getFullBorderedCell(""+character.getWeight(), normalFont, false));		
						
		table.addCell(getWhiteOnDarkCell("Hautfarbe"));
		table.addCell(getFullBorderedCell(character.getFurColor(), normalFont , true));
		
		table.addCell(getWhiteOnDarkCell("Geburtsort"));
		table.addCell(getFullBorderedCell(" ", normalFont , true));
	
		table.setExtendLastRow(false, false);
		addLastRow(table);
		
		return table;
	}
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		// The id is a fixed key for this element type, returned the same for both layouts.
		return "characterbackground";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// Two columns is the base width that the compact table is built for; the wide layout needs
		// the extra columns that horizontal growth adds.
		return 2;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Advertising horizontal expansion is what lets the layout call the growth methods below
		// and pass a nonzero offset to get. All other features are left to the superclass.
		if (feature==PDFPrintElementFeature.EXPAND_HORIZONTAL)
			return true;
		return super.hasFeature(feature);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getNextHorizontalGrowth(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public int getNextHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
		// Only from the base offset is one step of 2 columns offered; once grown, no further
		// growth is offered.
		if (parameter.getHorizontalGrowthOffset()==0)
			return 2;
		else
			return 0;
	}

	
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getPreviousHorizontalGrowth(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public int getPreviousHorizontalGrowth(PDFPrintElement.RenderingParameter parameter) {
		// The backward step of 2 is reported only at offset 2. That is the single grown width the
		// forward step leads to, so it undoes that step.
		if (parameter.getHorizontalGrowthOffset()==2)
			return 2;
		else
			return 0;
	}

}

/*
 * Prints the character's money as Solare, Lunare and Telare rows, with blank striped rows beneath.
 * The stored Telare amount is split into the three denominations. The number of body rows is
 * MIN_ROWS, or for a template, four plus the rendering parameter's vertical growth offset.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element showing the character's wealth in Solare, Lunare and Telare
 */
public class WealthElement extends BasicElement {

	private final static int MIN_ROWS = 6;
	
	//-------------------------------------------------------------------
	public WealthElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}
	
	//-------------------------------------------------------------------
	public WealthElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return getWealthTable(parameter);
	}

	//-------------------------------------------------------------------
	private PdfPTable getWealthTable(PDFPrintElement.RenderingParameter parameter) {
		int minrows = MIN_ROWS;
		if (isTemplate) {
			// With an offset of 3, a template gets 7 body rows.
			minrows = 4 + parameter.getVerticalGrowthOffset();
		}
		
		PdfPTable table = new PdfPTable(2);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
        
		setRelativeTableWidths(table, new int[]{70,30});
		table.setExtendLastRow(false, false);
		
		PdfPCell cell = getWhiteOnDarkCellSmall("Vermögen");
		cell.setColspan(2);
		table.addCell(cell);
		
		// Money is stored in Telare: 100 Telare = 1 Lunar, 100 Lunare = 1 Solar
		int money = character.getTelare();
		int telare = 0;
		int lunare = 0;
		int solare = 0;
		// Worked split: 123456 Telare gives 12 Solare, 3456/100 = 34 Lunare and 56 Telare. Zero or
		// a negative amount skips the split and leaves all three at 0.
		if (money>0) {
			solare = money/10000;
			lunare = (money%10000)/100;
			telare = (money%100);
		}
		
		table.addCell(getPdfPCell("Solare", CharacterPrintUtil.smallFont, false, 13));
		// A zero denomination prints a single space instead of 0.
		table.addCell(getPdfPCell(solare>0?String.valueOf(solare):" ", CharacterPrintUtil.smallFont, false, 13));
		table.addCell(getPdfPCell("Lunare", CharacterPrintUtil.smallFont, true, 12));
		table.addCell(getPdfPCell(lunare>0?String.valueOf(lunare):" ", CharacterPrintUtil.smallFont, true, 12));
		table.addCell(getPdfPCell("Telare", CharacterPrintUtil.smallFont, false, 12));
		table.addCell(getPdfPCell(telare>0?String.valueOf(telare):" ", CharacterPrintUtil.smallFont, false, 12));
		// Counting starts at 2 so the grey flag keeps alternating after the white/grey/white money
		// rows. The body always ends up with max(4, minrows) rows: three money rows, then minrows
		// - 4 fillers when that is positive, then one closing row. With 6, the loop runs for i = 2
		// and 3, and the closing row uses i = 4.
		int i=2;
		for (; i < minrows - 2 ; i ++) {
			table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont,i%2==0,12));
			table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont,i%2==0,12));
		}
		// The closing row uses 14, which is the 12 of the filler rows plus Rectangle.BOTTOM.
		table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont,i%2==0,14));
		table.addCell(getPdfPCell(" ",CharacterPrintUtil.smallFont,i%2==0,14));
				
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "wealth";
	}
	
	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 1;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Reports EXPAND_VERTICAL and leaves every other feature to the base class.
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL) return true;
		return super.hasFeature(feature);
	}

}

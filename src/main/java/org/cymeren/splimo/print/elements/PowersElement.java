/*
 * Builds a two-column PDF table that lists the character's powers with their descriptions, with
 * exactly 10 plus the vertical growth offset body rows. get delegates to getPowersTable, which
 * writes a dark header row, then one row per power up to that count, then blank filler rows for
 * the rest, and closes the table with addLastRow. Row shading alternates by row index, and only
 * the last body row gets a bottom edge.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.List;

import org.cymeren.splimo.Power;
import org.cymeren.splimo.PowerReference;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class PowersElement extends BasicElement {

	//-------------------------------------------------------------------
	public PowersElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model) {
		super(scheme,model);
	}

	public PowersElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model, Boolean isTemplate) {
		super(scheme, model, isTemplate);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter para) {
		return getPowersTable(para);
	}

	//-------------------------------------------------------------------
	/**
	 * Erzeuge Tabelle für Stärken
	 */
	private PdfPTable getPowersTable(PDFPrintElement.RenderingParameter para) {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{40, 60});
		PdfPCell cell;
		cell = getWhiteOnDarkCellSmall("Stärke");
		cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM);
		table.addCell(cell);
		cell = getWhiteOnDarkCellSmall("Wirkung");
		table.addCell(cell);
		cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);		
		
		// The row budget grows with the layout's vertical offset: with an offset of 3 the table
		// holds 13 rows, and powers beyond that are not printed.
		int maxSize = 10 + para.getVerticalGrowthOffset();
		int j = 0;
		int border = 12;
		List<PowerReference> powers  = character.getPowers();
		if (powers.size()>0) {
			for ( j=0; j<powers.size() && j<maxSize; j++) {
				// Only the row at index maxSize-1 adds Rectangle.BOTTOM, so whichever loop reaches
				// that index adds the bottom edge at most once.
				if (j== maxSize-1)
					border += Rectangle.BOTTOM;
				PowerReference powerReference = powers.get(j);
				Power power = powerReference.getPower();
				
				String powerName = power.getName();
				Power.SelectionType selectable = power.getSelectable();
				// A power whose selection type is neither ALWAYS nor GENERATION prints its count
				// after the name, so a count of 2 appends " 2". A null selection type prints the
				// bare name.
				if (selectable!=null && 
						selectable!=Power.SelectionType.ALWAYS &&
						selectable!=Power.SelectionType.GENERATION) {
					
					int count = powerReference.getCount();
					powerName = powerName + " " + count;
				}
				
				table.addCell(getPdfPCell(powerName, CharacterPrintUtil.smallFont, (j%2 == 0),border));
				table.addCell(getPdfPCell(power.getDescription(), CharacterPrintUtil.smallFont, (j%2 == 0),border));
			}

		}

		// j carries on from where the power loop stopped, so the filler covers only the remainder:
		// with 4 powers and maxSize 10, rows 4 to 9 are blank.
		if (j<maxSize) {
			for (; j < maxSize; j++) {
				if (j== maxSize-1)
					border += Rectangle.BOTTOM;
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (j % 2 == 0),border));
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (j % 2 == 0),border));
			}
		}

			addLastRow(table);
		return table;
	}

	@Override
	public String getId() {
		return "powers";
	}

	@Override
	public int getRequiredColumns() {
		return 3;
	}

	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL)
			return true;
		return super.hasFeature(feature);
	}

}

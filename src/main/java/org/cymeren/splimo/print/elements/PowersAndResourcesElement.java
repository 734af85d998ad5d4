/*
 * Prints the character's powers and resources side by side. A three-column outer table holds the
 * powers table on the left, a narrow blank spacer and the resources table on the right.
 * createPowersTable and createRessourcenTable each print at most ten entries and pad with blank
 * rows to exactly ten. Both alternate the row flag by index and add the bottom border only on the
 * tenth row, so both halves have ten rows below their headers.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.splimo.Power;
import org.cymeren.splimo.PowerReference;
import org.cymeren.splimo.ResourceReference;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class PowersAndResourcesElement extends BasicElement {

	public PowersAndResourcesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter options) {
		return createPowersAndResourcesTable();
	}
	
	private PdfPTable createPowersAndResourcesTable() {
		// Relative widths 49/2/49 leave a thin gap column between the two halves.
		PdfPTable table = getTable(3, new int[] { 49, 2, 49 });

		// Each half is added into a wrapper cell with addElement, so the nested table keeps its
		// own column layout.
		PdfPCell linksOben = getWrapperCell();
		linksOben.addElement(createPowersTable());
		table.addCell(linksOben);

		PdfPCell space = getPdfPCell(new Phrase(" "));
		table.addCell(space);

		PdfPCell rechtsOben = getWrapperCell();
		rechtsOben.addElement(createRessourcenTable());
		table.addCell(rechtsOben);

		table.setExtendLastRow(false, false);

		return table;
	}	
	
	private PdfPTable createRessourcenTable() {
		PdfPTable table = getTable(3, new int[] { 40, 15, 45 });
		table.setSpacingBefore(0f);
		
		table.addCell(getWhiteOnDarkCellSmall("Ressource"));
		table.addCell(getWhiteOnDarkCellSmall("Wert", true));
		table.addCell(getWhiteOnDarkCellSmall("Bedeutung"));
	
		int maxSize = 10;
		int j = 0;
		List<ResourceReference> resources = character.getResources();
		// border starts at 12 (left+right) and gains Rectangle.BOTTOM (2) only at index 9.
		// Resources past the tenth are not printed.
		int border = 12;
		if (resources.size() > 0) {
			for (; j < resources.size() && j<maxSize; j++) {
				String description = " ";
				// A missing description prints as a blank. The value cell uses its own fully
				// bordered style, so it takes no border mask.
				if (resources.get(j).getDescription()!=null) description = resources.get(j).getDescription();
				if (j==maxSize-1 ) border+=Rectangle.BOTTOM;
				table.addCell(getPdfPCell(resources.get(j).getResource().getName(), CharacterPrintUtil.smallFont, j % 2 == 0, border));
				table.addCell(getCenteredFullFatBorderCell(" " + resources.get(j).getValue(), CharacterPrintUtil.smallFont, j % 2 == 0));
				table.addCell(getPdfPCell(description, CharacterPrintUtil.smallFont, j % 2 == 0, border));
			}
		}
		// Example: four resources leave j at 4, so rows 4 to 9 are blank and row 9 closes with
		// border 14.
		if (j<maxSize) {
			for (; j<maxSize; j++) {
				if (j==maxSize-1) border+=Rectangle.BOTTOM;
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, j % 2 == 0, border));
				table.addCell(getCenteredFullFatBorderCell(" ", CharacterPrintUtil.smallFont, j % 2 == 0));
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, j % 2 == 0, border));
			}
		}
		table.setExtendLastRow(false, false);
		return table;

	}
	private PdfPTable createPowersTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100f);
		setRelativeTableWidths(table, new int[] { 40, 60 });
	
		// The "Stärke" header is given a full box border on all four sides.
		PdfPCell cell = getWhiteOnDarkCellSmall("Stärke");
		cell.setBorder(Rectangle.BOX);
		table.addCell(cell);
	
		cell = getWhiteOnDarkCellSmall("Wirkung");
		table.addCell(cell);
		cell.setBorder(Rectangle.BOX);
	
		int maxSize = 10;
		int j = 0;
		int border = 12;
		List<PowerReference> powers = character.getPowers();
		
		if (powers.size() > 0) {
			for (; j < powers.size() && j<maxSize; j++) {
				if (j==maxSize-1) border+=Rectangle.BOTTOM;
				PowerReference powerReference = powers.get(j);
				Power    power    = powerReference.getPower();
				String powerName = power.getName();
				Power.SelectionType selectable = power.getSelectable();
				// A power with no selection type, or with type ALWAYS or GENERATION, prints its
				// bare name. Any other type appends the count; for example, a count of 2 gives
				// "<name> 2".
				if (selectable != null && selectable!=Power.SelectionType.ALWAYS && selectable!=Power.SelectionType.GENERATION ) {
					int count = powerReference.getCount();
					powerName += " " + count;
				} 
				table.addCell(getPdfPCell(powerName, CharacterPrintUtil.smallFont, j % 2 == 0,border));
				table.addCell(getPdfPCell(power.getDescription(), CharacterPrintUtil.smallFont, j % 2 == 0,border));
			}
		}
		if (j<maxSize) {
			for (; j<maxSize; j++) {
				// This padding mirrors the resources table: with four powers, rows 4 to 9 are
				// blank and the last gets the bottom edge.
				if (j==maxSize-1) border+=Rectangle.BOTTOM;
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, j % 2 == 0,border));
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, j % 2 == 0,border));
			}
		}
		table.setExtendLastRow(false, false);
		return table;
	}

}

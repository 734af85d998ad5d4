/*
 * Builds the rewards page as a one-column table whose wrapper cell holds the output of
 * RewardsElement, followed by a filler cell. getPage nests the table from createRewardsPart in
 * that wrapper, and both tables turn off last-row extension so they keep their natural height
 * rather than stretching down the page.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.RewardsElement;

public class RewardsPage extends BasicPage {

	private final PrintScheme scheme;
	private final CharacterPrintUtil.ColorScheme colorScheme;
	private final ShadowrunCharacter character;

	public RewardsPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, colorScheme, character);
		this.scheme = printScheme;
		this.colorScheme = colorScheme;
		this.character = character;
	}

	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell rewardsPart = BasicElement.getWrapperCell();
		rewardsPart.addElement(createRewardsPart());
		table.addCell(rewardsPart);
		table.addCell(BasicElement.getDummyCell(1));

		table.setExtendLastRow(false, false);
		return table;
	}

	private PdfPTable createRewardsPart() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// getCellFromElement, inherited from BasicPage, turns the element's rendering into a
		// single cell.
		PdfPCell cell = getCellFromElement(new RewardsElement(printScheme, character));
		table.addCell(cell);

		table.setExtendLastRow(false, false);
		return table;
	}

}

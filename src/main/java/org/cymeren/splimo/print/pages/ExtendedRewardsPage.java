/*
 * Builds the rewards page as one table: head info, a spacer, the rewards table, another spacer and
 * the experience table. createRewardsTable lists the rewards in the character's order with
 * alternating shading and totals their points; createExperienceTable lays out experience, level
 * and next-level threshold as labelled values through addValue.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.text.SimpleDateFormat;
import java.util.List;

import org.cymeren.splimo.RewardImpl;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;
import org.cymeren.splimo.print.elements.HeadInfoElement;

/**
 * The character's history: every reward with date and experience points, their sum, and how
 * much experience is invested and free.
 */
public class ExtendedRewardsPage extends BasicPage {

	/**
	 * Lower bound on printed reward rows, so a short history is padded with blank rows up to ten.
	 */
	private static final int MIN_ROWS = 10;

	//-------------------------------------------------------------------
	public ExtendedRewardsPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = getTable(new HeadInfoElement(colorScheme, character));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(BasicElement.getWrapperCell(createRewardsTable()));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(BasicElement.getWrapperCell(createExperienceTable()));
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable createRewardsTable() {
		PdfPTable table = getTable(15, 70, 15);
		table.addCell(BasicElement.getWhiteOnDarkCellSmall("Datum"));
		table.addCell(BasicElement.getWhiteOnDarkCellSmall("Belohnung"));
		table.addCell(BasicElement.getWhiteOnDarkCellSmall("EP", true));

		Font font = CharacterPrintUtil.smallFont;
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		List<RewardImpl> rewards = character.getRewards();
		int sum = 0;
		// E.g. 3 rewards give 10 rows, the last 7 blank; 12 rewards give 12 rows.
		int rows = Math.max(MIN_ROWS, rewards.size());
		for (int x=0; x<rows; x++) {
			// Even rows are shaded: rows 0, 2, 4 and so on.
			boolean grey = x%2==0;
			// LEFT|RIGHT, plus BOTTOM on the last row
			int border = (x==rows-1) ? 14 : 12;
			RewardImpl reward = (x<rewards.size()) ? rewards.get(x) : null;
			// Only real rewards count; padding rows add nothing to the sum.
			if (reward!=null)
				sum += reward.getExperiencePoints();
			// A reward without a date gets a blank date cell instead of a formatted one.
			table.addCell(BasicElement.getCenteredPdfPCell((reward!=null && reward.getDate()!=null) ? format.format(reward.getDate()) : " ", font, grey, border));
			table.addCell(BasicElement.getPdfPCell((reward!=null) ? reward.getTitle() : " ", font, grey, border));
			table.addCell(BasicElement.getCenteredPdfPCell((reward!=null) ? String.valueOf(reward.getExperiencePoints()) : " ", font, grey, border));
		}
		// The label spans the date and title columns so the sum sits under the EP column.
		PdfPCell cell = BasicElement.getWhiteOnDarkCellSmall("Summe");
		cell.setColspan(2);
		table.addCell(cell);
		table.addCell(BasicElement.getCenteredFullFatBorderCell(String.valueOf(sum), CharacterPrintUtil.smallFontBold, false));
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable createExperienceTable() {
		// Eight columns: three label/value pairs with two narrow gaps. The first row fills
		// 2+1+2+1+2 = 8; the second fills 2+1+2 and the trailing three-column spacer completes it.
		PdfPTable table = getTable(20, 10, 2, 20, 10, 2, 26, 10);
		// The total is free plus invested, e.g. 20 free and 80 invested print 100.
		addValue(table, "Erfahrung gesamt", character.getExperienceFree()+character.getExperienceInvested());
		table.addCell(BasicElement.getDummyCell(1));
		addValue(table, "Eingesetzt", character.getExperienceInvested());
		table.addCell(BasicElement.getDummyCell(1));
		addValue(table, "Frei", character.getExperienceFree());

		addValue(table, "Heldengrad", character.getLevel());
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(BasicElement.getWhiteOnDarkCellSmall("Nächster Grad ab"));
		table.addCell(BasicElement.getCenteredFullFatBorderCell(CharacterPrintUtil.getErfahrungBisNaechsterHeldengrad(character), CharacterPrintUtil.smallFont, false));
		table.addCell(BasicElement.getDummyCell(3));
		return table;
	}

	//-------------------------------------------------------------------
	private static void addValue(PdfPTable table, String label, int value) {
		table.addCell(BasicElement.getWhiteOnDarkCellSmall(label));
		table.addCell(BasicElement.getCenteredFullFatBorderCell(String.valueOf(value), CharacterPrintUtil.smallFont, false));
	}

}

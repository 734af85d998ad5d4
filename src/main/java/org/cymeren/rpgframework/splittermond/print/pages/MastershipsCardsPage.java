/*
 * Lays out a print page of mastery cards, three across. Masteries are gathered from the
 * character's combat, normal and magic skills in that order. Each mastery with no specialization
 * is paired with its skill in a MastershipHelper. Every helper becomes a MastershipCardElement in
 * a five-column grid of cards and gutters, with spacer rows after each three cards and padding for
 * the last row. Each card shows the mastery name, the skill with its threshold, and the help text,
 * framed by a background image or a rounded outline.
 */
package org.cymeren.rpgframework.splittermond.print.pages;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.rpgframework.splittermond.print.ImageBackgroundEvent;
import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;
import org.cymeren.splimo.print.pages.BasicPage;

public class MastershipsCardsPage extends BasicPage {

	private final static Logger logger = Logger.getLogger("splittermond.print"); //$NON-NLS-1$

	// -------------------------------------------------------------------
	public MastershipsCardsPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme,character);
	}

	// -------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return createMastershipCards();
	}

	// -------------------------------------------------------------------
	private Element createMastershipCards() {
		// Combat skills come first, then normal, then magic; cards follow this order.
		List<SkillValue> skills = character.getSkills(Skill.SkillType.COMBAT);
		skills.addAll(character.getSkills(Skill.SkillType.NORMAL));
		skills.addAll(character.getSkills(Skill.SkillType.MAGIC));
		List<MastershipHelper> masterships = new ArrayList<>();
		for (SkillValue skill : skills) {
			if (!skill.getMasterships().isEmpty()) {
				for(MastershipReference mastershipReference : skill.getMasterships()) {
					// Masteries that carry a specialization are skipped, so only those without one
					// get a card.
					if (mastershipReference.getSpecialization() == null) {
						masterships.add(new MastershipHelper(mastershipReference, skill));
					}

				}
			}
		}

		int mastershipCount = masterships.size();
		// Columns 0, 2 and 4 hold cards, 1 and 3 are thin gutters, and rows are kept whole across
		// page breaks.
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		table.setSplitRows(false);

		BasicElement.setRelativeTableWidths(table, new int[] { 32, 2,32,2, 32});

		if (!masterships.isEmpty()) {

			int i = 0;

			for (i=0; i<mastershipCount; i++) {
				table.addCell(getCellFromElement(new MastershipCardElement(colorScheme, character, false, masterships.get(i))));
				// The ninth card of each run of nine and every third card close their row with a
				// five-column spacer row; the others get a one-column gutter.
				int b = i % 9;
				if (b==8) {
					table.addCell(BasicElement.getDummyCell(5));
				}
				else {
					int c = i % 3;

					switch (c) {
					case 0:
					case 1:
						logger.debug("  column spacing");
						table.addCell(BasicElement.getDummyCell(1));
						break;
					case 2:
						logger.debug("  newline");
						table.addCell(BasicElement.getDummyCell(5));
						break;
					}
				}
			}

			// Fill up the last incomplete row
			switch (mastershipCount % 3) {
			case 0:
				break;
			// A lone last card plus its gutter fills two columns, so span 3 completes the row. Two
			// cards with gutters fill four, needing span 1.
			case 1:
				table.addCell(BasicElement.getDummyCell(3));
				break;
			case 2:
				table.addCell(BasicElement.getDummyCell(1));
				break;
			}
		}

		return table;
	}

	// -------------------------------------------------------------------
	private class MastershipCardElement extends BasicElement {

		/**
		 * Mastery and owning skill shown on this card.
		 */
		private MastershipHelper mastership;

		// -------------------------------------------------------------------
		public MastershipCardElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate, MastershipHelper mastership) {
			super(colorScheme, character, isTemplate);
			this.mastership = mastership;
		}

		// -------------------------------------------------------------------
		/**
		 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
		 */
		@Override
		public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100f);
			table.addCell(createRoundCell());

			return table;
		}

		// -------------------------------------------------------------------
		private PdfPCell createRoundCell() {
			PdfPCell cell = getPdfPCell();
			cell.addElement(createMastershipText(mastership));

			// If the background image fails to load, the error is printed and the card has no
			// frame.
			if (colorScheme.hasBackgroundImage()) {
				try {
					cell.setCellEvent(new ImageBackgroundEvent(Image.getInstance(ClassLoader.getSystemResource("images/CardBackground.png").toExternalForm())));
				} catch (BadElementException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else
				cell.setCellEvent(new RounderRectangle());
			// Same fixed card height for every mastery; longer help text does not enlarge the
			// card.
			cell.setFixedHeight(265f);

			return cell;
		}

		// -------------------------------------------------------------------
		private Element createMastershipText(MastershipHelper mastership) {
			int maxCols = 2;
			// Label column (30) and value column (70); every row spans both.
			PdfPTable table = new PdfPTable(maxCols);
			table.setWidthPercentage(100f);
			setRelativeTableWidths(table, new int[] { 30, 70 });

			Font bold = CharacterPrintUtil.smallFontBold;
			// name
			table.addCell(getPdfPCell(mastership.getMastershipReference().getMastership().getName(), CharacterPrintUtil.boldFontLarger, maxCols, Rectangle.BOTTOM));

			// Fertigkeit (Schwelle)
			table.addCell(getPdfPCell("Fertigkeit: ", bold, 1));
			// The mastery's level is shown as the threshold. For example, level 2 on a skill gives
			// "<skill name> (Schw. 2)".
			String schwelle = String.valueOf(mastership.getMastershipReference().getMastership().getLevel());
			table.addCell(getPdfPCell(mastership.getSkillValue().getName() +" (Schw. "+ schwelle + ")", CharacterPrintUtil.smallFont, 1));

			// description
			table.addCell(getDummyCell(2));
			table.addCell(getPdfPCell(mastership.getMastershipReference().getMastership().getHelpText(), CharacterPrintUtil.normalFont, maxCols));


			return table;
		}


		/**
		 * Uses the base cell's border and sets only span and border colour.
		 */
		PdfPCell getPdfPCell(String text, Font font, int colSpan) {
			Phrase phrase = new Phrase(text, font);
			PdfPCell cell = getPdfPCell(phrase);
			cell.setColspan(colSpan);
			cell.setBorderColor(colorScheme.getBorderColor());
			return cell;
		}

		/**
		 * Exactly Rectangle.BOTTOM adds five points of bottom padding under the text before the
		 * border line.
		 */
		PdfPCell getPdfPCell(String text, Font font, int colSpan, int border) {
			Phrase phrase = new Phrase(text, font);
			PdfPCell cell = getPdfPCell(phrase);
			cell.setColspan(colSpan);
			if (border == Rectangle.BOTTOM) {
				cell.setPaddingBottom(5f);
			}
			cell.setBorder(border);
			cell.setBorderColor(colorScheme.getBorderColor());
			return cell;
		}
	}

	/**
	 * Draws the rounded card outline on the background canvas, inset by half a point and with
	 * radius 4, in the scheme's border colour.
	 */
	public static class RounderRectangle implements PdfPCellEvent {
		@Override
		public void cellLayout(PdfPCell pdfPCell, Rectangle rect, PdfContentByte[] canvas) {
			final PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
			cb.roundRectangle(
					rect.getLeft() + 0.5f, rect.getBottom() + 0.5f,
					rect.getWidth() - 1, rect.getHeight() - 1, 4);
			cb.setLineWidth(0.5f);
			cb.setColorStroke(colorScheme.getBorderColor());
			cb.stroke();
		}

	}
	
	/**
	 * Pairs a mastery reference with the skill it was found on, so a card can show the skill name
	 * next to the mastery.
	 */
	private class MastershipHelper {
		private MastershipReference mastershipReference;
		private SkillValue skillValue;

		MastershipHelper(MastershipReference mastershipReference, SkillValue skillValue) {
			this.mastershipReference = mastershipReference;
			this.skillValue = skillValue;
		}

		public MastershipReference getMastershipReference() {
			return mastershipReference;
		}

		public SkillValue getSkillValue() {
			return skillValue;
		}

		public void setSkillValue(SkillValue skillValue) {
			this.skillValue = skillValue;
		}
	}

}

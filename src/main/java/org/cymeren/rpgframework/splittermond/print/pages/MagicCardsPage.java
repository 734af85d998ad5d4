/*
 * Lays out a print page of spell cards, one card per spell the character knows, three cards
 * across. createMagicCards walks the character's spell list and adds one MagicCardElement per
 * spell to a five-column grid. Between the cards it adds narrow gutter cells and full-width spacer
 * rows, then pads the last row. Each card is a fixed-height cell with a six-column table holding
 * the spell's name, schools, types, numbers, description and enhancement. Its frame is either a
 * background image or a RounderRectangle outline, chosen by the colour scheme.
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
import org.cymeren.splimo.Spell;
import org.cymeren.splimo.SpellEnhancementType;
import org.cymeren.splimo.SpellSchoolEntry;
import org.cymeren.splimo.SpellType;
import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;
import org.cymeren.splimo.print.pages.BasicPage;

/**
 * Page element whose getPage output is a single PdfPTable of spell cards built from the character
 * passed to the constructor.
 */
public class MagicCardsPage extends BasicPage {

	private final static Logger logger = Logger.getLogger("splittermond.print"); //$NON-NLS-1$

	// -------------------------------------------------------------------
	public MagicCardsPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme,character);
	}

	// -------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return createMagicCards();
	}

	// -------------------------------------------------------------------
	private Element createMagicCards() {
		// Cards fill columns 0, 2 and 4 of a five-column table; columns 1 and 3 are gutters, so
		// every row sums to five columns.
		List<SpellValue> spells = character.getSpells();

		int spellsCount = spells.size();
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		// Keeps a row of cards whole on one page instead of cutting a card at a page break.
		table.setSplitRows(false);

		// Three card columns of equal weight separated by two thin gutters.
		BasicElement.setRelativeTableWidths(table, new int[] { 32, 2,32,2, 32});

		// With no spells the table is returned with no rows at all.
		if (!spells.isEmpty()) {

			int i = 0;

			for (i=0; i<spellsCount; i++) {
				logger.debug("make cell for "+spells.get(i));
				table.addCell(getCellFromElement(new MagicCardElement(colorScheme, character, false, spells.get(i).getSpell())));
				// Every ninth card (i = 8, 17, ...) ends its row with a full-width spacer row.
				// Because 8 % 3 is also 2, this adds the same row the third-card branch below
				// would add.
				int b = i % 9;
				if (b==8) {
					table.addCell(BasicElement.getDummyCell(5));
				}
				else {
					// Position within the row: cards 0 and 1 are followed by a one-column gutter,
					// and card 2 closes the row with a five-column spacer row.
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
			switch (spellsCount % 3) {
			case 0:
				break;
			// One card in the last row fills card plus gutter, which is two columns, so three more
			// complete it. For example, 4 spells leave card 3 and its gutter, and span 3 closes
			// the row. PdfPTable does not render incomplete rows.
			case 1:
				table.addCell(BasicElement.getDummyCell(3));
				break;
			// Two cards with their gutters fill four columns, so a single column completes the
			// row.
			case 2:
				table.addCell(BasicElement.getDummyCell(1));
				break;
			}
		}

		return table;
	}

	// -------------------------------------------------------------------
	private class MagicCardElement extends BasicElement {

		/**
		 * Spell shown on this card; set once in the constructor and read by createRoundCell.
		 */
		private Spell spell;

		// -------------------------------------------------------------------
		public MagicCardElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate, Spell spell) {
			super(colorScheme, character, isTemplate);
			this.spell = spell;
		}

		// -------------------------------------------------------------------
		/**
		 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
		 */
		@Override
		public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
			// Wraps the card in a one-column table so the page grid can place it as one cell.
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100f);
			table.addCell(createRoundCell());

			return table;
		}

		// -------------------------------------------------------------------
		private PdfPCell createRoundCell() {
			PdfPCell cell = getPdfPCell();
			cell.addElement(createSpellText(spell));

			// The frame depends on the colour scheme: an image painted behind the cell, or a drawn
			// rounded outline.
			if (colorScheme.hasBackgroundImage()) {
				try {
					cell.setCellEvent(new ImageBackgroundEvent(Image.getInstance(ClassLoader.getSystemResource("images/CardBackground.png").toExternalForm())));
				} catch (BadElementException e) {
					// If the image cannot be loaded, the stack trace is printed and the card gets
					// no cell event, so it has no frame at all.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else
				cell.setCellEvent(new RounderRectangle());
			// A fixed height keeps all cards the same size regardless of text length; text beyond
			// 265 points does not enlarge the card.
			cell.setFixedHeight(265f);

			return cell;
		}

		// -------------------------------------------------------------------
		private Element createSpellText(Spell spell) {
			int maxCols = 6;
			// Each row below adds cells whose column spans sum to six, so that every row is
			// complete.
			PdfPTable table = new PdfPTable(maxCols);
			table.setWidthPercentage(100f);
			setRelativeTableWidths(table, new int[] { 15, 15,10,15,10,10 });

			Font bold = CharacterPrintUtil.smallFontBold;
			// name
			table.addCell(getPdfPCell(spell.getName(), CharacterPrintUtil.boldFontLarger, maxCols, Rectangle.BOTTOM));

			//Schulen : Matrix(1), Telekinese(3)
			PdfPCell pdfPCell = getPdfPCell("Schulen: ", bold, 1);
			table.addCell(pdfPCell);
			List<SpellSchoolEntry> schools = spell.getSchools();
			StringBuilder schoolsString = new StringBuilder();
			// Builds "name level" pairs separated by commas with no trailing separator. For
			// example, two schools with levels 1 and 3 give "<name> 1, <name> 3". An empty list
			// gives an empty cell.
			for (int i = 0; i < schools.size(); i++) {
				SpellSchoolEntry spellSchoolEntry = schools.get(i);
				schoolsString.append(spellSchoolEntry.getSchool().getName() );
				schoolsString.append(" ");
				schoolsString.append(String.valueOf(spellSchoolEntry.getLevel()));
				if (i < schools.size() - 1) {
					schoolsString.append(", ");
				}

			}
			table.addCell(getPdfPCell(schoolsString.toString(), CharacterPrintUtil.smallFont, 5));

			// Typ : Matrix
			table.addCell(getPdfPCell("Typ: ", bold, 1));
			StringBuilder typesString = new StringBuilder();
			List<SpellType> types = spell.getTypes();
			// Type names are joined with ", " and get no separator after the last one.
			for (int i = 0; i < types.size(); i++) {
				SpellType spellType = types.get(i);
				typesString.append(spellType.getName());
				if (i < types.size() - 1) {
					typesString.append(", ");
				}
			}
			table.addCell(getPdfPCell(typesString.toString(), CharacterPrintUtil.smallFont, 5));

			//Schw: 0, Fok: 3, ZD : 5
			table.addCell(getPdfPCell("Schw.: ", bold, 1));
			table.addCell(getPdfPCell(spell.getDifficultyString(), CharacterPrintUtil.smallFont, 1));

			table.addCell(getPdfPCell("Fok: ", bold, 1));
			table.addCell(getPdfPCell(SplitterTools.getFocusString(spell.getCost()), CharacterPrintUtil.smallFont, 1));

			table.addCell(getPdfPCell("ZD: ", bold, 1));
			table.addCell(getPdfPCell(spell.getCastDurationString(), CharacterPrintUtil.smallFont, 1));

			// RW, WD
			if (!spell.getSpellDurationString().isEmpty()) {
				table.addCell(getPdfPCell("RW: ", bold, 1, Rectangle.BOTTOM));
				table.addCell(getPdfPCell(spell.getCastRangeString(), CharacterPrintUtil.smallFont, 1,Rectangle.BOTTOM));
				table.addCell(getPdfPCell("WD: ", bold, 1, Rectangle.BOTTOM));
				table.addCell(getPdfPCell(spell.getSpellDurationString(), CharacterPrintUtil.smallFont, 3, Rectangle.BOTTOM));
			} else {
				table.addCell(getPdfPCell("RW: ", bold, 1, Rectangle.BOTTOM));
				table.addCell(getPdfPCell(spell.getCastRangeString(), CharacterPrintUtil.smallFont, 5, Rectangle.BOTTOM));
			}

			// description
			table.addCell(getPdfPCell(spell.getDescription(), CharacterPrintUtil.smallFont, maxCols));

			// Enhancements
			table.addCell(getPdfPCell("EG ", bold, maxCols));
			// Lists the enhancement type names; with none the line reads just "* ".
			table.addCell(getPdfPCell("* " + getEnhancements(spell), CharacterPrintUtil.smallFont, maxCols));
			// A second bullet combining the enhancement string and its description, separated by a
			// colon.
			String enhancementString = "* " + spell.getEnhancementString() + ": " + spell.getEnhancementDescription();
			table.addCell(getPdfPCell(enhancementString, CharacterPrintUtil.smallFont, maxCols));

			return table;
		}

		/**
		 * Collects the name of each enhancement type in list order and joins them with ", ".
		 */
		private String getEnhancements(Spell spell) {
			List<String> result = new ArrayList<>();
			List<SpellEnhancementType> enhancementtype = spell.getEnhancementtype();
			for (SpellEnhancementType spellEnhancementType : enhancementtype) {
				result.add(spellEnhancementType.getName());
			}
			return String.join(", ", result);
		}


		/**
		 * Keeps whatever border the base getPdfPCell(Phrase) sets and only applies span and border
		 * colour.
		 */
		public PdfPCell getPdfPCell(String text, Font font, int colSpan) {
			Phrase phrase = new Phrase(text, font);
			PdfPCell cell = getPdfPCell(phrase);
			cell.setColspan(colSpan);
			cell.setBorderColor(colorScheme.getBorderColor());
			return cell;
		}

		public PdfPCell getPdfPCell(String text, Font font, int colSpan, int border) {
			Phrase phrase = new Phrase(text, font);
			PdfPCell cell = getPdfPCell(phrase);
			cell.setColspan(colSpan);
			// Only an exact Rectangle.BOTTOM value gets the extra bottom padding, which keeps the
			// text off the line beneath it. Combined border flags do not get it.
			if (border == Rectangle.BOTTOM) {
				cell.setPaddingBottom(5f);
			}
			cell.setBorder(border);
			cell.setBorderColor(colorScheme.getBorderColor());
			return cell;
		}
	}

	/**
	 * Cell event that strokes a rounded outline on the table's background canvas, using the colour
	 * scheme's border colour.
	 */
	public static class RounderRectangle implements PdfPCellEvent {
		@Override
		public void cellLayout(PdfPCell pdfPCell, Rectangle rect, PdfContentByte[] canvas) {
			final PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
			// Insets by half a point and shrinks by one point so the 0.5-point stroke stays inside
			// the cell; the corner radius is 4.
			cb.roundRectangle(
					rect.getLeft() + 0.5f, rect.getBottom() + 0.5f,
					rect.getWidth() - 1, rect.getHeight() - 1, 4);
			cb.setLineWidth(0.5f);
			cb.setColorStroke(colorScheme.getBorderColor());
			cb.stroke();
		}

	}

}

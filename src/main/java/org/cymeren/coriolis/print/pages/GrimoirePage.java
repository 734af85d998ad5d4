/*
 * Writes a reference section listing the help texts of the character's talents, gear and item
 * features. It uses its own document and writer instead of returning an element.
 * createGrimoirePage first adds a header through the normal document flow. It then queues the
 * talents, gear and features sections as one-column tables in a ColumnText. Finally it pours that
 * text into two columns 245 points wide, starting a new page each time the right column fills up.
 */
package org.cymeren.coriolis.print.pages;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.FeatureReference;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.coriolis.print.elements.BasicElement;
import org.cymeren.yearzeroengine.TalentValue;

public class GrimoirePage extends BasicPage {

	private PdfWriter writer;
	private Document document;

	//--------------------------------------------------------------------
	public GrimoirePage(PrintScheme scheme, CoriolisCharacter character, Document doc, PdfWriter writer) {
		super(scheme, character);
		this.writer = writer;
		this.document = doc;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		// Returns null. All output comes from createGrimoirePage, which writes straight into the
		// document.
		return null;
	}

	//-------------------------------------------------------------------
	public void createGrimoirePage() {

		ColumnText ct;
		try {
			// The ColumnText draws on the writer's direct content, so its placement is set by
			// setSimpleColumn below and not by the document's flow.
			ct = new ColumnText(writer.getDirectContent());
			// Left and right boundaries of the two text columns
			float[][] x = new float[][] {
					{ document.left(), document.left()+245},
					{ document.right()-245, document.right()}
			};
			PdfPCell cell;
			PdfPTable table;

			// The header goes into the normal flow. The columns then start at a fixed offset from
			// the top of the page.
			document.add(getHeader());

			/*
			 * Talents first
			 */
			List<TalentValue> talents = character.getTalents();
			// The talents heading is always added, even when the character has no talents.
			cell = BasicElement.getIndependentCell(BasicElement.PRINT.getString("label.talents"), BasicElement.headerFontDark, false, 0);
			cell.setBackgroundColor(Color.WHITE);
			table = BasicElement.getTable(1);
			table.addCell(cell);
			ct.addElement(table);
			ct.addText(Chunk.NEWLINE);
			addTalentsTexts(ct, talents);

			/*
			 * Items
			 */
			List<CoriolisCarriedItem> items = character.getItems();
			// The gear heading and its entries appear only when the character carries at least one
			// item.
			if (!items.isEmpty()) {
				cell = BasicElement.getIndependentCell(BasicElement.PRINT.getString("label.gear"), BasicElement.headerFontDark, false, 0);
				cell.setBackgroundColor(Color.WHITE);
				table = BasicElement.getTable(1);
				table.addCell(cell);
				ct.addElement(table);
				addItemTexts(ct, items);
			}

			// Features from all items are gathered into a HashSet, so a feature that several items
			// share appears once. Their order is the set's iteration order.
			Set<FeatureReference> features = getFeatures();
			if (!features.isEmpty()) {
				cell = BasicElement.getIndependentCell(BasicElement.PRINT.getString("label.features"), BasicElement.headerFontDark, false, 0);
				cell.setBackgroundColor(Color.WHITE);
				table = BasicElement.getTable(1);
				table.addCell(cell);
				ct.addElement(table);
				addFeatureTexts(ct, features);
			}


			ct.setAlignment(Element.ALIGN_LEFT);
			// The leading is 1.2 times the font size with no fixed part.
			ct.setLeading(0, 1.2f);
			int column = 0;
			int status = 0;
			// Each pass lays out as much text as fits in the current column, then switches to the
			// other column. After the right column the switch returns to 0 and starts a new page.
			// For example, text needing three columns fills left then right on page 1, and left on
			// page 2. Column 0 starts at top-40 and column 1 at top-41.
			while (ColumnText.hasMoreText(status)) {
				ct.setSimpleColumn(
						x[column][0],
						document.bottom(),
						x[column][1],
						document.top()-column-40);
				status = ct.go();
				column = (column+1)%2;
				if (column==0)
					document.newPage();
			}
			ct.go();
		} catch (DocumentException e) {
			// Wraps the checked DocumentException in an unchecked ExceptionConverter, so callers
			// need no throws clause.
			throw new ExceptionConverter(e);
		}

	}

	//-------------------------------------------------------------------
	private void addItemTexts(ColumnText ct, List<CoriolisCarriedItem> items) {
		// Each item gets its own table: the name in bold 13-point type, then the help text, then a
		// spacer cell.
		for (CoriolisCarriedItem item : items) {
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100);

			PdfPCell cell = BasicElement.getIndependentCell(item.getName(), new Font(Font.TIMES_ROMAN, 13, Font.BOLD, BasicElement.CORIOLIS_DARK), false, 0);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);

			// A missing help text becomes a single space, so the cell still renders.
			String text = (item.getItem().getHelpText()!=null)?item.getItem().getHelpText():" ";
			cell = BasicElement.getIndependentCell(text, BasicElement.normalFont, false, 0);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);

			cell = BasicElement.getDummyCell(1);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);

			ct.addElement(table);
		}
	}

	//-------------------------------------------------------------------
	private void addFeatureTexts(ColumnText ct, Set<FeatureReference> features) {
		// Same layout as the item entries, but it uses the feature type's name and help text.
		for (FeatureReference feature : features) {

			PdfPCell  cell = BasicElement.getIndependentCell(feature.getType().getName(), new Font(Font.TIMES_ROMAN, 13, Font.BOLD, BasicElement.CORIOLIS_DARK), false, 0);
			cell.setBackgroundColor(Color.WHITE);
			PdfPTable table = BasicElement.getTable(1);
			table.addCell(cell);

			cell = BasicElement.getIndependentCell(feature.getType().getHelpText(), BasicElement.normalFont, false, 0);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);

			cell = BasicElement.getDummyCell(1);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);

			ct.addElement(table);
		}
	}

	//-------------------------------------------------------------------
	private Set<FeatureReference> getFeatures() {
		// Collects the feature references of every carried item.
		Set<FeatureReference> features = new HashSet<>();
		List<CoriolisCarriedItem> items = character.getItems();
		for (CoriolisCarriedItem item: items) {
			if (!item.getFeatures().isEmpty())
				features.addAll(item.getFeatures());
		}
		return features;
	}

	//-------------------------------------------------------------------
	private void addTalentsTexts(ColumnText ct, List<TalentValue> talents) {
		// Unlike items and features, all talents share a single table, which is added to the
		// column once after the loop. With no talents an empty table is added.
		PdfPTable table = BasicElement.getTable(1);
		for (TalentValue talent : talents) {

			PdfPCell cell = BasicElement.getIndependentCell(talent.getTalent().getName(), new Font(Font.TIMES_ROMAN, 13, Font.BOLD, BasicElement.CORIOLIS_DARK), false, 0);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);

			cell = BasicElement.getIndependentCell(talent.getTalent().getHelpText(), BasicElement.normalFont, false, 0);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);
			
			cell = BasicElement.getDummyCell(1);
			cell.setBackgroundColor(Color.WHITE);
			table.addCell(cell);
			
		}
		ct.addElement(table);
	}

	//-------------------------------------------------------------------
	private Element getHeader() {

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// A borderless single-space cell acts as a top spacer row above the title.
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		PdfPCell generalPart = BasicElement.getWrapperCell();
		PdfPTable t = new PdfPTable(1);
		// Late splitting with row splitting switched off keeps the title row and its spacer on one
		// page.
		t.setSplitLate(true);
		t.setSplitRows(false);
		t.setWidthPercentage(100);
		// The title is the grimoire label, a space, then the character's name.
		PdfPCell headerCell = BasicElement.getHeaderCell(BasicElement.PRINT.getString("label.grimoire")+" "+character.getName());
		t.addCell(headerCell);
		t.addCell(BasicElement.getDummyCell(1));
		generalPart.addElement(t);
		table.addCell(generalPart);
		table.setExtendLastRow(false, false);
		return table;
	}

}

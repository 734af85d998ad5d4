/*
 * Lays out a page from a PageDefinition on an 11-column grid of six content columns separated by
 * five narrow gaps. Each PrintLine becomes a table row. Its cells are empty spacers, single
 * elements looked up by id in the element map, or stacks of elements sharing one slot. Each cell
 * takes requiredColumns*2-1 grid columns, so it also covers the gaps inside it. Every element id
 * the definition refers to is expected to be present in the map.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.ElementCell;
import de.rpgframework.print.EmptyCell;
import de.rpgframework.print.MultiRowCell;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;
import de.rpgframework.print.PageDefinition;
import de.rpgframework.print.PrintCell;
import de.rpgframework.print.PrintLine;

import java.util.Iterator;
import java.util.Map;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

public class TemplatePage extends BasicPage {

	private PageDefinition pageDefinitions;
	private Map<String, PDFPrintElement> elementMap;

	//-------------------------------------------------------------------
	public TemplatePage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character, PageDefinition pageDefinition, Map<String, PDFPrintElement> elementMap) {
		super(printScheme, colorScheme, character);
		this.pageDefinitions= pageDefinition;
		this.elementMap = elementMap;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(11);
		table.setWidthPercentage(100);
		// Content columns of 9 alternate with gaps of 1, so grid indexes 0, 2 through 10 hold
		// content and 1, 3 through 9 are gaps.
		BasicElement.setRelativeTableWidths(table, new int[]{9,1,9,1,9,1,9,1,9,1,9});
		// Add a cell that get's all spare space and pushes cell to bottom
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setColspan(11);
		table.addCell(cell);

		for (PrintLine line : pageDefinitions) {
			// Counts the grid columns used so far in the current row; it drives the gap insertion
			// and the final fill.
			int count = 0;
			for (PrintCell printCell : line) {
				int colSpan=0;
				if (printCell instanceof EmptyCell) {
					EmptyCell emptyCell = (EmptyCell)printCell;
					int requiredColumns = emptyCell.getRequiredColumns();
					// A cell needing n columns spans n content columns plus the n-1 gaps between
					// them, so 1 gives 1, 3 gives 5 and 6 gives 11.
					colSpan = requiredColumns*2-1;
					table.addCell( BasicElement.getDummyCell(colSpan));
					count += colSpan;
				} 
				if (printCell instanceof ElementCell) {
					ElementCell elementCell = (ElementCell)printCell;
					PDFPrintElement.RenderingParameter parameter = elementCell.getSavedRenderOptions().getAsRenderingParameter();
					BasicElement elem = (BasicElement) elementMap.get(elementCell.getElementId());
					int requiredColumns = elem.getRequiredColumns();
					if (elem.hasFeature(PDFPrintElementFeature.EXPAND_HORIZONTAL)) {
						// An element allowed to grow sideways is widened by its saved offset
						// before the span is worked out; for example, 2 columns with offset 1 span
						// 5 grid columns.
						requiredColumns = requiredColumns + parameter.getHorizontalGrowthOffset();
					}
					colSpan = requiredColumns*2-1;
					PdfPCell wrapperCell = BasicElement.getWrapperCell();
					PdfPTable element = elem.get(parameter);
					element.setExtendLastRow(true, true);
					wrapperCell.addElement(element);
					wrapperCell.setColspan(colSpan);
					table.addCell(wrapperCell);
					count += colSpan;
				}
				if (printCell instanceof MultiRowCell) {
					PdfPTable innerTable = new PdfPTable(1);
					innerTable.setWidthPercentage(100);
					MultiRowCell multiRowCell = (MultiRowCell)printCell;
					Iterator<PrintCell> it = multiRowCell.iterator();
					while (it.hasNext()) {
						PrintCell pc = it.next();
						// Only ElementCells inside a stack are drawn; any other kind of cell in
						// the stack is passed over.
						if (pc instanceof ElementCell) {
							ElementCell elementCell = (ElementCell)pc;
							PDFPrintElement.RenderingParameter parameter = elementCell.getSavedRenderOptions().getAsRenderingParameter();
							BasicElement elem = (BasicElement) elementMap.get(elementCell.getElementId());
							PdfPTable pdfPTable = elem.get(parameter);
							pdfPTable.setExtendLastRow(true, true);
							innerTable.addCell(BasicElement.getWrapperCell(pdfPTable));
						}
					}
					
					// Add the stacked cell
					int requiredColumns = multiRowCell.getRequiredColumns();
					colSpan = requiredColumns*2-1;
					PdfPCell wrapperCell = BasicElement.getWrapperCell(innerTable);
					wrapperCell.setColspan(colSpan);
					table.addCell(wrapperCell);
					count += colSpan;
				}

				// Gap column between cells
				if (count<11){
					table.addCell(BasicElement.getDummyCell(1));
					count++;
				}
			}
			// Example: two cells of 2 use 3, a gap, 3 and a gap, which reaches 8, so a filler of 3
			// closes the row. When the cells fill exactly 11, a full-width filler row follows
			// instead as vertical spacing.
			if (count<11)
				table.addCell(BasicElement.getDummyCell(11-count));
			if (count==11)
				table.addCell(BasicElement.getDummyCell(11));
		}

		return table;
	}

}

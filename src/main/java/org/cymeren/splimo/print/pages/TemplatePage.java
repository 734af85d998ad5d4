package org.cymeren.splimo.print.pages;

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

import java.util.Map;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;

/**
 * One page of a print template: its lines on a grid of six columns, each cell holding a prebuilt
 * element rendered with the options saved in the template.
 */
public class TemplatePage extends BasicPage {

	private PageDefinition pageDefinition;
	private Map<String, PDFPrintElement> elementMap;

	//-------------------------------------------------------------------
	public TemplatePage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, PageDefinition pageDefinition, Map<String, PDFPrintElement> elementMap) {
		super(colorScheme, character);
		this.pageDefinition = pageDefinition;
		this.elementMap = elementMap;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		// Six content columns of width 9 alternate with five gap columns of width 1: an element
		// needing n columns spans n*2-1 grid columns, the gaps inside it included.
		PdfPTable table = getTable(9,1,9,1,9,1,9,1,9,1,9);
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setColspan(11);
		table.addCell(cell);

		for (PrintLine line : pageDefinition) {
			int count = 0;
			for (PrintCell printCell : line) {
				int colSpan = 0;
				if (printCell instanceof EmptyCell) {
					colSpan = ((EmptyCell)printCell).getRequiredColumns()*2-1;
					table.addCell(BasicElement.getDummyCell(colSpan));
				}
				if (printCell instanceof ElementCell) {
					ElementCell elementCell = (ElementCell)printCell;
					PDFPrintElement.RenderingParameter parameter = elementCell.getSavedRenderOptions().getAsRenderingParameter();
					BasicElement elem = getElement(elementCell);
					int requiredColumns = elem.getRequiredColumns();
					// An element that grows sideways takes the saved extra columns
					if (elem.hasFeature(PDFPrintElementFeature.EXPAND_HORIZONTAL))
						requiredColumns += parameter.getHorizontalGrowthOffset();
					colSpan = requiredColumns*2-1;
					PdfPTable element = elem.get(parameter);
					// The last row fills the cell's height, so the cells of a line end alike
					element.setExtendLastRow(true, true);
					PdfPCell wrapperCell = BasicElement.getWrapperCell(element);
					wrapperCell.setColspan(colSpan);
					table.addCell(wrapperCell);
				}
				if (printCell instanceof MultiRowCell) {
					// The element cells of a multi-row cell, stacked in its columns
					MultiRowCell multiRowCell = (MultiRowCell)printCell;
					PdfPTable innerTable = getTable(100);
					for (PrintCell pc : multiRowCell) {
						if (pc instanceof ElementCell) {
							ElementCell elementCell = (ElementCell)pc;
							PdfPTable element = getElement(elementCell).get(elementCell.getSavedRenderOptions().getAsRenderingParameter());
							element.setExtendLastRow(true, true);
							innerTable.addCell(BasicElement.getWrapperCell(element));
						}
					}
					colSpan = multiRowCell.getRequiredColumns()*2-1;
					PdfPCell wrapperCell = BasicElement.getWrapperCell(innerTable);
					wrapperCell.setColspan(colSpan);
					table.addCell(wrapperCell);
				}
				count += colSpan;

				// Gap column between cells
				if (count<11) {
					table.addCell(BasicElement.getDummyCell(1));
					count++;
				}
			}
			// A short line is padded to the full row; a full one gets a spacer row after it
			if (count<11)
				table.addCell(BasicElement.getDummyCell(11-count));
			if (count==11)
				table.addCell(BasicElement.getDummyCell(11));
		}

		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @throws IllegalArgumentException if the plugin has no element of the cell's id
	 */
	private BasicElement getElement(ElementCell cell) {
		BasicElement elem = (BasicElement) elementMap.get(cell.getElementId());
		if (elem==null)
			throw new IllegalArgumentException("Unknown print element '"+cell.getElementId()+"' in template; known are "+elementMap.keySet());
		return elem;
	}

}

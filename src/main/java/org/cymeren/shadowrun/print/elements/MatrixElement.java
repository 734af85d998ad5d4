/*
 * Shared base for the matrix-device print blocks. It finds the character's matrix item of one
 * subtype at a given position, and prints a blank device template when there is no such item. It
 * also draws the matrix status box row and lists the names of a subtype's items so that each one
 * can be printed by its index. Subclasses pass in the subtype. The lookup and the name list walk
 * the same matrix item list with the same subtype filter, so position n in the name list is the
 * item that index n returns.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.ShadowrunTools;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public abstract class MatrixElement extends BasicElement {

	public MatrixElement(PrintScheme scheme, ShadowrunCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	CarriedItem getItemOfTypeByIndex(int index, ItemSubType type) {
		// The index counts only items of the requested subtype, in the order getMatrixItems
		// returns them. For example, with [A persona, B other, C persona], index 1 returns C.
		List<CarriedItem> matrixItems = ShadowrunTools.getMatrixItems(character);
		int i=0;
		for (CarriedItem matrixItem: matrixItems) {
			if (matrixItem.getSubType()==type) {
				if (i==index) 
					return matrixItem;
				i++;
			}
		}
		// Reached when fewer than index+1 items match, or when the index is negative. Callers
		// treat null as "print the empty template".
		return null;
	}
	
	//-------------------------------------------------------------------
	protected void addCellsForEmptyMatrixItem(PdfPTable table) {
		// Name row
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.model"), 6));
		
		// Data row
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.item_level") , 2));
		// The colspans of each row add up to 6, so the caller's table needs six columns for the
		// rows to line up. This template prints only labels, with no values.
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.attack"), 2));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sneaker"), 2));
		
		// Value row
		table.addCell(getBorderedValueCell(" ", 2));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.data_processing"), 2));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.firewall"), 2));
		
		// Software and accessories
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.software"), 6));
		// Blank rows under the software and accessory labels are left for hand entry.
		table.addCell(getBorderedLabelCell(" ", 6));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.accessory"), 6));
		table.addCell(getBorderedLabelCell(" ", 6));
		
		// Matrix status
		addMatrixStatus(table, 12);			
	}
	
	//-------------------------------------------------------------------
	protected void addMatrixStatus(PdfPTable table, int status) {
		// The status track is its own 12-column table, nested so that its box grid does not depend
		// on the caller's column widths.
		PdfPTable tmp = new PdfPTable(12);
		tmp.setWidthPercentage(100f);
		addBoxesToTable(tmp, status, false);
		// Pads the rest of the 12 columns with dummy cells, which adds 12 minus status of them. A
		// status of 10 adds 2, and a status of 12 or more adds none.
		for (int i=status;i<12;i++) {
			tmp.addCell(getDummyCell(1));
		}
		PdfPCell labelCell = getLabelCell(CharacterPrintUtil.PRINT.getString("label.matrix_status")+" ( "+status+")");
		labelCell.setColspan(2);
		// The label spans 2 columns and the box cell spans 4, so together they fill six columns of
		// the caller's table.
		table.addCell(labelCell);
		PdfPCell cell= new PdfPCell(tmp);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setColspan(4);
		table.addCell(cell);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Adds INDEXABLE to whatever BasicElement reports. Subclasses pair this with
		// getIndexableObjectNames built on getSubTypeNames.
		if (feature==PDFPrintElementFeature.INDEXABLE)
			return true;
		return super.hasFeature(feature);
	}

	//-------------------------------------------------------------------
	protected List<String> getSubTypeNames(RuleSpecificCharacterObject character, ItemSubType subType) {
		List<String> result = new ArrayList<>();
		// Any other character type yields an empty list, never null.
		if (character instanceof ShadowrunCharacter) {
			ShadowrunCharacter shadowrunCharacter = (ShadowrunCharacter) character;
			List<CarriedItem> matrixItems = ShadowrunTools.getMatrixItems(shadowrunCharacter);
			result = matrixItems
					.stream()
					.filter(item -> item.getSubType()==subType)
				      .map(item -> item.getName())
				      .collect(Collectors.toList());
		}
		return result;
	}

}

/*
 * Builds a three-column resource table of name, value and meaning, with exactly 10 plus the
 * vertical growth offset body rows. Resources fill rows in list order, entries beyond that count
 * are dropped, and blank rows pad the rest before addLastRow closes the table.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.List;

import org.cymeren.splimo.ResourceReference;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class ResourcesElement extends BasicElement {

	//--------------------------------------------------------------------
	public ResourcesElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model) {
		super(scheme, model);
	}

	public ResourcesElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model, Boolean isTemplate) {
		super(scheme, model, isTemplate);
	}
	
	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter para) {
		return getRessourcenTable(para);
	}

	//-------------------------------------------------------------------
	/**
	 * Erzeuge Tabelle für Ressourcen
	 */
	private PdfPTable getRessourcenTable(PDFPrintElement.RenderingParameter para) {
		// getTable sets the column count and relative widths; the spacing before the table is then
		// set to zero.
		PdfPTable table = getTable(3, new int[]{40, 15, 45});
		table.setSpacingBefore(0);
		table.addCell( getWhiteOnDarkCellSmall("Ressource")); 
		table.addCell( getWhiteOnDarkCellSmall("Wert",true)); 
		table.addCell( getWhiteOnDarkCellSmall("Bedeutung")); 

		int maxSize = 10 + para.getVerticalGrowthOffset();
		int j=0;
		List<ResourceReference> resources = character.getResources();
		int border=12;
		if (resources.size()>0) {
			for (j=0; j<resources.size() && j<maxSize; j++) {
				// A resource without a description shows a single space, so the cell is never
				// given null text.
				String description = " ";
				if (resources.get(j).getDescription()!=null) {
					description = resources.get(j).getDescription();
				}
				if (j== maxSize-1)
					border += Rectangle.BOTTOM;
				table.addCell( getPdfPCell(resources.get(j).getResource().getName(), CharacterPrintUtil.smallFont, (j%2 == 0),border));
				// The value cell takes no border argument, so the bottom edge added for the last
				// row does not reach it; the value is printed with a leading space.
				table.addCell( getCenteredFullFatBorderCell(" "+resources.get(j).getValue(), CharacterPrintUtil.smallFont, (j%2 == 0) ));
				table.addCell( getPdfPCell(description, CharacterPrintUtil.smallFont, (j%2 == 0),border));
			}
		}
		// Filler starts at the first unused index, so 3 resources and a budget of 10 yield 7 blank
		// rows, each with the same three cell kinds.
		if (j<maxSize) {
			for (; j < maxSize; j++) {
				if (j== maxSize-1)
					border += Rectangle.BOTTOM;
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (j % 2 == 0),border));
				table.addCell(getCenteredFullFatBorderCell(" ", CharacterPrintUtil.smallFont, (j % 2 == 0)));
				table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, (j % 2 == 0),border));
			}
		}

			addLastRow(table);
		return table;
	}

	@Override
	public String getId() {
		return "resources";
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

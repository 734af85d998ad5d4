/*
 * Builds the armour table: a header row with rating and features captions, then one row per
 * carried armour item. Item rows appear only when the scheme prints values. Blank boxed rows are
 * then added so the table shows at least three rows.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.FeatureReference;
import org.cymeren.coriolis.ItemType;
import org.cymeren.coriolis.print.PrintScheme;

public class ArmorElement extends BasicElement {

	//-------------------------------------------------------------------
	public ArmorElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return createArmorTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createArmorTable() {
		// Relative widths 40:10:50 give the name, rating and features columns.
		PdfPTable table = getTable(3, new int[]{40, 10, 50});
		PdfPCell headerCell = getHeaderCell("label.armor");
		// Removes the header's right edge and adds one to the last caption, so the three header
		// cells form one outlined band. This assumes the header has a right edge and the caption
		// does not.
		headerCell.setBorder(headerCell.getBorder()- PdfPCell.RIGHT);
		table.addCell(headerCell);
		table.addCell(getTinyHeaderCell("label.rating"));
		PdfPCell tinyHeaderCell = getTinyHeaderCell("label.features");
		tinyHeaderCell.setBorder(tinyHeaderCell.getBorder() + PdfPCell.RIGHT);
		table.addCell(tinyHeaderCell);
		int size = 0;
		if (scheme.isPrintingValues()) {
			List<CoriolisCarriedItem> items = character.getItems(ItemType.ARMOR);
			for (CoriolisCarriedItem item : items) {
				// The BTL, BT and BTR borders let the three cells of a row form one continuous
				// box.
				table.addCell(getLabelCell(item.getName(), 1, BTL));
				table.addCell(getLabelCell(String.valueOf(item.getArmorRating()), 1, BT));
				table.addCell(getLabelCell(getFeatureString(item.getFeatures()), 1, BTR));
			}
			size = items.size();
		}
		// Fill up to three rows with empty lines
		for (int i=0; i<(3-size); i++) {
			table.addCell(getLabelCell(" ", 3, BOX));
		}
		return table;
	}


	/**
	 * A null feature list gives a single space. An empty list joins to an empty string. Otherwise
	 * the feature type names are separated by ", ".
	 */
	private String getFeatureString(List<FeatureReference> features) {
		if (features==null) return " ";
		return features.stream()
				.map(feature -> feature.getType().getName())
				.collect(Collectors.joining(", "));
	}

}

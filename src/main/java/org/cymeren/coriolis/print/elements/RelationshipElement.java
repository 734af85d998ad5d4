/*
 * Builds a two-column relationship table: text on the left and a buddy marker on the right. When
 * the scheme prints values, each relation of the character gets one row. Blank rows are then added
 * until there are at least four rows.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.Iterator;
import java.util.List;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.yearzeroengine.CharacterRelation;

public class RelationshipElement extends BasicElement {

	public RelationshipElement(PrintScheme scheme,
			CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return createRelationshipTable();
	}

	//--------------------------------------------------------------------	
	private PdfPTable createRelationshipTable() {
		PdfPTable t;
		int[] breiten = {93, 7};
		t = getTable(2, breiten);

		PdfPCell cell = getHeaderCell("label.relationships");
		t.addCell(cell);
		cell = getTinyHeaderCell("label.buddy");
		t.addCell(cell);
		int size = 0;
		if (scheme.isPrintingValues()) {
			List<CharacterRelation> relations = character.getRelations();
			size = relations.size();
			
			for (Iterator<CharacterRelation> it = relations.iterator(); it.hasNext(); ) {
				CharacterRelation relation = it.next();
				// Joins the relation's target and kind with a space, using their string forms.
				PdfPCell combiCell = getLabelCell(relation.getTo() + " "+ relation.getKind());				
				combiCell.setBorder(combiCell.getBorder()-PdfPCell.RIGHT+PdfPCell.TOP+PdfPCell.BOTTOM);
				t.addCell(combiCell);

				if (relation.isBuddy()) {
					// An "x" marks a buddy; otherwise a blank value cell keeps the row's two
					// columns filled.
					t.addCell(getValueCell("x"));
				} else {
					t.addCell(getValueCell(" "));
				}
			}
		}		
		// When values are not printed, size stays 0 and four blank rows appear. With four or more
		// relations the loop does not run.
		for (int i=0; i<4-size; i++) {
			t.addCell(getLabelCell(" "));
			t.addCell(getValueCell(" "));
		}
		
		t.setExtendLastRow(false, false);
		return t;		
	}
}

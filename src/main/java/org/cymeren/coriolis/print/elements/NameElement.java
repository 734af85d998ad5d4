/*
 * Builds a two-column character identity block. A header spans both columns, then label/value
 * cells fill two per row. There are ten such cells (five rows), and the personal problem takes a
 * full last row. Each value except the name, problem and reputation comes from a getName call on a
 * character property, so those properties must be non-null when printing.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class NameElement extends BasicElement {

	public NameElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return createNameTable();
	}
	
	private PdfPTable createNameTable() {
		int[] breiten = {50, 50};
		PdfPTable t = getTable(2, breiten);

		t.addCell(getHeaderCell("label.coriolis", 2));
	
		t.addCell(getCombiCell(PRINT.getString("label.name"), character.getName()));
		t.addCell(getCombiCell(PRINT.getString("label.origin"), character.getOrigin().getName()));
		t.addCell(getCombiCell(PRINT.getString("label.homesystem"), character.getHomeSystem().getName()));
		t.addCell(getCombiCell(PRINT.getString("label.upbringing"), character.getUpbringing().getName()));
		t.addCell(getCombiCell(PRINT.getString("label.humantype"), character.getHumanType().getName()));
		t.addCell(getCombiCell(PRINT.getString("label.icon"), character.getIcon().getName()));
		t.addCell(getCombiCell(PRINT.getString("label.concept"), getConceptString()));
		// Reputation is the modified attribute value, shown with getSpecialCombiCell rather than
		// getCombiCell.
		t.addCell(getSpecialCombiCell(PRINT.getString("label.reputation"), String.valueOf(character.getAttribute(AttributeCoriolis.REPUTATION).getModifiedValue())));
		t.addCell(getCombiCell(PRINT.getString("label.groupconcept"), character.getGroupConcept().getName()));
		t.addCell(getCombiCell(PRINT.getString("label.grouptalent"), character.getGroupTalent().getName()));
		PdfPCell c = getCombiCell(PRINT.getString("label.personalproblem"), character.getProblem());
		// Spanning both columns lets the longer problem text use the full width and closes the
		// table on a complete row.
		c.setColspan(2);
		t.addCell(c);
		
		t.setExtendLastRow(false, false);
		t.setSpacingAfter(10);
		return t;
		
	}
	
	/**
	 * Yields "class name / subconcept name".
	 */
	private String getConceptString(){
		return character.getCharacterClass().getName() + " / " + character.getSubconcept().getName();
	}
}

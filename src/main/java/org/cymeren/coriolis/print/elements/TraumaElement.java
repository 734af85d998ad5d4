/*
 * Builds the trauma table in twelve columns: a hit points row with its value and boxes, then a
 * mind points row with its value and boxes. Both counts come from the character's modified
 * attribute values, and mental damage is passed along with the mind points when their boxes are
 * drawn.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;

public class TraumaElement extends BasicElement {

	//-------------------------------------------------------------------
	public TraumaElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createTraumaTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createTraumaTable() {
		PdfPTable table = getTable(12);

		table.addCell(getHeaderCell("label.trauma", 12));

		table.addCell(getLabelCell("label.hitpoints", 10));
		int hitPoints = character.getAttribute(AttributeCoriolis.HIT_POINTS).getModifiedValue();
		table.addCell(getValueCell(String.valueOf(hitPoints), 2));
		// The hit point value sets the box count, while the table stays twelve columns wide.
		createBoxCells(table, 12, hitPoints, true);

		int mentalDamage = character.getAttribute(AttributeCoriolis.MENTAL_DAMAGE).getModifiedValue();
		// With positive mental damage, the label is formatted with that number, so 2 damage puts 2
		// into the label's placeholder. Zero or less uses the plain label.
		if (mentalDamage>0)
			table.addCell(getLabelCell(String.format(PRINT.getString("label.mindpointswithdamage"),mentalDamage), 10));
		else
			table.addCell(getLabelCell( "label.mindpoints", 10));
		int mindPoints = character.getAttribute(AttributeCoriolis.MIND_POINTS).getModifiedValue();
		table.addCell(getValueCell(String.valueOf(mindPoints), 2));
		createBoxCells(table, 12, mindPoints, mentalDamage, true);

		return table;
	}

}

/*
 * Builds a one-column talents list. When the scheme prints values it shows the character's talent
 * names, then pads the list with blank boxed rows up to ten.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.yearzeroengine.TalentValue;

public class TalentsElement extends BasicElement {

	/**
	 * Holds the same scheme that is passed to the superclass constructor.
	 */
	private final PrintScheme scheme;
	
	//-------------------------------------------------------------------
	public TalentsElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		PdfPTable table = getTable(1);

		table.addCell(getHeaderCell("label.talents"));
		List<TalentValue> talents = character.getTalents();
		
		int size = 0;
		if (scheme.isPrintingValues()) {
			for (TalentValue talent : talents) {
				table.addCell(getLabelCell(talent.getTalent().getName(), 1, BOX));
			}
			size = character.getTalents().size();
		}
		
		// For example, three talents give seven blank rows, and when values are not printed size
		// stays 0 and ten blanks appear. More than ten talents make the bound negative, so no
		// blanks are added.
		for (int i=0; i<10-size; i++) {
			table.addCell(getLabelCell(" ", 1, BOX));
		}
		
		return table;
	}
}

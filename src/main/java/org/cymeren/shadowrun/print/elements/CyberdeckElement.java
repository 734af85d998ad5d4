/*
 * Reuses the commlink layout for cyberdecks. getSubType makes the inherited lookup, title and
 * indexable names refer to cyberdecks. addAttackRows fills the hook called after the firewall row
 * with attack and sleaze. getProgramsLabel puts the deck's number of concurrent programs into the
 * programs heading.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The index-th cyberdeck: like a commlink, plus attack, sleaze and the number of programs it runs
 * at once.
 */
public class CyberdeckElement extends CommlinkElement {

	//-------------------------------------------------------------------
	public CyberdeckElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	protected ItemSubType getSubType() {
		return ItemSubType.CYBERDECK;
	}

	//-------------------------------------------------------------------
	@Override
	protected void addAttackRows(PdfPTable table, CarriedItem item) {
		// A two-column blank leads the row so that, together with the four cells after it, the row
		// fills the six columns of the commlink table.
		table.addCell(getBorderedValueCell(" ", 2));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.attack"), 1));
		table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.ATTACK).getModifiedValue())));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sneaker"), 1));
		table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.SLEAZE).getModifiedValue())));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the label above the programs, with the number the deck runs at once
	 */
	@Override
	protected String getProgramsLabel(CarriedItem item) {
		// The label resource is used as a format pattern and receives the modified
		// concurrent-programs value as its argument.
		return String.format(CharacterPrintUtil.PRINT.getString("label.concurrentprograms"), 
				item.getAsValue(ItemAttribute.CONCURRENT_PROGRAMS).getModifiedValue());
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "cyberdeck";
	}

}

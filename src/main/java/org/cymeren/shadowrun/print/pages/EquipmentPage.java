package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.DronesElement;
import org.cymeren.shadowrun.print.elements.MagicGearElement;
import org.cymeren.shadowrun.print.elements.NormalGearElement;
import org.cymeren.shadowrun.print.elements.NotesElement;
import org.cymeren.shadowrun.print.elements.SpiritsAndSpritesElement;

/**
 * Single-column page that stacks the gear, magical gear, drones, spirits and sprites, the
 * lifestyles in detail (when there are any) and the notes at full width.
 */
public class EquipmentPage extends BasicPage {

	public EquipmentPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		for (BasicElement element : new BasicElement[]{
				new NormalGearElement(printScheme, character),
				new MagicGearElement(printScheme, character),
				new DronesElement(printScheme, character),
				new SpiritsAndSpritesElement(printScheme, character)}) {
			table.addCell(getCellFromElement(element));
			// A dummy cell in the tiniest font is a thin gap between the blocks
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		if (!character.getLifestyle().isEmpty()) {
			PdfPCell lifestyles = BasicElement.getWrapperCell();
			lifestyles.addElement(new LifestylePage(printScheme, colorScheme, character).getPage());
			table.addCell(lifestyles);
		}
		table.addCell(getCellFromElement(new NotesElement(printScheme, character)));

		table.setExtendLastRow(false, false);
		return table;
	}

}

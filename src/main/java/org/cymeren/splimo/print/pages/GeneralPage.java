package org.cymeren.splimo.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.RenderOptions;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.AttributesElement;
import org.cymeren.splimo.print.elements.BasicElement;
import org.cymeren.splimo.print.elements.CharacterBackgroundElement;
import org.cymeren.splimo.print.elements.CharacterPortraitElement;
import org.cymeren.splimo.print.elements.LogoElement;
import org.cymeren.splimo.print.elements.MoonsignSplinterElement;
import org.cymeren.splimo.print.elements.PowersAndResourcesElement;
import org.cymeren.splimo.print.elements.SkillsElement;
import org.cymeren.splimo.print.elements.TemplateDerivedValuesElement;
import org.cymeren.splimo.print.elements.WeaknessAndLevelElement;

/**
 * First page: logo, portrait and background data, attributes, moonsign and derived values, weaknesses,
 * experience and faith, skills with their masterships, powers and resources.
 */
public class GeneralPage extends BasicPage {

	//-------------------------------------------------------------------
	public GeneralPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = getTable(100);
		// Row 1: logo above the portrait - background data
		table.addCell(getSideBySideCell(30,
				BasicElement.getWrapperCell(getTable(new LogoElement(colorScheme, character), new CharacterPortraitElement(colorScheme, character))),
				getCellFromElement(new CharacterBackgroundElement(colorScheme, character))));
		// Row 2: attributes above the moonsign - derived values
		table.addCell(getSideBySideCell(40,
				BasicElement.getWrapperCell(getTable(new AttributesElement(colorScheme, character), new MoonsignSplinterElement(colorScheme, character))),
				getCellFromElement(new TemplateDerivedValuesElement(colorScheme, character))));

		// Row 3: weaknesses, languages, culture lores - experience - faith
		table.addCell(getCellFromElement(new WeaknessAndLevelElement(colorScheme, character)));

		// Row 4: skills, in the wide form with masterships
		PDFPrintElement.RenderingParameter wide = new RenderOptions(PDFPrintElement.Orientation.STANDALONE, 0, 3, 0, 0).getAsRenderingParameter();
		table.addCell(getCellFromElement(new SkillsElement(colorScheme, character), wide));

		// Row 5: powers - resources
		table.addCell(getCellFromElement(new PowersAndResourcesElement(colorScheme, character)));

		return table;
	}

}

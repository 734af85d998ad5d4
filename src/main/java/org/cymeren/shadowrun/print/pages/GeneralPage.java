/*
 * Builds the first sheet page as a full-width, one-column table with two blocks and a tiny spacer
 * row between them. The upper block is a three-column grid that pairs logo and personal data with
 * the portrait, attributes with qualities, and condition with Edge and nuyen. The lower block
 * stacks skills above weapons and armor. Every element is wrapped through BasicPage's
 * getCellFromElement, and the printScheme, colorScheme and character fields come from the
 * constructor.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.AttributesElement;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.CharacterPortraitElement;
import org.cymeren.shadowrun.print.elements.ConditionElement;
import org.cymeren.shadowrun.print.elements.EdgeNuyenElement;
import org.cymeren.shadowrun.print.elements.LogoElement;
import org.cymeren.shadowrun.print.elements.PersonalDataElement;
import org.cymeren.shadowrun.print.elements.QualitiesElement;
import org.cymeren.shadowrun.print.elements.SkillsElement;
import org.cymeren.shadowrun.print.elements.WeaponAndArmorElement;

/**
 * The first page: logo, personal data and portrait, attributes and qualities, condition monitors
 * and Edge, the skills and a short list of weapons and armor.
 */
public class GeneralPage extends BasicPage {

	public GeneralPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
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

		PdfPCell generalPart = BasicElement.getWrapperCell();
		generalPart.addElement(createGeneralPart());
		table.addCell(generalPart);
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));

		PdfPCell skillsPart = BasicElement.getWrapperCell();
		skillsPart.addElement(createSkillsPart());
		table.addCell(skillsPart);

		// The last row keeps its natural height instead of stretching down the remaining page, so
		// the skills block does not grow past its content.
		table.setExtendLastRow(false, false);
		return table;
	}

	//-------------------------------------------------------------------
	private Element createGeneralPart() {
		// A wide left and a narrow right column with a small gap. Each row is left element, gap,
		// right element, then a tiny spacer over all three columns.
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// These are relative widths, so on a full-width table the left column gets 60 percent, the
		// gap 1 percent and the right 39 percent.
		BasicElement.setRelativeTableWidths(table, 60, 1, 39);

		// Logo and personal data are stacked in their own one-column table so that together they
		// fill only the left slot beside the portrait.
		PdfPTable logoAndData = new PdfPTable(1);
		logoAndData.setWidthPercentage(100);
		logoAndData.addCell(getCellFromElement(new LogoElement(printScheme, colorScheme, character)));
		logoAndData.addCell(getCellFromElement(new PersonalDataElement(printScheme, character)));
		table.addCell(BasicElement.getWrapperCell(logoAndData));
		// The one-column dummy fills the gap column, so each row has exactly three cells and the
		// next element starts a new row.
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new CharacterPortraitElement(printScheme, character)));
		// A spacer spanning all three columns makes up a full row by itself.
		table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));

		table.addCell(getCellFromElement(new AttributesElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new QualitiesElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));

		table.addCell(getCellFromElement(new ConditionElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new EdgeNuyenElement(printScheme, character)));
		// The last row ends after its third cell with no trailing spacer, so the table has no
		// incomplete row.
		return table;
	}

	//-------------------------------------------------------------------
	private Element createSkillsPart() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(getCellFromElement(new SkillsElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		table.addCell(getCellFromElement(new WeaponAndArmorElement(printScheme, character)));
		return table;
	}

}

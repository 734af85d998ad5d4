/*
 * Renders the character's talents as a two-column table, with the name beside a description
 * column. One boxed row is added for each talent, and blank rows pad the list to at least four.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;

public class TalentsElement extends BasicElement {

	public TalentsElement(PrintScheme scheme,Space1889Character character) {
		super(scheme,character);
	}

	@Override
    public PdfPTable get() {
		return createTalentsTable();
	}


	private PdfPTable createTalentsTable() {

		int columns = 2;
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100f);

		int[] widths = {40, 60};
		setRelativeTableWidths(table, widths);

		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.talents"));
		table.addCell(header);
		table.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.talent.description")));

		int border = Rectangle.BOX;

		//werte
		List<TalentValue> talents = character.getTalents();
		for (TalentValue talentValue : talents) {
			Talent talent = talentValue.getTalent();
			//Name des Talents plus Level
			String talentName = talent.getName();
			// The level is appended only when the talent definition's level exceeds 1, and the
			// printed number is the talent value's own level.
			if (talent.getLevel() > 1) {
				talentName += " " + talentValue.getLevel();
			} else if (talent.getId().equals("skillmaster")) {
				talentName += " (" + talentValue.getSkillOption().getName() + ")";
			}
			table.addCell(getValueCell(talentName, normalFont, false, border));
			// The description cell is printed as a single space.
			table.addCell(getValueCell(" ", normalFont, false, border));
		}

		//leere Zeilen
		if (talents.size() < 4) {
			// For example, one talent adds three padding rows of two blank cells each.
			for (int i = 0; i < 4 - talents.size(); i++) {
				for (int j = 0; j < columns; j++) {
					table.addCell(getValueCell(" ", normalFont, false, border));
				}
			}
		}

		return table;
	}

}

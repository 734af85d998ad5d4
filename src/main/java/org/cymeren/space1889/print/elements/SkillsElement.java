/*
 * Lays out the character's skills as an eleven-column table: two five-column halves (name,
 * attribute, points, final rating, average) around a narrow spacer column. generateHalfRows
 * flattens every skill and each of its specializations into a list of SkillHalfRow entries.
 * createSkillsTable puts the first fifteen entries in the left half and the next fifteen in the
 * right. addFertigkeitenRow then writes one full row for each pair, and blank rows pad the table
 * to fifteen data rows.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecializationValue;
import org.cymeren.ubiquity.SkillValue;

public class SkillsElement extends BasicElement {

	/**
	 * Data for one half of a table row: a skill or one of its specializations, with the final
	 * rating already summed. The special flag makes addFertigkeitenRow print the entry in italics
	 * with blank attribute and points cells.
	 */
	class SkillHalfRow {
		private String name;
		private String attribute;
		private int points;
		private int finalValue;
		private boolean isSpecial = false;

		public SkillHalfRow(String name, String attribute, int points, int finalValue, boolean isSpecial) {
			super();
			this.name = name;
			this.attribute = attribute;
			this.points = points;
			this.finalValue = finalValue;
			this.isSpecial = isSpecial;
		}
		public SkillHalfRow() {
		}

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}

		public String getAttribute() {
			return attribute;
		}
		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}
		public int getPoints() {
			return points;
		}
		public void setPoints(int points) {
			this.points = points;
		}
		public int getFinalValue() {
			return finalValue;
		}
		public void setFinalValue(int finalValue) {
			this.finalValue = finalValue;
		}
		public boolean isSpecial() {
			return isSpecial;
		}

		public void setSpecial(boolean special) {
			isSpecial = special;
		}
	}

	public SkillsElement(PrintScheme scheme,Space1889Character character) {
		super(scheme,character);
	}

	@Override
    public PdfPTable get() {
		return createSkillsTable();
	}

	private PdfPTable createSkillsTable() {

		PdfPTable table = new PdfPTable(11);
		table.setWidthPercentage(100f);

		// Relative widths are two halves of 23:7:7:6:7 around a spacer of 2, and the array length
		// must equal the eleven columns.
		int[] widths = {23, 7, 7, 6, 7, 2, 23, 7, 7, 6, 7};
		// The header row repeats the same five headings for each half, with a dummy cell in the
		// spacer column.
		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.skills"));
		table.addCell(header);
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.attr")));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.levels")));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.rating")));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.average")));
		table.addCell(getDummyCell(1));
		header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.skills"));
		table.addCell(header);
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.attr")));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.levels")));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.rating")));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.average")));
		setRelativeTableWidths(table, widths);

		int x =0;
		List<SkillHalfRow> skills = generateHalfRows(character);
		List<SkillHalfRow> skillsLinks = new ArrayList<>();
		List<SkillHalfRow> skillsRechts = new ArrayList<>();

		// Entries 0–14 go left and 15–29 go right, and entries past the thirtieth are not printed.
		// For example, 20 entries put 15 on the left and 5 on the right, so rows 5 to 14 have an
		// empty right half.
		if (skills.size() > 15) {
			skillsLinks = skills.subList(0, 15);
			skillsRechts = skills.subList(15, (skills.size() > 30 ? 30 : skills.size()) );
		} else {
			skillsLinks = skills;
		}


		// The loop runs min(15, entries) times. When the right list is shorter, rechts stays null
		// and addFertigkeitenRow draws five blank cells in its place.
		for (int i = 0; i < 15 && i < skills.size(); i++) {
			SkillHalfRow links = skillsLinks.get(i);
			SkillHalfRow rechts = null;

			if (i < skillsRechts.size()) {
				rechts = skillsRechts.get(i);
			}
			addFertigkeitenRow(table, links, rechts);
		}

		//weniger als 15 Skills, deshalb leere Zeilen
		if (skills.size() < 15 ) {
			// For example, 12 entries give 3 padding rows, each with 5 blank cells, a spacer cell
			// and 5 more blank cells, so all 11 columns stay filled.
			for (int i = 0; i < (15 - skills.size()); i++) {
				generateEmptyRow(table, 5);
				table.addCell(getDummyCell(1));
				generateEmptyRow(table, 5);
			}
		}
		table.setSpacingAfter(5f);
		return table;
	}

	/**
	 * Writes exactly eleven cells: five for the left entry, one spacer and five for the right. A
	 * null entry becomes five blank cells so the row stays aligned.
	 */
	private void addFertigkeitenRow(PdfPTable table, SkillHalfRow links, SkillHalfRow rechts) {
		int border = Rectangle.BOX;
		Font font;
		Font bold;
		if (links != null) {
			// Specialization rows print in italics, and the final rating uses the bold variant of
			// the chosen font.
			if (links.isSpecial()) {
				font = italicFont;
				bold = italicBoldFont;
			} else {
				font = normalFont;
				bold= boldFont;
			}
			table.addCell(getValueCell(links.getName(), font, false, border));

			// Attribute and points are printed only for base skills; specializations get two blank
			// cells instead.
			if (!links.isSpecial()) {
				table.addCell(getCenteredValueCell(links.getAttribute(), font, false, border));
				table.addCell(getCenteredValueCell(String.valueOf(links.getPoints()), font, false, border));
			} else  {
				table.addCell(getCenteredValueCell(" ", font, false, border));
				table.addCell(getCenteredValueCell(" ", font, false, border));
			}
			table.addCell(getCenteredValueCell(String.valueOf(links.getFinalValue()), bold, false, border));
			// The last column is the text that Space1889CharacterPrintUtil.getAverage derives from
			// the final rating.
			table.addCell(getCenteredValueCell(Space1889CharacterPrintUtil.getAverage(links.getFinalValue()), font, false, border));

		} else {
			//leere Zeile
			generateEmptyRow(table, 5);
		}

		table.addCell(getDummyCell(1));

		if (rechts != null) {
			if (rechts.isSpecial()) {
				font = italicFont;
				bold = italicBoldFont;
			} else {
				font = normalFont;
				bold= boldFont;
			}
			table.addCell(getValueCell(rechts.getName(), font, false, border));

			if (!rechts.isSpecial()) {
				table.addCell(getCenteredValueCell(rechts.getAttribute(), font, false, border));
				table.addCell(getCenteredValueCell(String.valueOf(rechts.getPoints()), font, false, border));
			} else {
				table.addCell(getCenteredValueCell(" ", font, false, border));
				table.addCell(getCenteredValueCell(" ", font, false, border));
			}
			table.addCell(getCenteredValueCell(String.valueOf(rechts.getFinalValue()), bold, false, border));
			table.addCell(getCenteredValueCell(Space1889CharacterPrintUtil.getAverage(rechts.getFinalValue()), font, false, border));
		} else {
			//leere Zeile
			generateEmptyRow(table, 5);
		}
	}

	/**
	 * Adds the given number of boxed blank cells in the small font, to fill an absent half or a
	 * padding row.
	 */
	private void generateEmptyRow(PdfPTable table, int columns) {
		for (int i = 0; i < columns; i++) {
			table.addCell(getCenteredValueCell(" ", smallFont, false, Rectangle.BOX));
		}
	}


	private List<SkillHalfRow> generateHalfRows(Space1889Character character) {
		List<SkillHalfRow> result = new ArrayList<>();
		for (SkillValue skillValue : character.getSkills()) {
			SkillHalfRow skillHalfRow = new SkillHalfRow();
			Skill skill = skillValue.getModifyable();

			String skillName = "";
			// A grouped skill prints as the group's short name followed by the skill's own name in
			// parentheses.
			if (skill.isPartOfGroup()) {
				//groupshortname + name
				skillName = (skill.getGroupNameShort() + " (" + skill.getNameWithoutGroup() + ")" );
				skillHalfRow.setName(skillName);
			} else {
				skillName = skill.getName();
				skillHalfRow.setName(skillName);
			}

			String attributeShortName = skill.getAttribute().getShortName();
			skillHalfRow.setAttribute(attributeShortName);

			int points = skillValue.getPoints();
			skillHalfRow.setPoints(points);

			// The final rating is the skill's modified value plus the character's value for the
			// skill's attribute, e.g. 2 + 3 = 5.
			int finalValue = skillValue.getModifiedValue() + character.getAttribute(skill.getAttribute()).getValue();
			skillHalfRow.setFinalValue(finalValue);

			result.add(skillHalfRow);

			// Herausarbeiten, dass sich die Punkte auf das Skill beziehen
			for (SkillSpecializationValue skillSpecialization : skillValue.getSpecializations()) {
				// Each specialization follows its skill as an extra entry, so it also uses up one
				// of the thirty slots. It keeps the skill's points and attribute and shows its own
				// value after an indented name. Its rating is the skill's final value plus that
				// value, e.g. 5 + 2 = 7.
				SkillHalfRow specialSkillHalfRow = new SkillHalfRow();
				specialSkillHalfRow.setPoints(points);
				specialSkillHalfRow.setName( "    " + skillSpecialization.getSpecialization().getName()+ " " + skillSpecialization.getValue());
				specialSkillHalfRow.setAttribute(attributeShortName);
				specialSkillHalfRow.setPoints(points);
				specialSkillHalfRow.setFinalValue(finalValue + skillSpecialization.getValue());
				specialSkillHalfRow.setSpecial(true);
				result.add(specialSkillHalfRow);
			}

		}
		return result;
	}
}

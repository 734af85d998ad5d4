/*
 * Prints the character's masterships in three stacked sections, one per skill type (normal,
 * combat, magic), inside a single four-column table. getMastershipTable writes each section's
 * header, calls createMastershipsRowsByType to add that type's entries and padding, and separates
 * the sections with blank full-width rows. Each section is padded to at least ten rows.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class MastershipElement extends BasicElement {

	public MastershipElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}
	
	public MastershipElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter options) {
		return getMastershipTable();
	}

	private PdfPTable getMastershipTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100f);
		table.setSpacingBefore(spacingBefore);
		// The columns are name, level, skill and effect, at relative widths 25/6/19/50.
		setRelativeTableWidths(table, new int[] { 25, 6, 19, 50 });
		
		addTableHeader(table, "Allgemeine Meisterschaften");		
		createMastershipsRowsByType(table, Skill.SkillType.NORMAL);

		// Each dummy cell spans all four columns, so these three calls add three blank spacer rows
		// between sections.
		addDummyCell(table);
		addDummyCell(table);
		addDummyCell(table);
		
		addTableHeader(table, "Kampf-Meisterschaften");		
		createMastershipsRowsByType(table, Skill.SkillType.COMBAT);

		addDummyCell(table);
		addDummyCell(table);
		addDummyCell(table);
		
		addTableHeader(table, "Zauber-Meisterschaften");		
		createMastershipsRowsByType(table, Skill.SkillType.MAGIC);		
		// Keeps the last row at its natural height instead of stretching it to fill the rest of
		// the page.
		table.setExtendLastRow(false, false);
		return table;
	}
	
	private void createMastershipsRowsByType(PdfPTable table, Skill.SkillType type) {

		// i counts printed rows across all skills of this type. It drives both the alternating
		// flag (i % 2 == 0) and the padding loop. border starts at 12, the left+right mask, and is
		// never reset.
		int i = 0;
		int maxZeilen = 10;
		List<SkillValue> skills= character.getSkills(type);
		int border = 12;		
		int rows = 0;
		// rows is the total mastership count for the type, needed to recognise the last entry.
		// With exactly ten entries, the bottom edge is added on the tenth entry. With more than
		// ten, every entry is printed and no padding follows.
		for (SkillValue s : skills) rows += s.getMasterships().size();
		for (SkillValue skill : skills) {
			List<MastershipReference> masterships = skill.getMasterships();			
			for (MastershipReference mastership : masterships ) {
				if (i==rows-1 && i==maxZeilen-1) border+=Rectangle.BOTTOM;
				// A reference without a mastership is printed from its specialization: the name is
				// suffixed with "(S)" and the effect cell is left blank.
				if (mastership.getMastership()==null) {
					table.addCell(getPdfPCell(mastership.getSpecialization().getName()+"(S)",
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
					table.addCell(getCenteredPdfPCell(String.valueOf(mastership.getSpecialization().getLevel()),
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
					table.addCell(getPdfPCell(skill.getSkill().getName(),
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
					table.addCell(getPdfPCell(" ",
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
				} else {
					table.addCell(getPdfPCell(mastership.getMastership().getName(),
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
					table.addCell(getCenteredPdfPCell(String.valueOf(mastership.getMastership().getLevel()),
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
					table.addCell(getPdfPCell(skill.getSkill().getName(),
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
					table.addCell(getPdfPCell(mastership.getMastership().getShortDescription(),
							CharacterPrintUtil.smallFont, i % 2 == 0, border));
				}
				i++;
			}
		}
		
		// Fuelle restliche Zeilen auf
		for ( ; i<maxZeilen;i++) {
			// Example: three masterships leave i at 3, so rows 3 to 9 are blank and row 9 gets 12
			// + BOTTOM (2) = 14.
			if (i==maxZeilen-1) border+=Rectangle.BOTTOM;
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, i % 2 == 0, border));
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, i % 2 == 0, border));
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, i % 2 == 0, border));
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, i % 2 == 0, border));

		}
	}

	private void addDummyCell(PdfPTable table) {
		PdfPCell cell = getPdfPCell(" ", CharacterPrintUtil.tinyFont, false);
		cell.setColspan(4);
		table.addCell(cell);
	}

	private void addTableHeader(PdfPTable table, String title) {
		table.addCell(getWhiteOnDarkCellSmall(title));
		table.addCell(getWhiteOnDarkCellSmall("Schw."));
		table.addCell(getWhiteOnDarkCellSmall("Fertigkeit"));
		table.addCell(getWhiteOnDarkCellSmall("Wirkung"));
	}

}

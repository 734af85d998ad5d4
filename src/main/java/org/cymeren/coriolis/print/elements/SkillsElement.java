/*
 * Prints the character's skills as a nine-column table, with general skills on the left, advanced
 * skills on the right and a narrow spacer column between them. getSkills splits the character's
 * skill list by category. Each of eight rows pairs the i-th general skill with the i-th advanced
 * skill and shows the name, the attribute short name, the skill value and the sum of attribute and
 * skill. getGreyValueCell lets the scheme blank out the raw skill values, but the totals are still
 * printed.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisSkillCategory;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.SkillValue;

public class SkillsElement extends BasicElement {

	//-------------------------------------------------------------------
	public SkillsElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {
		return createSkillsTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable createSkillsTable() {
		PdfPTable table = getTable(9, new int[] {30,8,4,8, 1, 30,8,4,8});

		// Header row colspans 2+2+3+2 add up to the 9 columns. BTL is TOP|BOTTOM|LEFT (1+2+4)
		// under iText's Rectangle bits.
		PdfPCell cell = getHeaderCell("label.skills", 2);
		cell.setBorder(BTL);
		table.addCell(cell);
		cell = getTinyHeaderCell(PRINT.getString("label.skills.general"));
		cell.setColspan(2);
		table.addCell(cell);
		
		// This empty cell covers the general total column, the spacer and the advanced name
		// column. BT is TOP|BOTTOM.
		cell = getHeaderCell("", 3);
		cell.setBorder(BT);
		table.addCell(cell);
		cell = getTinyHeaderCell(PRINT.getString("label.skills.advanced"));
		cell.setColspan(2);
		// BTR is TOP|BOTTOM|RIGHT (1+2+8), which closes the table's outer edge.
		cell.setBorder(BTR);
		table.addCell(cell);

		List<SkillValue> generalSkills = getSkills(CoriolisSkillCategory.GENERAL);
		List<SkillValue> advancedSkills = getSkills(CoriolisSkillCategory.ADVANCED);
		
		// Both lists must hold at least eight entries or get(i) throws, and any entries beyond the
		// eighth are not printed.
		for (int i=0; i<8; i++) {
			SkillValue generalSkill = generalSkills.get(i);
			PdfPCell labelCell = getLabelCell(generalSkill.getSkill().getName());
			labelCell.setBorder(BTL);
			table.addCell(labelCell);
			Attribute attribute = generalSkill.getSkill().getAttribute();
			labelCell = getLabelCell(attribute.getShortName(), smallLabelFont);
			labelCell.setBorder(BT);
			table.addCell(labelCell);
			int skillValueModified = generalSkill.getModifiedValue();
			labelCell = getGreyValueCell(skillValueModified);
			labelCell.setBorder(BT);
			table.addCell(labelCell);
			// The total is the attribute's modified value plus the skill's modified value, so
			// attribute 3 with skill 2 prints 5. A general skill of 0 still prints the attribute
			// alone, for example 3.
			int attributeValue = character.getAttribute(attribute).getModifiedValue();
			PdfPCell valueCell = getValueCell(String.valueOf(attributeValue+skillValueModified));
			valueCell.setBorder(BT);
			table.addCell(valueCell);
			labelCell = getLabelCell(" ");
			labelCell.setBorder(BT);
			table.addCell(labelCell);
			
			SkillValue advancedSkill = advancedSkills.get(i);
			labelCell = getLabelCell(advancedSkill.getSkill().getName());
			labelCell.setBorder(BT);
			table.addCell(labelCell);
			attribute = advancedSkill.getSkill().getAttribute();
			labelCell = getLabelCell(attribute.getShortName(), smallLabelFont);
			labelCell.setBorder(BT);
			table.addCell(labelCell);
			skillValueModified = advancedSkill.getModifiedValue();
			valueCell = getGreyValueCell(skillValueModified);
			valueCell.setBorder(BT);
			table.addCell(valueCell);
			// An advanced skill at 0 prints " - " instead of a total, and its attribute is not
			// looked up.
			if (skillValueModified!=0) {
				attributeValue = character.getAttribute(attribute).getModifiedValue();
				valueCell = getValueCell(String.valueOf(attributeValue+skillValueModified));
			} else {
				valueCell = getValueCell(" - ");
			}
			// BTR closes the right edge on the last cell of the row.
			valueCell.setBorder(BTR);
			table.addCell(valueCell);
		}
		
		table.setSpacingAfter(10);
		table.setExtendLastRow(false,false);
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPCell getGreyValueCell(int value) {
		// Returns a blank cell in the same small font, so the column keeps its shape when values
		// are not printed.
		if (!scheme.isPrintingValues()) {
			return getLabelCell(" ", smallLabelFont);
		}
		
		return getLabelCell(String.valueOf(value), smallLabelFont);
	}

	//-------------------------------------------------------------------
	private List<SkillValue> getSkills(CoriolisSkillCategory category) {
		// Keeps the order of character.getSkills(), so row positions follow that list.
		return character.getSkills().stream()
			.filter(skillValue -> skillValue.getSkill().getCategory().equals(category))
			.collect(Collectors.toList());
	}

}

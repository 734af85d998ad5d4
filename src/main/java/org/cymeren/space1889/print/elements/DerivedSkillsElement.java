/*
 * Builds an eight-column table of six values derived from the character's attributes and skills,
 * laid out as three label/value pairs per row. Resistance and courage are twice Body and
 * Willpower. Each of the other four values takes the larger of "skill modified value + linked
 * attribute" and a doubled attribute. A missing skill contributes 0 rather than failing. The
 * athletics sum is worked out once and used for both balance and feats of strength.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.SkillValue;

public class DerivedSkillsElement extends BasicElement {

	//-------------------------------------------------------------------
	public DerivedSkillsElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	public PdfPTable get() {
		return getDerivedSkillsElement();
	}
	
	//-------------------------------------------------------------------
	private PdfPTable getDerivedSkillsElement() {
		PdfPTable table = new PdfPTable(8);
		table.setSpacingBefore(10);
		table.setWidthPercentage(100);		

		// The widths are label 20, value 10 and a 5-wide gap, repeated. The third pair ends the
		// row at its value, so there is no trailing gap. Each printed row is therefore 8 cells:
		// pair, gap, pair, gap, pair.
		int[] widths = {20, 10, 5, 20, 10, 5, 20, 10};
		setRelativeTableWidths(table, widths);

		table.setSpacingBefore(20);
		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.derivedskills"));
		header.setColspan(8);
		table.addCell(header);
		
		// RESISTANCE
		PdfPCell cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.resistance"));
		table.addCell(cell);
		// Resistance is Body times two, for example Body 3 gives 6.
		cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.BODY).getValue()*2));
		table.addCell(cell);
		table.addCell(getDummyCell(1));

		// INFLUENCE
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.influence"));
		table.addCell(cell);
		int charisma = character.getAttribute(Attribute.CHARISMA).getValue();
		int influenceValue = 0;
		SkillValue diplomatics = character.getSkill("diplomacy");
		if (diplomatics!=null) {
			influenceValue = diplomatics.getModifiedValue()+charisma;
		}
		// Doubled Charisma is a floor. With Charisma 3 and diplomacy 2, the sum is 5, but 3*2 = 6
		// is printed. Without the skill, influenceValue stays 0 and the floor wins.
		influenceValue = Math.max(influenceValue, charisma*2);
		cell = getDottedValueCell(String.valueOf(influenceValue));
		table.addCell(cell);
		table.addCell(getDummyCell(1));

		// BALANCE
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.balance"));
		table.addCell(cell);
		// athleticsValue stays 0 when the skill is absent. It is also reused below for feats of
		// strength, so it must be computed before that cell.
		int athleticsValue = 0;
		SkillValue athletics = character.getSkill("athletics");
		int strength = character.getAttribute(Attribute.STRENGTH).getValue();
		if (athletics!=null) {
			athleticsValue = athletics.getModifiedValue()+strength;
		}
		
		int acrobaticsValue = 0;
		SkillValue acrobatics = character.getSkill("acrobatics");
		int dexterity = character.getAttribute(Attribute.DEXTERITY).getValue();
		if (acrobatics!=null) {
			acrobaticsValue = acrobatics.getModifiedValue()+dexterity;
		}
		
		// Balance is the best of three: athletics+Strength, acrobatics+Dexterity and Dexterity*2.
		// With Str 2, athletics 3, Dex 3 and no acrobatics, that is max(5, 0, 6) = 6. No dummy
		// cell follows, because this value is the eighth cell and ends the first row.
		int balance = Math.max(athleticsValue, acrobaticsValue);
		balance = Math.max(balance, dexterity*2);
		cell = getDottedValueCell(String.valueOf(balance));
		table.addCell(cell);

		// REASON
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.reason"));
		table.addCell(cell);
		int intelligence = character.getAttribute(Attribute.INTELLIGENCE).getValue();
		SkillValue investigation = character.getSkill("investigation");
		int investigationValue = 0;
		if (investigation!=null) {
			investigationValue = investigation.getModifiedValue()+intelligence;
		}
		// Reason with Intelligence 4 and investigation 1 gives max(5, 8) = 8.
		int reason = Math.max(investigationValue, intelligence*2);
		cell = getDottedValueCell(String.valueOf(reason));
		table.addCell(cell);
		table.addCell(getDummyCell(1));

		// FEATS_OF_STRENGTH
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.featsofstrength"));
		table.addCell(cell);
		// Uses the athletics sum from the balance step, which is 0 when the character lacks
		// athletics.
		int featsofstrength = Math.max(strength*2, athleticsValue);
		cell = getDottedValueCell(String.valueOf(featsofstrength));
		table.addCell(cell);
		table.addCell(getDummyCell(1));

		// COURAGE
		cell = getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.courage"));
		table.addCell(cell);
		cell = getDottedValueCell(String.valueOf(character.getAttribute(Attribute.WILLPOWER).getValue()*2));
		table.addCell(cell);

		// With both flags false, the last row keeps its natural height and is not stretched to
		// fill the remaining page or column.
		table.setExtendLastRow(false, false);
		table.setSpacingAfter(10);
		return table;
	}

}

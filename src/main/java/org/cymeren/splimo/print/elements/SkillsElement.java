package org.cymeren.splimo.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * The skills table of the fixed sheet: the template skills element, whose rows always carry the
 * masterships column.
 */
public class SkillsElement extends TemplateSkillsElement {

	//-------------------------------------------------------------------
	public SkillsElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	//-------------------------------------------------------------------
	void generateRowFromSkill(PdfPTable table, int x, SkillValue skillValue, Skill skill, boolean lastRow) {
		generateRowFromSkill(table, x, skillValue, skill, lastRow, true);
	}

}

/*
 * Renders a skill name in a tree table, appending a star and the name of each selected talent
 * whose skill option is this row's skill, and styling group rows with "skill-group".
 */
package org.cymeren.ubiquity.jfx.skills;

import javafx.scene.control.TreeTableCell;

import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.charctrl.TalentController;

/**
 * The name of a skill, followed by the talents chosen for it. Skill groups get the style class
 * "skill-group".
 */
class SkillNameCell extends TreeTableCell<Skill, String> {

	private TalentController talents;

	//-------------------------------------------------------------------
	public SkillNameCell(TalentController talents, UbiquityRuleset ruleset) {
		this.talents = talents;
	}

	//-------------------------------------------------------------------
	@Override
	protected void updateItem(String item, boolean empty) {
		super.updateItem(item, empty);
		// The cell's item is only the name string, so the skill itself comes from the row, which
		// may be missing while the cell is not yet attached.
		Skill skill = (getTableRow()!=null) ? getTableRow().getItem() : null;
		getStyleClass().remove("skill-group");
		if (empty || item==null || skill==null) {
			setText(null);
			return;
		}
		StringBuffer buf = new StringBuffer(item);
		for (TalentValue val : talents.getSelected())
			if (val.getSkillOption()==skill)
				buf.append("  \u2605"+val.getTalent().getName());
		setText(buf.toString());
		if (skill.isGroup())
			getStyleClass().add("skill-group");
	}

}

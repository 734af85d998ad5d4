package org.cymeren.ubiquity.jfx.skills;

import javafx.event.Event;
import javafx.scene.control.TreeItem;

import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillValue;

/**
 * A row of the skill tree: the skill and the character's value of it (null if it has none).
 */
class SkillTreeItem extends TreeItem<Skill> {

	private SkillValue value;

	//-------------------------------------------------------------------
	public SkillTreeItem() {
	}

	//-------------------------------------------------------------------
	public SkillTreeItem(Skill skill) {
		super(skill);
	}

	//-------------------------------------------------------------------
	public SkillValue getSkillValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * The row is drawn anew.
	 */
	public void setSkillValue(SkillValue value) {
		this.value = value;
		Event.fireEvent(this, new TreeModificationEvent<Skill>(valueChangedEvent(), this, getValue()));
	}

}

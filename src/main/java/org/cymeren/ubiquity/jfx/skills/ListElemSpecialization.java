/*
 * Row model for the specialization list that pairs a skill and one of its specializations with the
 * character's value for it, or null when the character lacks the skill.
 */
package org.cymeren.ubiquity.jfx.skills;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.SkillSpecializationValue;

class ListElemSpecialization {
	
	Skill skill;
	SkillSpecialization data;
	SkillSpecializationValue val;
	BooleanProperty editable = new SimpleBooleanProperty();

}

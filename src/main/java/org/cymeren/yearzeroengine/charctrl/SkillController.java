/*
 * Adds two things to the generic numeric value control for skills: the points left to spend and a
 * concept-skill test.
 */
package org.cymeren.yearzeroengine.charctrl;

import de.rpgframework.genericrpg.NumericalValueController;

import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.SkillValue;

public interface SkillController extends NumericalValueController<Skill, SkillValue> {

	public int getPointsToSpend();

	public boolean isConceptSkill(Skill skill);

}

package org.cymeren.ubiquity.charctrl;

import java.util.Collection;

import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.SkillSpecializationValue;
import org.cymeren.ubiquity.UbiquityRuleset;

/**
 * Raises and lowers skills and chooses their specializations. The methods on specialization
 * values accept null (a specialization not chosen) and then answer false.
 */
public interface SkillController {

	//-------------------------------------------------------------------
	public UbiquityRuleset getRuleset();

	//-------------------------------------------------------------------
	/**
	 * @return the skills that may get points (no skill groups)
	 */
	public Collection<Skill> getAvailableSkills();

	//-------------------------------------------------------------------
	public boolean canBeIncreased(Skill skill);

	//-------------------------------------------------------------------
	public boolean canBeDecreased(Skill skill);

	//-------------------------------------------------------------------
	public boolean increase(Skill skill);

	//-------------------------------------------------------------------
	public boolean decrease(Skill skill);

	//-------------------------------------------------------------------
	public boolean canSelectSpecialization(SkillSpecialization spec);

	//-------------------------------------------------------------------
	public boolean canDeselectSpecialization(SkillSpecializationValue value);

	//-------------------------------------------------------------------
	public boolean canIncreaseSpecialization(SkillSpecializationValue value);

	//-------------------------------------------------------------------
	public boolean canDecreaseSpecialization(SkillSpecializationValue value);

	//-------------------------------------------------------------------
	public SkillSpecializationValue selectSpecialization(SkillSpecialization spec);

	//-------------------------------------------------------------------
	public boolean deselectSpecialization(SkillSpecializationValue value);

	//-------------------------------------------------------------------
	public boolean increaseSpecialization(SkillSpecializationValue value);

	//-------------------------------------------------------------------
	public boolean decreaseSpecialization(SkillSpecializationValue value);

}

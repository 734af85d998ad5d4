/*
 * Decides which talents a new character may add or remove during generation. Only mystical talents
 * are offered. A character can take one only if its mystic powers skill is above zero, its
 * subconcept id is "mystic" and the inherited free counter is positive. Any mystical talent may be
 * removed, and every other talent type is locked here.
 */
package org.cymeren.coriolis.chargen;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.charctrl.TalentController;
import org.cymeren.yearzeroengine.chargen.CommonCharacterGenerator;
import org.cymeren.yearzeroengine.chargen.TalentGenerator;

public class CoriolisTalentGenerator extends TalentGenerator<CoriolisCharacter> implements TalentController {

	public CoriolisTalentGenerator(CommonCharacterGenerator<CoriolisCharacter> parent) {
		super(parent);
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeSelected(Talent key) {
		CoriolisCharacter model = parent.getCharacter();

		// Only mystical talents can be selected here
		if (key.getType()!=Talent.Type.MYSTICAL)
			return false;
		
		// The skill is found by its id in the parent's ruleset; zero or fewer points rejects the
		// talent before the subconcept is looked at.
		int mystLevel = model.getSkillValue(parent.getRuleset().getSkill("mystic_powers")).getPoints();
		if (mystLevel<=0)
			return false;
		
		// Checked before the id comparison, so a character without a subconcept returns false
		// instead of failing on getId().
		if (model.getSubconcept()==null)
			return false;

		if (!model.getSubconcept().getId().equals("mystic"))
			return false;

		if (free>0)
			return true;
		return false;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeDeselected(TalentValue val) {
		if (val.getTalent().getType()==Talent.Type.MYSTICAL)
			return true;
		return false;
	}

}

package org.cymeren.coriolis.chargen;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.yearzeroengine.chargen.SkillGenerator;

/**
 * Skills bought during generation: concept skills up to 3, all others up to 1.
 */
public class CoriolisSkillGenerator extends SkillGenerator<CoriolisCharacter> {

	//-------------------------------------------------------------------
	public CoriolisSkillGenerator(CoriolisCharacterGenerator parent) {
		super(parent);
	}

}

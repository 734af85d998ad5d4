package org.cymeren.ubiquity.charctrl;

import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;

/**
 * Changes a character by the rules: the generator while it is created, the leveller afterwards.
 * Every change goes through one of the part controllers and is announced as a generation event.
 */
public interface CharacterController {

	//-------------------------------------------------------------------
	public UbiquityCharacter getModel();

	//-------------------------------------------------------------------
	public UbiquityRuleset getRuleset();

	//-------------------------------------------------------------------
	public CharGenMode getMode();

	//-------------------------------------------------------------------
	public AttributeController getAttributeController();

	//-------------------------------------------------------------------
	public SkillController getSkillController();

	//-------------------------------------------------------------------
	public TalentController getTalentController();

	//-------------------------------------------------------------------
	public FlawController getFlawController();

	//-------------------------------------------------------------------
	public ResourceController getResourceController();

}

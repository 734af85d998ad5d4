package org.cymeren.ubiquity.charctrl;

import org.cymeren.rpgframework.jfx.SelectionController;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;

/**
 * Chooses talents. Choosing a talent again raises its level, as long as it has more levels;
 * a talent with skill options is taken once per skill.
 */
public interface TalentController extends SelectionController<Talent, TalentValue> {

	//-------------------------------------------------------------------
	/**
	 * @param skill the skill the talent applies to; null takes the first option not taken yet
	 * @return the new or raised value, or null if the talent could not be chosen
	 */
	public TalentValue select(Talent talent, Skill skill);

}

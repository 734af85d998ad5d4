/*
 * Gives one access point to a character under construction. It exposes the character and its
 * ruleset, a way to run the processing steps, the collected to-dos, and separate controllers for
 * group, attributes, skills, talents, gear and fluff.
 */
package org.cymeren.yearzeroengine.charctrl;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.List;

import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

public interface CharacterController<T extends YearZeroEngineCharacter> {

	public T getCharacter();
	
	public YearZeroEngineRuleset getRuleset();
	
	public void runProcessors();

	public List<ToDoElement> getToDos();

	public GroupController getGroupController();

	public AttributeController getAttributeController();

	public SkillController getSkillController();

	public TalentController getTalentController();
	
	public GearController getGearController();

	public FluffController getFluffController();

}

/*
 * Handles the Coriolis group step of character creation, built on the engine's group generator.
 * The setters store the group concept and group talent on the parent's character and rerun its
 * processor chain, in which this processor runs first. process takes what the engine's group
 * processing returns and adds a STOPPER to-do for a missing concept or talent. It appends the
 * modifications of whichever of the two is set, for the later processors.
 */
package org.cymeren.coriolis.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.GroupConcept;
import org.cymeren.coriolis.charctrl.CoriolisGroupController;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.chargen.GroupGenerator;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class CoriolisGroupGenerator extends GroupGenerator<CoriolisCharacter> implements CoriolisGroupController, CharacterProcessor {
	
	private static final Logger logger = Logger.getLogger("coriolis.chargen");

	/**
	 * Loaded once per class from the same bundle name the parent generator uses.
	 */
	private static final PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/coriolis/chargen");

	//-------------------------------------------------------------------
	public CoriolisGroupGenerator(CoriolisCharacterGenerator parent) {
		super(parent);
	}

	//-------------------------------------------------------------------
	@Override
	public void setGroupConcept(GroupConcept value) {
		parent.getCharacter().setGroupConcept(value);
		logger.info("Set group concept to "+value);
		// Rerunning the chain applies or withdraws the concept's modifications.
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	@Override
	public GroupConcept getGroupConcept() {
		// Reads straight from the character, so it reflects the current value however it was set.
		return parent.getCharacter().getGroupConcept();
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");
		// A fresh list, not a copy of previous: any modification that super.process does not
		// return is not passed on.
		List<Modification> unprocessed = new ArrayList<>();
		
		try {
			// Only what the engine's group processing returns is passed on, followed by the
			// concept's and the talent's modifications.
			unprocessed.addAll(super.process(model, previous));
			
			// The to-dos go into the list inherited from GroupGenerator. For example, with a
			// concept set but no talent, one STOPPER to-do is added and only the concept's
			// modifications are appended.
			if (parent.getCharacter().getGroupConcept()==null) {
				toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, RES.getString("todo.group.concept_not_set")));
			} else {
				unprocessed.addAll(parent.getCharacter().getGroupConcept().getModifications());
			}
			
			if (parent.getCharacter().getGroupTalent()==null) {
				toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, RES.getString("todo.group.talent_not_set")));
			} else {
				unprocessed.addAll(parent.getCharacter().getGroupTalent().getModifications());
			}
		} finally {
			logger.trace("STOP : process");
		}
		
		// Later processors in the chain receive this list as their input.
		return unprocessed;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.charctrl.CoriolisGroupController#setGroupTalent(org.cymeren.yearzeroengine.Talent)
	 */
	@Override
	public void setGroupTalent(Talent value) {
		parent.getCharacter().setGroupTalent(value);
		logger.info("Set group talent to "+value);
		// Rerunning the chain applies or withdraws the talent's modifications.
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.charctrl.CoriolisGroupController#getGroupTalent()
	 */
	@Override
	public Talent getGroupTalent() {
		return parent.getCharacter().getGroupTalent();
	}

}

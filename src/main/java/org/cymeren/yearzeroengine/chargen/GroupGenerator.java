/*
 * Holds the names of the group's other player characters for the character being generated, and
 * sits in the processor chain without changing anything. process only clears its to-do list and
 * hands on a copy of the incoming modifications, so the processors after it see the same entries
 * in the same order.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.GroupController;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * Keeps the names of the other player characters of the group. Games add the group's choices.
 *
 * @param <T> The class of the character to edit
 */
public class GroupGenerator<T extends YearZeroEngineCharacter> implements GroupController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	protected CommonCharacterGenerator<T> parent;
	protected List<ToDoElement> toDos;
	private List<String> pcNames;

	//-------------------------------------------------------------------
	public GroupGenerator(CommonCharacterGenerator<T> parent) {
		this.parent = parent;
		toDos   = new ArrayList<>();
		pcNames = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.GroupController#setPCNames(java.util.Collection)
	 */
	@Override
	public void setPCNames(Collection<String> names) {
		logger.info("Other player characters: "+names);
		// Copying the collection keeps later changes by the caller out of this list; a null
		// collection makes the ArrayList constructor throw NullPointerException.
		pcNames = new ArrayList<>(names);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.GroupController#getPCNames()
	 */
	@Override
	public List<String> getPCNames() {
		// A fresh copy on each call, so callers cannot alter the stored names.
		return new ArrayList<>(pcNames);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		// Nothing here adds to-dos, so the list is always empty after a run.
		toDos.clear();
		return new ArrayList<>(previous);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}

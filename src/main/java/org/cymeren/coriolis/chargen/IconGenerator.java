/*
 * Validates the icon choice during generation without changing the modification stream: process
 * passes previous through unchanged and only rebuilds its to-do list. setIcon stores the icon on
 * the character and reruns the parent's processor chain, which clears or adds the stopper to-do.
 */
package org.cymeren.coriolis.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.Icon;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * Choice of the icon the character was born under. Its talent is added by the character itself.
 */
public class IconGenerator implements CharacterProcessor {

	private static final Logger logger = Logger.getLogger("coriolis.chargen");

	private CoriolisCharacterGenerator parent;
	private List<ToDoElement> toDos;

	//-------------------------------------------------------------------
	public IconGenerator(CoriolisCharacterGenerator parent) {
		this.parent = parent;
		// Own to-do list, rebuilt at the start of each process run.
		toDos = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public List<Icon> getAvailableIcons() {
		// Offers every icon of the ruleset, without filtering.
		return parent.getRuleset().getListByType(Icon.class);
	}

	//-------------------------------------------------------------------
	public void setIcon(Icon value) {
		logger.info("Select icon: "+value);
		parent.getCharacter().setIcon(value);
		// The rerun removes the stopper to-do once an icon is set.
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		// Cleared first so a to-do from an earlier run does not stay after an icon is chosen.
		toDos.clear();
		if (((CoriolisCharacter)model).getIcon()==null)
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, parent.geti18nResources().getString("todo.no_icon_selected")));
		// The same list object is returned, so modifications flow on untouched.
		return previous;
	}

	//-------------------------------------------------------------------
	@Override
	public List<ToDoElement> getToDos() {
		// The live list, which changes on the next run.
		return toDos;
	}

}

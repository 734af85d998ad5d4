/*
 * Handles the background step of Coriolis character creation: origin, upbringing, human type and
 * home system. Each setter stores its choice on the parent generator's character and then reruns
 * the parent's processor chain, which calls process here again. process checks the four choices
 * and records a STOPPER to-do for each one that is missing. It passes on the incoming
 * modifications plus those of the chosen upbringing and human type. getAvailableHumanTypes and
 * getRandomHomeSystem read the parent's ruleset and offer choices without storing them.
 */
package org.cymeren.coriolis.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.Random;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.HomeSystem;
import org.cymeren.coriolis.HumanType;
import org.cymeren.coriolis.Origin;
import org.cymeren.coriolis.Upbringing;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class BackgroundGenerator implements CharacterProcessor {

	private static final Logger logger = Logger.getLogger("coriolis.chargen");
	
	/**
	 * Bundle taken from the parent once at construction; process reads the to-do texts from it.
	 */
	private PropertyResourceBundle RES;

	private CoriolisCharacterGenerator parent;
	/**
	 * Rebuilt on each process call, so it only holds the problems of the latest run; getToDos
	 * hands out this same list.
	 */
	protected List<ToDoElement> toDos;

	//-------------------------------------------------------------------
	public BackgroundGenerator(CoriolisCharacterGenerator parent) {
		this.parent = parent;
		toDos = new ArrayList<>();
		
		RES = parent.geti18nResources();
	}
	
	//-------------------------------------------------------------------
	public void setOrigin(Origin value) {
		parent.getCharacter().setOrigin(value);
		logger.info("Select origin: "+value);
		// Rerunning the chain is what makes the new choice show up in the modifications and
		// to-dos.
		parent.runProcessors();
	}
	
	//-------------------------------------------------------------------
	public void setUpbringing(Upbringing value) {
		parent.getCharacter().setUpbringing(value);
		logger.info("Select upbringing: "+value);
		parent.runProcessors();
	}
	
	//-------------------------------------------------------------------
	public List<HumanType> getAvailableHumanTypes() {
		// A "privileged" upbringing allows only the "human" type; any other upbringing, or none,
		// allows all types.
		if (parent.getCharacter().getUpbringing()!=null &&
				parent.getCharacter().getUpbringing().getId().equals("privileged")) {
			// Arrays.asList gives a fixed-size list of one element here, so callers cannot add to
			// or remove from it.
			return Arrays.asList(parent.getRuleset().getByType(HumanType.class, "human"));
		}
		return parent.getRuleset().getListByType(HumanType.class);
	}
	
	//-------------------------------------------------------------------
	public void setHumanType(HumanType value) {
		parent.getCharacter().setHumanType(value);
		logger.info("Select upbringing: "+value);
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	public void setHomeSystem(HomeSystem value) {
		parent.getCharacter().setHomeSystem(value);
		logger.info("Select homesystem: "+value);
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * Returns a random result for the homesystem
	 */
	public HomeSystem getRandomHomeSystem() {
		logger.info("Randomize homesystem");
		YearZeroEngineRuleset rules = parent.getRuleset();
		// nextInt(6) gives 0..5: 0 to 4 each map to a fixed system, and 5 picks uniformly among
		// all remaining systems.
		int d6 = new Random().nextInt(6);
		logger.debug("Dice is "+d6);
		// Each call uses a new Random. For example, a roll of 2 returns the "kua" system, and a
		// roll of 5 drops the five fixed systems from the ruleset's list and draws one of the
		// rest.
		switch (d6) {
		case 0: return rules.getByType(HomeSystem.class, "algol");
		case 1: return rules.getByType(HomeSystem.class, "mira");
		case 2: return rules.getByType(HomeSystem.class, "kua");
		case 3: return rules.getByType(HomeSystem.class, "dabaran");
		case 4: return rules.getByType(HomeSystem.class, "zalos");
		default:
				// The returned list is changed by remove, so it must be modifiable.
				List<HomeSystem> options = rules.getListByType(HomeSystem.class);
				options.remove(rules.getByType(HomeSystem.class, "algol"));
				options.remove(rules.getByType(HomeSystem.class, "mira"));
				options.remove(rules.getByType(HomeSystem.class, "kua"));
				options.remove(rules.getByType(HomeSystem.class, "dabaran"));
				options.remove(rules.getByType(HomeSystem.class, "zalos"));
				// nextInt throws IllegalArgumentException if no system is left besides the five
				// fixed ones.
				int dice = new Random().nextInt(options.size());
				logger.debug("Options left="+options.size()+"   dice="+dice);
				return options.get(dice);
		}
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter genModel,	List<Modification> previous) {
		logger.trace("START: process");
		// The cast fails with ClassCastException if the chain passes any other character type.
		CoriolisCharacter model = (CoriolisCharacter) genModel;
		// Works on a copy so the caller's list is not changed.
		List<Modification> unprocessed = new ArrayList<>(previous);
		// Cleared before the checks so that a choice made since the last run no longer shows as
		// missing.
		toDos.clear();
		
		// The finally block logs the end of processing even when a bundle lookup throws
		// MissingResourceException.
		try {
			// Origin and home system add no modifications here; a missing one only adds a to-do.
			if (model.getOrigin()==null) {			
				toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, RES.getString("todo.no_origin_selected")));
			}
			if (model.getHomeSystem()==null) {				
				toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, RES.getString("todo.no_homesystem_selected")));
			}
			if (model.getUpbringing()==null) {
				toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, RES.getString("todo.no_upbringing_selected")));
			} else {
				logger.debug("Add mods = "+model.getUpbringing().getModifications());
				unprocessed.addAll(model.getUpbringing().getModifications());
			}
			if (model.getHumanType()==null) {
				toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, RES.getString("todo.no_humantype_selected")));
			} else {
				logger.debug("Add mods = "+model.getHumanType().getModifications());
				unprocessed.addAll(model.getHumanType().getModifications());
			}
		} finally {
			logger.trace("STOP : process");
		}
		// With nothing chosen, the result equals the input and four STOPPER to-dos are recorded.
		return unprocessed;
	}

	//-------------------------------------------------------------------
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}
	
}

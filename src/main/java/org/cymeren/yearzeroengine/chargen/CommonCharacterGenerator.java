/*
 * Base for character generators, owning the character model, the per-aspect controllers and an
 * ordered chain of processors. runProcessors copies the start modifications and hands the list
 * through every processor in turn, each passing on what it did not consume, then fires one
 * CHARACTER_CHANGED event. getToDos gathers the to-dos of every chain member. The constructor
 * builds the attribute, skill, fluff and class controllers with this generator as parent. It does
 * not assign the group, talent and gear controllers.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.charctrl.AttributeController;
import org.cymeren.yearzeroengine.charctrl.CharacterClassController;
import org.cymeren.yearzeroengine.charctrl.CharacterController;
import org.cymeren.yearzeroengine.charctrl.FluffController;
import org.cymeren.yearzeroengine.charctrl.GearController;
import org.cymeren.yearzeroengine.charctrl.GroupController;
import org.cymeren.yearzeroengine.charctrl.SkillController;
import org.cymeren.yearzeroengine.charctrl.TalentController;
import org.cymeren.yearzeroengine.chargen.event.GenerationEvent;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventType;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public abstract class CommonCharacterGenerator<T extends YearZeroEngineCharacter> implements CharacterController<T> {

	protected static final Logger logger = Logger.getLogger("yearzero.gen");

	/**
	 * Set by subclasses; getRuleset dereferences it, so it must be set before that call.
	 */
	protected T model;
	
	/**
	 * Guards runProcessors against nested calls made while the chain is running.
	 */
	private boolean alreadyRunning;
	
	protected GroupController group;
	protected AttributeController attributes;
	protected CharacterClassController charclasses;
	protected SkillController skills;
	protected TalentController talents;
	protected GearController gear;
	protected FluffController fluff;

	/**
	 * Order matters, since each processor sees only what earlier ones left unconsumed.
	 */
	protected List<CharacterProcessor> processChain;
	/**
	 * Seed list for every run; it is never consumed, because each run works on a copy.
	 */
	protected List<Modification> startModifications;
	
	//-------------------------------------------------------------------
	public CommonCharacterGenerator(YearZeroEngineRuleset ruleset, PropertyResourceBundle chargenI18n) {
		this.attributes = new AttributeGenerator<T>(this);
		this.skills     = new SkillGenerator<T>(this);
		this.fluff      = new FluffGenerator<T>(this);
		this.charclasses = new CharacterClassGenerator<T>(this, ruleset, chargenI18n);
		
		processChain = new ArrayList<>();
		startModifications = new ArrayList<>();
	}
	
	// -------------------------------------------------------------------
	/**
	 * @return the model
	 */
	public T getCharacter() {
		return model;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getRuleset()
	 */
	@Override
	public YearZeroEngineRuleset getRuleset() {
		return model.getRuleset();
	}

	// -------------------------------------------------------------------
	/**
	 * @return the group
	 */
	public GroupController getGroupController() {
		return group;
	}

	// -------------------------------------------------------------------
	/**
	 * @return the attributes
	 */
	public AttributeController getAttributeController() {
		return attributes;
	}

	// -------------------------------------------------------------------
	/**
	 * @return the skills
	 */
	public SkillController getSkillController() {
		return skills;
	}

	// -------------------------------------------------------------------
	/**
	 * @return the talents
	 */
	public TalentController getTalentController() {
		return talents;
	}

	// -------------------------------------------------------------------
	/**
	 * @return the gear
	 */
	public GearController getGearController() {
		return gear;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getFluffController()
	 */
	@Override
	public FluffController getFluffController() {
		return fluff;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the charclasses
	 */
	public CharacterClassController getCharacterClassController() {
		return charclasses;
	}

	//-------------------------------------------------------------------
	public void addUnitTestModification(Modification mod) {
		startModifications.add(mod);
		runProcessors();
	}

	//-------------------------------------------------------------------
	public void removeUnitTestModification(Modification mod) {
		// The chain reruns even when the modification was not in the list.
		startModifications.remove(mod);
		runProcessors();
	}

	//-------------------------------------------------------------------
	public abstract void start();
	
	//-------------------------------------------------------------------
	public abstract void stop();
	
	//-------------------------------------------------------------------
	@Override
	public void runProcessors() {
		// A nested call returns at once, so changes made during a run are not reprocessed until
		// the next call.
		if (alreadyRunning) {
			logger.warn("runProcessors is already running");
			return;
		}
		// Suppresses per-change character events while processors modify the model, so a single
		// event is fired after the chain.
		GenerationEventDispatcher.setBlockCharacterChanged(true);
		
		logger.debug("\n\nSTART: runProcessors: "+processChain.size()+"-------------------------------------------------------");
		List<Modification> unprocessed;
		alreadyRunning = true;
		try {
			// Working on a copy keeps startModifications intact for the next run.
			unprocessed = new ArrayList<>( startModifications);
			logger.info("Start mods  = "+unprocessed);
			for (CharacterProcessor processor : processChain) {
				// Each processor's returned list replaces the working list, so a consumed
				// modification never reaches later processors.
				unprocessed = processor.process(model, unprocessed);
				logger.debug("------after "+processor.getClass().getSimpleName()+"     "+unprocessed);
			}
			logger.info("Remaining mods  = "+unprocessed);
			logger.info("ToDos = "+getToDos());
			
			GenerationEventDispatcher.setBlockCharacterChanged(false);
			GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.CHARACTER_CHANGED, model));
		} finally {
			logger.info("STOP : runProcessors: "+processChain.size()+"-------------------------------------------------------");
			alreadyRunning = false;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		// Built fresh on each call in chain order, so it reflects the processors' state after
		// their last run.
		List<ToDoElement> ret = new ArrayList<>();
		for (CharacterProcessor proc : processChain) {
			ret.addAll(proc.getToDos());
		}
		return ret;
	}

}

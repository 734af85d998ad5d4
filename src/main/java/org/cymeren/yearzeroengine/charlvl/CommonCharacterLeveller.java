package org.cymeren.yearzeroengine.charlvl;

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

/**
 *
 * @param <T> The character class
 */
public abstract class CommonCharacterLeveller<T extends YearZeroEngineCharacter> implements CharacterController<T> {

	protected static final Logger logger = Logger.getLogger("yearzero.gen");

	/**
	 * The character being levelled. getRuleset reads through it, so it must be set before that
	 * call.
	 */
	protected T model;

	protected GroupController group;
	protected AttributeController attributes;
	protected CharacterClassController charclasses;
	protected SkillController skills;
	protected TalentController talents;
	protected GearController gear;
	protected FluffController fluff;

	/**
	 * Order matters, because each processor receives only the modifications that the processors
	 * before it returned.
	 */
	protected List<CharacterProcessor> processChain;

	/**
	 * Base modifications fed into every run of the chain.
	 */
	protected List<Modification> startModifications;

	//--------------------------------------------------------------------
	public CommonCharacterLeveller(YearZeroEngineRuleset ruleset, PropertyResourceBundle chargenI18n) {
		processChain = new ArrayList<CharacterProcessor>();
		startModifications = new ArrayList<Modification>();
		// Attributes cannot be raised while levelling, so this controller refuses every change.
		attributes = new NoOpAttributeLeveller<T>();
		// Both controllers get this leveller as their parent, so their changes call runProcessors
		// here.
		skills     = new SkillLeveller<T>(this);
		talents    = new TalentLeveller<T>(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getCharacter()
	 */
	@Override
	public T getCharacter() {
		return model;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getRuleset()
	 */
	@Override
	public YearZeroEngineRuleset getRuleset() {
		// Delegates to the model, so a null model makes this throw a NullPointerException.
		return model.getRuleset();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getGroupController()
	 */
	@Override
	public GroupController getGroupController() {
		return group;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getAttributeController()
	 */
	@Override
	public AttributeController getAttributeController() {
		return attributes;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getSkillController()
	 */
	@Override
	public SkillController getSkillController() {
		return skills;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getTalentController()
	 */
	@Override
	public TalentController getTalentController() {
		return talents;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getGearController()
	 */
	@Override
	public GearController getGearController() {
		return gear;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getFluffController()
	 */
	@Override
	public FluffController getFluffController() {
		return fluff;
	}

	//--------------------------------------------------------------------
	public CharacterClassController getCharacterClassController() {
		return charclasses;
	}

	//--------------------------------------------------------------------
	public void addUnitTestModification(Modification mod) {
		// Adds the modification and then reruns the whole chain. Duplicates are allowed, and each
		// copy is passed on.
		startModifications.add(mod);
		runProcessors();
	}

	//--------------------------------------------------------------------
	public void removeUnitTestModification(Modification mod) {
		// List.remove drops only the first equal entry, so one of two duplicates survives.
		startModifications.remove(mod);
		runProcessors();
	}

	//-------------------------------------------------------------------
	@Override
	public void runProcessors() {
		logger.debug("START: runProcessors: "+processChain.size()+"-------------------------------------------------------");
		// Each run starts from a fresh copy of startModifications, so leftovers from an earlier
		// run never carry over and the base list is never changed.
		try {
			/* Start with globally defined modifications */
			List<Modification> unprocessed = new ArrayList<Modification>(startModifications);
			logger.info("Start mods  = "+unprocessed);

			for (CharacterProcessor processor : processChain) {
				// The returned list replaces the current one. A processor that returns an empty
				// list hides every modification from the processors after it.
				unprocessed = processor.process(model, unprocessed);
				logger.debug("------after "+processor.getClass().getSimpleName()+"     "+unprocessed);
			}

			logger.info("Remaining mods  = "+unprocessed);
			logger.info("ToDos = "+getToDos());

			/* Now inform listeners that character changed */
			GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.CHARACTER_CHANGED, model));
		} finally {
			// Runs even when a processor throws; in that case no change event is fired.
			logger.info("STOP : runProcessors: "+processChain.size()+"-------------------------------------------------------");
		}
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CharacterController#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		// Builds a new list on each call, filled in chain order, so callers may change it without
		// affecting the processors' own lists.
		List<ToDoElement> ret = new ArrayList<ToDoElement>();
		for (CharacterProcessor proc : processChain)
			ret.addAll(proc.getToDos());
		return ret;
	}

}

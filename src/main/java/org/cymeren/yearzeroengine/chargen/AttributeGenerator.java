/*
 * Serves both as the attribute controller and as one step in a processing chain. As a step, it
 * consumes three kinds of input from the incoming list: attribute free-point grants, the
 * key-attribute choice and attribute modifications; everything else is passed on. As a controller,
 * it checks and applies single-point raises and lowerings, then asks the parent to rerun the whole
 * chain. The point pool it reports comes from its own AttributeCostCalculator, whose remainder
 * changes only when that calculator's own process runs.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.AttributeController;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;
import org.cymeren.yearzeroengine.modifications.AttributeModification;
import org.cymeren.yearzeroengine.modifications.FreePointsModification;
import org.cymeren.yearzeroengine.modifications.KeyAttributeModification;

/**
 * Applies attribute modifications and the key attribute;
 * Filters FreePoints to attributes
 * 
 * @param <T>
 */
public class AttributeGenerator<T extends YearZeroEngineCharacter> implements AttributeController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	/**
	 * Owner whose runProcessors is called after each change, and whose character receives
	 * attribute modifications.
	 */
	protected CommonCharacterGenerator<T> parent;
	protected AttributeCostCalculator cost;
	
	protected List<ToDoElement> toDos;
	/**
	 * Set from the latest KeyAttributeModification seen in process; it raises that attribute's
	 * cap.
	 */
	protected Attribute keyAttr;
	
	//-------------------------------------------------------------------
	public AttributeGenerator(CommonCharacterGenerator<T> parent) {
		this.parent = parent;
		cost = new AttributeCostCalculator();
		toDos = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public AttributeCostCalculator getCostCalculator() {
		return cost;
	}

	//-------------------------------------------------------------------
	@Override
	public int getMaximum(Attribute key) {
		// The key attribute may reach 5; every other attribute may reach 4.
		if (key==keyAttr)
			return 5;
		return 4;
	}

	//-------------------------------------------------------------------
	@Override
	public int getPointsToSpend() {
		return cost.getPointsLeft();
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeIncreased(AttributeValue val) {
		// Example: with 1 point left, a non-key attribute with 3 bought can rise, but one with 4
		// bought cannot, and with 0 points left nothing can.
		if (val.getBought()<getMaximum(val.getModifyable()) && getPointsToSpend()>0)
			return true;
		return false;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeDecreased(AttributeValue val) {
		// Lowering stops at 1 bought, and the point pool is not consulted.
		if (val.getBought()>1)
			return true;
		return false;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean increase(AttributeValue val) {
		if (!canBeIncreased(val)) {
			logger.warn("Trying to increase attribute "+val.getModifyable()+" which cannot be increased");
			return false;
		}

		val.setPoints(val.getPoints()+1);
		logger.info("Increase "+val.getModifyable()+" to "+val.getPoints());
		// Rerunning the chain recomputes the pool and the to-dos after the change.
		parent.runProcessors();
		return true;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean decrease(AttributeValue val) {
		if (!canBeDecreased(val)) {
			logger.warn("Trying to decrease attribute "+val.getModifyable()+" which cannot be increased");
			return false;
		}

		val.setPoints(val.getPoints()-1);
		logger.info("Decrease "+val.getModifyable()+" to "+val.getPoints());
		parent.runProcessors();
		return true;
	}

	// --------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");
		List<Modification> unprocessed = new ArrayList<Modification>();

		toDos.clear();
		try {
			for (Modification tmp : previous) {
				if (tmp instanceof FreePointsModification) {
					FreePointsModification mod = (FreePointsModification) tmp;
					// Only ATTRIBUTES grants are consumed here, where they set the budget; other
					// grant types fall through to the unprocessed list.
					if (mod.getType()==FreePointsModification.Type.ATTRIBUTES) {
						cost.setPointsToSpend(mod.getCount());
						logger.debug(" Assume to have "+cost.getPointsLeft()+" points for attributes");
						continue;
					}
				} else if (tmp instanceof KeyAttributeModification) {
					KeyAttributeModification mod = (KeyAttributeModification) tmp;
					// If several key-attribute modifications arrive, the last one wins.
					keyAttr = mod.getAttribute();
					logger.debug(" Key attribute is "+keyAttr);
					continue;
				} else if (tmp instanceof AttributeModification) {
					AttributeModification mod = (AttributeModification) tmp;
					logger.debug(" Apply "+mod+" from "+mod.getSource());
					AttributeValue aVal = parent.getCharacter().getAttribute(mod.getAttribute());
					// A clone is attached to the attribute value, so the incoming modification
					// object itself is not stored on it.
					aVal.addModification(mod.clone());
					continue;
				}
	
				// Anything not consumed above goes on to the next processor.
				unprocessed.add(tmp);
			}
		} finally {
			logger.trace("STOP : process");
		}

		return unprocessed;
	}

	//-------------------------------------------------------------------
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}

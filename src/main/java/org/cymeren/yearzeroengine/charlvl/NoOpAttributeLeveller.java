/*
 * Attribute controller for levelling that allows no attribute changes and offers no points, but
 * still acts as a processor to learn the key attribute. process picks out
 * KeyAttributeModifications, remembers the attribute they name and passes every other modification
 * on. getMaximum then uses that attribute to set the limits.
 */
package org.cymeren.yearzeroengine.charlvl;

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
import org.cymeren.yearzeroengine.modifications.KeyAttributeModification;

/**
 *
 * @param <T> The class of the character to edit
 */
public class NoOpAttributeLeveller<T extends YearZeroEngineCharacter> implements AttributeController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	protected List<ToDoElement> toDos;

	/**
	 * Set from the last KeyAttributeModification seen. process never clears it, so it keeps its
	 * value through runs that carry no such modification.
	 */
	protected Attribute keyAttr;

	//--------------------------------------------------------------------
	public NoOpAttributeLeveller() {
		toDos = new ArrayList<>();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.AttributeController#canBeIncreased(org.cymeren.yearzeroengine.AttributeValue)
	 */
	@Override
	public boolean canBeIncreased(AttributeValue val) {
		// Every query and change is refused, so the attribute values stay as they were.
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.AttributeController#canBeDecreased(org.cymeren.yearzeroengine.AttributeValue)
	 */
	@Override
	public boolean canBeDecreased(AttributeValue val) {
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.AttributeController#increase(org.cymeren.yearzeroengine.AttributeValue)
	 */
	@Override
	public boolean increase(AttributeValue val) {
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.AttributeController#decrease(org.cymeren.yearzeroengine.AttributeValue)
	 */
	@Override
	public boolean decrease(AttributeValue val) {
		return false;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.AttributeController#getPointsToSpend()
	 */
	@Override
	public int getPointsToSpend() {
		// No attribute points are offered while levelling.
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.AttributeController#getMaximum(org.cymeren.yearzeroengine.Attribute)
	 */
	@Override
	public int getMaximum(Attribute key) {
		// Compared by identity: the key attribute may reach 5 and any other attribute 4. Before
		// any key modification arrives, keyAttr is null, and then only a null key gets 5.
		if (key==keyAttr)
			return 5;
		return 4;
	}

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
				// With several key modifications in one run, the last one wins.
				if (tmp instanceof KeyAttributeModification) {
					KeyAttributeModification mod = (KeyAttributeModification)tmp;
					keyAttr = mod.getAttribute();
					logger.debug(" Key attribute is "+keyAttr);
					continue;
				}

				// Was not processed
				unprocessed.add(tmp);
			}

			// Returns every modification except the key attribute ones, in their original order.
			return unprocessed;
		} finally {
			logger.trace("STOP : process");
		}
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.AttributeController#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}

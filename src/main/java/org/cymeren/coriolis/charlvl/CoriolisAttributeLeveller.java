/*
 * Controls attribute changes while levelling a character, and runs as a processor that rebuilds
 * derived values. Only radiation and mental damage can be moved by the player, one point at a
 * time. Each change calls parent.runProcessors(), so process() then recomputes hit points and mind
 * points. process() also takes the key attribute out of the superclass output and adds an
 * encumbrance allowance for the gear leveller's process() to consume.
 */
package org.cymeren.coriolis.charlvl;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charlvl.CommonCharacterLeveller;
import org.cymeren.yearzeroengine.charlvl.NoOpAttributeLeveller;
import org.cymeren.yearzeroengine.modifications.FreePointsModification;
import org.cymeren.yearzeroengine.modifications.KeyAttributeModification;

public class CoriolisAttributeLeveller extends NoOpAttributeLeveller<CoriolisCharacter> {

	protected static final Logger logger = Logger.getLogger("coriolis.chargen");

	/**
	 * Owner whose runProcessors() is called after every point change, so the derived values never
	 * go stale.
	 */
	protected CommonCharacterLeveller<CoriolisCharacter> parent;

	//-------------------------------------------------------------------
	public CoriolisAttributeLeveller(CommonCharacterLeveller<CoriolisCharacter> parent) {
		this.parent = parent;
	}

	//-------------------------------------------------------------------
	/**
	 * Radiation and mental damage can be increased
	 */
	public boolean canBeIncreased(AttributeValue value) {
		// Attributes are matched by identity against the two constants; any other attribute, such
		// as strength, is refused.
		if (value.getAttribute()!=AttributeCoriolis.RADIATION && value.getAttribute()!=AttributeCoriolis.MENTAL_DAMAGE)
			return false;
		return true;
	}

	//-------------------------------------------------------------------
	/**
	 * Radiation and mental damage can be reduced
	 */
	public boolean canBeDecreased(AttributeValue value) {
		// The floor is tested on the modified value, while decrease() below lowers the base
		// points, so a value at zero or below cannot be reduced further.
		if (value.getModifiedValue() <= 0)
			return false;

		if (value.getAttribute()!=AttributeCoriolis.RADIATION && value.getAttribute()!=AttributeCoriolis.MENTAL_DAMAGE)
			return false;
		return true;
	}

	//-------------------------------------------------------------------
	public boolean increase(AttributeValue val) {
		if (!canBeIncreased(val)) {
			logger.warn("Trying to increase attribute "+val.getModifyable()+" which cannot be increased");
			return false;
		}

		// Only the base points change here; the derived attributes are refreshed by the processor
		// run that follows.
		val.setPoints(val.getPoints()+1);
		logger.info("Increase "+val.getModifyable()+" to "+val.getPoints());

		parent.runProcessors();
		return true;
	}

	//-------------------------------------------------------------------
	public boolean decrease(AttributeValue val) {
		if (!canBeDecreased(val)) {
			logger.warn("Trying to decrease attribute "+val.getModifyable()+" which cannot be increased");
			return false;
		}

		// Mirrors increase(): one base point less, then a processor run to bring the derived
		// values up to date.
		val.setPoints(val.getPoints()-1);
		logger.info("Decrease "+val.getModifyable()+" to "+val.getPoints());

		parent.runProcessors();
		return true;
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");

		List<Modification> unprocessed = new ArrayList<>();
		try {
			// Set derived attributes
			((CoriolisCharacter)model).initAttributes(AttributeCoriolis.derivedValues());
			// Hit points use base points, not modified values; for example strength 3 and agility
			// 4 give 7.
			model.getAttribute(AttributeCoriolis.HIT_POINTS).setPoints(
					model.getAttribute(AttributeCoriolis.STRENGTH).getPoints() +
					model.getAttribute(AttributeCoriolis.AGILITY).getPoints()
					);
			logger.debug("HIT_POINTS  = "+model.getAttribute(AttributeCoriolis.HIT_POINTS).getPoints());
			// Mind points are built the same way; for example empathy 2 and wits 5 give 7.
			model.getAttribute(AttributeCoriolis.MIND_POINTS).setPoints(
					model.getAttribute(AttributeCoriolis.EMPATHY).getPoints() +
					model.getAttribute(AttributeCoriolis.WITS).getPoints()
					);
			logger.debug("MIND_POINTS = "+model.getAttribute(AttributeCoriolis.MIND_POINTS).getPoints());

			// The key attribute modification is kept in the inherited keyAttr field and not passed
			// on; every other modification from the superclass is forwarded unchanged.
			for (Modification tmp : super.process(model, previous)) {
				if (tmp instanceof KeyAttributeModification) {
					KeyAttributeModification mod = (KeyAttributeModification)tmp;
					this.keyAttr = mod.getAttribute();
					logger.debug(" Key attribute is "+keyAttr);
				} else
					unprocessed.add(tmp);
			}

			// Allow two points per strength
			unprocessed.add(new FreePointsModification(FreePointsModification.Type.ENCUMBRANCE, model.getAttribute(AttributeCoriolis.STRENGTH).getModifiedValue()*2));
		} finally {
			// Runs even when an exception escapes, so every START trace has its STOP.
			logger.trace("STOP : process");
		}

		return unprocessed;
	}

}

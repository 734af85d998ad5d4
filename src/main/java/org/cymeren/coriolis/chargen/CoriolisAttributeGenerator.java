/*
 * Limits buying and selling to the primary attributes and rebuilds the attribute state on every
 * run before the generic generator handles the modifications. Each run clears all attribute
 * modifications, resets the derived attributes, sets hit and mind points from the primary points,
 * then lets the superclass process and appends a free-points modification for encumbrance.
 */
package org.cymeren.coriolis.chargen;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Arrays;
import java.util.List;

import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.chargen.AttributeGenerator;
import org.cymeren.yearzeroengine.modifications.FreePointsModification;

/**
 * Only the four primary attributes are bought. Every run starts the attributes without
 * modifications, derives hit and mind points and grants two encumbrance points per strength.
 */
public class CoriolisAttributeGenerator extends AttributeGenerator<CoriolisCharacter> {

	//-------------------------------------------------------------------
	public CoriolisAttributeGenerator(CoriolisCharacterGenerator parent) {
		super(parent);
	}

	//-------------------------------------------------------------------
	private static boolean isPrimary(AttributeValue val) {
		// Matches the attribute key by equals against the primary values.
		return Arrays.asList(AttributeCoriolis.primaryValues()).contains(val.getModifyable());
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeIncreased(AttributeValue val) {
		// A non-primary attribute is never increasable, whatever the superclass allows.
		return isPrimary(val) && super.canBeIncreased(val);
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeDecreased(AttributeValue val) {
		return isPrimary(val) && super.canBeDecreased(val);
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		// Clearing first keeps modifications from the previous run from stacking.
		for (Attribute key : model.getRuleset().getAttributes())
			model.getAttribute(key).clearModifications();
		((CoriolisCharacter)model).initAttributes(AttributeCoriolis.derivedValues());
		// Uses the bought points, not modified values: strength 3 and agility 2 give 5 hit points.
		model.getAttribute(AttributeCoriolis.HIT_POINTS).setPoints(
				model.getAttribute(AttributeCoriolis.STRENGTH).getPoints() + model.getAttribute(AttributeCoriolis.AGILITY).getPoints());
		model.getAttribute(AttributeCoriolis.MIND_POINTS).setPoints(
				model.getAttribute(AttributeCoriolis.EMPATHY).getPoints() + model.getAttribute(AttributeCoriolis.WITS).getPoints());

		// The modifications the superclass does not handle are returned so later processors in the
		// chain see them.
		List<Modification> unprocessed = super.process(model, previous);
		// Read after super.process, so modified strength is used: strength 4 grants 8 encumbrance
		// points.
		unprocessed.add(new FreePointsModification(FreePointsModification.Type.ENCUMBRANCE, model.getAttribute(AttributeCoriolis.STRENGTH).getModifiedValue()*2));
		return unprocessed;
	}

}

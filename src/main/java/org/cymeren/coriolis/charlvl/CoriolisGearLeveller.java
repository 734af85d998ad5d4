/*
 * Buys, equips and removes gear for a levelled character, paying in birr, and checks how much
 * weight the character carries. Selecting an item builds a carried item, charges its cost and
 * fires a change event, and then the parent re-runs the processors. process() sums the ENCUMBRANCE
 * free points from earlier processors and subtracts the weight of items carried on the body. It
 * records the remainder and a warning when that remainder is negative. getEncumbrancePointsLeft()
 * and getToDos() report the result of the most recent process() call only.
 */
package org.cymeren.coriolis.charlvl;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.Selection;
import org.cymeren.coriolis.charctrl.CoriolisGearController;
import org.cymeren.yearzeroengine.CarriedItem;
import org.cymeren.yearzeroengine.ItemLocation;
import org.cymeren.yearzeroengine.ItemTemplate;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.CharacterController;
import org.cymeren.yearzeroengine.chargen.event.GenerationEvent;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventType;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;
import org.cymeren.yearzeroengine.modifications.FreePointsModification;

public class CoriolisGearLeveller implements CoriolisGearController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("coriolis.charlvl");

	/**
	 * Supplies the localised text of the overload warning added in process().
	 */
	private final static PropertyResourceBundle RES = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/yearzeroengine/chargen");

	protected CharacterController<CoriolisCharacter> parent;
	/**
	 * Allowance minus body weight from the last process() run; a negative value means the
	 * character is overloaded.
	 */
	private float encumbrancePointsLeft;
	/**
	 * The same list instance is handed out by getToDos(), so callers see it cleared and refilled
	 * on every process() run.
	 */
	private List<ToDoElement> toDos;

	//-------------------------------------------------------------------
	public CoriolisGearLeveller(CharacterController<CoriolisCharacter> charLeveller) {
		this.parent = charLeveller;
		toDos = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	@Override
	public <T extends ItemTemplate> boolean canBeSelected(T item) {
		// Find out if user has Birr left
		int minCost = item.getCost().getMin();
		// Affordability compares current birr with the minimum of the cost range; equal amounts
		// pass, so 100 birr buys an item whose minimum is 100.
		if (parent.getCharacter().getBirr()>=minCost) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------
	@Override
	public <T extends ItemTemplate> boolean canBeDeselected(CarriedItem<T> item) {
		return true;
	}

	//-------------------------------------------------------------------
	private void addAndPay(CoriolisCarriedItem item) {
		// The carried item's own cost is charged, which can differ from the template minimum
		// checked in canBeSelected().
		parent.getCharacter().addItem(item);
		
		logger.info("Equipped "+item);
		logger.info("Pay "+item.getCost()+" birr");
		parent.getCharacter().setBirr(parent.getCharacter().getBirr()-item.getCost());

		// Listeners learn of the change immediately; the callers run the processors afterwards.
		GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.CHARACTER_CHANGED, parent.getCharacter()));
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.CarryItemController#select(org.cymeren.yearzeroengine.ItemTemplate, org.cymeren.yearzeroengine.ItemLocation)
	 */
	@Override
	public <T extends ItemTemplate> CarriedItem<T> select(T value, ItemLocation loc) {
		if (!canBeSelected(value)) {
			logger.warn("Trying to select "+value+" which is not selectable");
			return null;
		}

		logger.info("select "+value+" for location "+loc);
		// The generic variant requires a CoriolisItemTemplate; any other template type makes this
		// cast fail.
		CoriolisCarriedItem item = new CoriolisCarriedItem((CoriolisItemTemplate) value);
		item.setLocation(loc);
		addAndPay(item);
		parent.runProcessors();
		return (CarriedItem<T>) item;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.charctrl.CoriolisGearController#select(org.cymeren.coriolis.CoriolisItemTemplate, org.cymeren.yearzeroengine.ItemLocation, org.cymeren.coriolis.Selection[])
	 */
	@Override
	public CoriolisCarriedItem select(CoriolisItemTemplate value, ItemLocation loc, Selection... choices) {
		if (!canBeSelected(value)) {
			logger.warn("Trying to select an item which cannot be selected: "+value);
			return null;
		}

		logger.info("select "+value+" for location "+loc+" and choices: "+Arrays.asList(choices));
		// The choices go to the carried item's constructor; when none are passed, they arrive as
		// an empty array.
		CoriolisCarriedItem item = new CoriolisCarriedItem(value, choices);
		item.setLocation(loc);
		addAndPay(item);
	    parent.runProcessors();
		return item;
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ItemTemplate> void deselect(CarriedItem<T> value) {
		if (!canBeDeselected(value)) {
			logger.warn("Trying to deselect an item which cannot be deselected: "+value);
			return;
		}

		logger.info("Deselect/Remove "+value);
		// The item must be a CoriolisCarriedItem for this cast to succeed.
		parent.getCharacter().removeItem((CoriolisCarriedItem) value);
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	protected float getEncumbrance(CoriolisCarriedItem item) {
		// Weight classes map to encumbrance points: tiny 0, light 0.5, normal 1, heavy 2; a class
		// not listed counts as 0.
		switch (item.getWeight()) {
		case TINY: return 0f;
		case LIGHT: return 0.5f;
		case NORMAL: return 1f;
		case HEAVY: return 2f;
		}
		return 0;
	}

	//-------------------------------------------------------------------
	public float getEncumbrancePointsLeft() {
		return encumbrancePointsLeft;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");
		// Cleared first so a warning from an earlier run does not linger once the load is fixed.
		toDos.clear();

		// Starts from zero, so the whole allowance comes from ENCUMBRANCE free points in the
		// incoming list.
		encumbrancePointsLeft = 0f;
		List<Modification> unprocessed = new ArrayList<>();
		try {
			for (Modification mod : previous) {
				if (mod instanceof FreePointsModification) {
					// Several ENCUMBRANCE modifications add up and are consumed here; free points
					// of other types and all other modifications pass through.
					if (((FreePointsModification) mod).getType()==FreePointsModification.Type.ENCUMBRANCE) {
						encumbrancePointsLeft += ((FreePointsModification) mod).getCount();
						logger.debug("  Set encumbrance points to "+encumbrancePointsLeft);
					} else {
						unprocessed.add(mod);
					}
				} else {
					unprocessed.add(mod);
				}
			}

			for (CoriolisCarriedItem item : parent.getCharacter().getItems()) {
				// Only items located on the body count against the allowance; for example 6 points
				// minus one heavy and two light items leaves 3.
				if (item.getLocation()==ItemLocation.BODY) {
					encumbrancePointsLeft -= getEncumbrance(item);
					logger.debug("  "+item+" weighs "+getEncumbrance(item));
				}
			}
			logger.info("Calculated encumbrance left: "+encumbrancePointsLeft);
			// Exactly zero points left raises no warning; only a negative balance does.
			if (encumbrancePointsLeft<0)
				toDos.add(new ToDoElement(ToDoElement.Severity.WARNING, RES.getString("todo.encumbrance")));
		} finally {
			logger.trace("STOP : process");
		}

		return unprocessed;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.coriolis.charctrl.CoriolisGearController#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}

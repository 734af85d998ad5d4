/*
 * Handles gear during character creation on top of the Coriolis gear leveller. On each processing
 * run it removes the items that modifications granted last time and resets birr to 0. It then
 * re-adds one item per ItemModification and adds each CurrencyModification to birr. Next it
 * subtracts the cost of every item that was not granted this way. All other modifications go on to
 * the leveller. The freeItems list is the state shared by the processing, payment and deselection
 * steps.
 */
package org.cymeren.coriolis.chargen;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.Selection;
import org.cymeren.coriolis.charctrl.CoriolisGearController;
import org.cymeren.coriolis.charlvl.CoriolisGearLeveller;
import org.cymeren.yearzeroengine.BasePluginData;
import org.cymeren.yearzeroengine.CarriedItem;
import org.cymeren.yearzeroengine.ItemTemplate;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.CharacterController;
import org.cymeren.yearzeroengine.modifications.CurrencyModification;
import org.cymeren.yearzeroengine.modifications.ItemModification;

public class CoriolisGearGenerator extends CoriolisGearLeveller implements CoriolisGearController {
	
	private static final Logger logger = Logger.getLogger("coriolis.chargen");
	
	private static final PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/coriolis/chargen");
	
	/**
	 * Holds the items granted by modifications in the latest run. They cost nothing, cannot be
	 * deselected, and are rebuilt on every run.
	 */
	private List<CoriolisCarriedItem> freeItems;

	//-------------------------------------------------------------------
	public CoriolisGearGenerator(CharacterController<CoriolisCharacter> parent) {
		super(parent);
		freeItems = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	@Override
	public <T extends ItemTemplate> boolean canBeDeselected(CarriedItem<T> item) {
		// Items granted by modifications cannot be deselected. For every other item the leveller's
		// rules apply.
		if (freeItems.contains(item))
			return false;
		return super.canBeDeselected(item);
	}

	//-------------------------------------------------------------------
	@Override
	public <T extends ItemTemplate> void deselect(CarriedItem<T> value) {
		// After the leveller removes the item, the parent's whole chain runs again, so birr and
		// free items are recalculated. This requires the parent to be a
		// CoriolisCharacterGenerator.
		super.deselect(value);
		((CoriolisCharacterGenerator)parent).runProcessors();
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");
		CoriolisCharacter cmodel = (CoriolisCharacter)model;
		List<Modification> unprocessed = new ArrayList<>();
		
		// Remove any items added by modifications
		for (CoriolisCarriedItem free : freeItems) { 
			// Removing last run's free items first keeps repeated runs from adding duplicates.
			cmodel.removeItem(free);
		}
		freeItems.clear();
		logger.debug("* After removing free items, character has: "+parent.getCharacter().getItems());
		// Birr is rebuilt from zero on each run. For example, a currency modification of 1000 and
		// two selected items costing 200 and 300 leave 500.
		cmodel.setBirr(0);
		
		try {
			// If there is an ItemModification, add this item
			for (Modification tmp : previous) {
				if (tmp instanceof ItemModification) {
					ItemModification mod = (ItemModification)tmp;
					CoriolisItemTemplate item = (CoriolisItemTemplate)mod.getItem();
					logger.info("ItemModification = "+mod);
					logger.info("ItemModification.getOptions() = "+mod.getOptions());
					// Create item first
					Selection[] options = CoriolisGearController.parseAsSelectionString(mod.getOptions());
					// An empty option array selects the constructor without options.
					CoriolisCarriedItem cItem = (options.length==0)?new CoriolisCarriedItem(item):new CoriolisCarriedItem(item, options);
					// A translated i18n key takes priority over a fixed name. If the key is
					// missing, or the source is not plugin data, an error is logged and the item
					// keeps its default name.
					if (mod.getI18nKey()!=null) {
						if (tmp.getSource()!=null && tmp.getSource() instanceof BasePluginData) {
							try {
								String translated = ((BasePluginData)tmp.getSource()).getResourceBundle().getString(mod.getI18nKey());
								logger.debug("Set item name to translated "+translated);
								cItem.setName(translated);
							} catch (MissingResourceException mre) {
								logger.error("Missing "+mre.getKey()+" in "+((BasePluginData)tmp.getSource()).getResourceBundle().getBaseBundleName());
							}
						} else {
							logger.error("ItemModification with i18nKey, but no modification source found");
						}
					} else if (mod.getName()!=null) {
						logger.debug("Set item name to fixed "+mod.getName());
						cItem.setName(mod.getName());
					}
					
					// Then add it to model
					logger.debug("  Add item by modification: "+cItem);
					cmodel.addItem(cItem);
					// Recording the item as free exempts it from payment and deselection and marks
					// it for removal on the next run.
					freeItems.add(cItem);
				// Currency reward
				} else if (tmp instanceof CurrencyModification) {
					logger.debug("  Add "+((CurrencyModification)tmp).getValue()+" from "+tmp.getSource());
					cmodel.setBirr(cmodel.getBirr()+((CurrencyModification)tmp).getValue());
				} else {
					logger.trace("  keep processing "+tmp);
					// Only modifications that are neither item nor currency rewards are passed on
					// to the leveller.
					unprocessed.add(tmp);
				}
			}
			
			// Pay what has been selected
			for (CoriolisCarriedItem carried : parent.getCharacter().getItems()) {
				// Every carried item not granted by a modification is paid for, even if that
				// drives birr below zero.
				if (!freeItems.contains(carried)) {
					logger.debug("* pay "+carried.getCost()+" for "+carried);
					cmodel.setBirr(cmodel.getBirr()-carried.getCost());
				}
			}
		} finally {
			// The finally block only logs, so exceptions such as unparseable options propagate to
			// the caller.
			logger.trace("STOP : process");
		}
		
		// The leveller processes the remaining modifications, and its result becomes this
		// processor's result.
		return super.process(model, unprocessed);
	}

}

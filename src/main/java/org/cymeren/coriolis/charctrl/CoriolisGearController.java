/*
 * Declares the Coriolis gear controller and a shared parser for item option strings. The parser
 * turns text such as "WEIGHT=...,COST=5" into an array of typed Selection entries. The gear
 * generator uses it to build carried items from item modifications, and select takes the same kind
 * of options.
 */
package org.cymeren.coriolis.charctrl;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.SelectOption;
import org.cymeren.coriolis.Selection;
import org.cymeren.coriolis.TechTier;
import org.cymeren.yearzeroengine.ItemLocation;
import org.cymeren.yearzeroengine.charctrl.GearController;

public interface CoriolisGearController extends GearController {

	static Logger logger = Logger.getLogger("coriolis.chargen");
	
	public CoriolisCarriedItem select(CoriolisItemTemplate value, ItemLocation loc,  Selection... options);

	//-------------------------------------------------------------------
	public static Selection[] parseAsSelectionString(String option) {
		logger.info("parseAsSelectionString:"+option);
		List<Selection> sel = new ArrayList<>();
		
		if (option!=null) {
			// The delimiter string sets comma and space as separate delimiters, so "COST=5,
			// COUNT=2" yields two tokens and a value can contain neither character.
			StringTokenizer tok = new StringTokenizer(option, ", ");
			while (tok.hasMoreTokens()) {
				String pair_s = tok.nextToken();
				// Each token must have the form NAME=VALUE. An unknown NAME makes valueOf throw,
				// and a token without "=" fails when a case below reads pair[1].
				String[] pair = pair_s.split("=");
				Selection toAdd = new Selection();
				toAdd.option = SelectOption.valueOf(pair[0]);
				switch (toAdd.option) {
				case WEIGHT: toAdd.value = CoriolisItemTemplate.Weight.valueOf(pair[1]); break;
				case TIER : toAdd.value = TechTier.valueOf(pair[1]); break;
				case COST: toAdd.value = Integer.parseInt(pair[1]); break;
				case COUNT: toAdd.value = Integer.parseInt(pair[1]); break;
				case SKILL: toAdd.value = CoriolisCore.getRuleset().getSkill(pair[1]); break;
				case VAL: toAdd.value = Integer.parseInt(pair[1]); break;
				// Any other option keeps a null value but is still added to the result.
				default:
				}
				sel.add(toAdd);
			}
		}
		
		// A null or empty input string yields an empty array rather than null, which callers can
		// test with options.length==0.
		Selection[] ret = new Selection[sel.size()];
		ret = sel.toArray(ret);
		return ret;
	}
}

/*
 * Groups rewards and the modifications paid for with them into one named history section,
 * optionally tied to an adventure. Both lists start empty, are filled through addGained and
 * addSpent, and are returned live by their getters. Start and end are not stored but derived on
 * each call from the dates of the gained rewards.
 */
package org.cymeren.yearzeroengine;

import de.rpgframework.genericrpg.HistoryElement;
import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One section of a character's history: the rewards gained together and what the experience
 * was spent on afterwards. It runs from the first to the last reward's date. The Ubiquity and
 * Shadowrun history elements are this one under their own names.
 */
public class HistoryElementImpl implements HistoryElement {

	private String name;
	private Adventure adventure;
	private List<Reward> gained = new ArrayList<>();
	private List<Modification> spent = new ArrayList<>();

	//-------------------------------------------------------------------------
	public String toString() {
		// Shows only the list sizes, and prints "null" when no name is set.
		return name+" (gained "+gained.size()+", spent "+spent.size()+")";
	}

	//-------------------------------------------------------------------------
	@Override
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------------
	public void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------------
	@Override
	public Adventure getAdventure() {
		return adventure;
	}

	//-------------------------------------------------------------------------
	public void setAdventure(Adventure adventure) {
		this.adventure = adventure;
	}

	//-------------------------------------------------------------------------
	@Override
	public Date getStart() {
		// Rewards without a date are skipped; with no dated reward, or none at all, the start is
		// null. Rewards dated day 3 and day 1 give day 1.
		return gained.stream().map(Reward::getDate).filter(d -> d!=null).min(Date::compareTo).orElse(null);
	}

	//-------------------------------------------------------------------------
	@Override
	public Date getEnd() {
		// Uses the same filtering as getStart but takes the latest date, so a single dated reward
		// makes start and end equal.
		return gained.stream().map(Reward::getDate).filter(d -> d!=null).max(Date::compareTo).orElse(null);
	}

	//-------------------------------------------------------------------------
	@Override
	public List<Reward> getGained() {
		// Live list, so adding through it has the same effect as addGained.
		return gained;
	}

	//-------------------------------------------------------------------------
	public void addGained(Reward reward) {
		gained.add(reward);
	}

	//-------------------------------------------------------------------------
	@Override
	public List<Modification> getSpent() {
		return spent;
	}

	//-------------------------------------------------------------------------
	public void addSpent(Modification mod) {
		spent.add(mod);
	}

}

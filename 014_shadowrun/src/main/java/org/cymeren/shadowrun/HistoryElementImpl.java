package org.cymeren.shadowrun;

import de.rpgframework.genericrpg.HistoryElement;
import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One section of a character's history: the rewards of one adventure (or one reward) and the
 * modifications the karma was spent on afterwards.
 */
public class HistoryElementImpl implements HistoryElement {

	private String name;
	private Adventure adventure;
	private List<Reward> gained = new ArrayList<>();
	private List<Modification> spent = new ArrayList<>();

	//-------------------------------------------------------------------
	public String toString() {
		return name+" ("+gained.size()+" gained, "+spent.size()+" spent)";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.HistoryElement#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.HistoryElement#getAdventure()
	 */
	@Override
	public Adventure getAdventure() {
		return adventure;
	}

	//-------------------------------------------------------------------
	public void setAdventure(Adventure adventure) {
		this.adventure = adventure;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the date of the first dated reward, or null
	 */
	@Override
	public Date getStart() {
		for (Reward reward : gained)
			if (reward.getDate()!=null)
				return reward.getDate();
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the date of the last dated reward, or null
	 */
	@Override
	public Date getEnd() {
		Date end = null;
		for (Reward reward : gained)
			if (reward.getDate()!=null)
				end = reward.getDate();
		return end;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.HistoryElement#getGained()
	 */
	@Override
	public List<Reward> getGained() {
		return gained;
	}

	//-------------------------------------------------------------------
	public void addGained(Reward reward) {
		gained.add(reward);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.HistoryElement#getSpent()
	 */
	@Override
	public List<Modification> getSpent() {
		return spent;
	}

	//-------------------------------------------------------------------
	public void addSpent(Modification mod) {
		spent.add(mod);
	}

}

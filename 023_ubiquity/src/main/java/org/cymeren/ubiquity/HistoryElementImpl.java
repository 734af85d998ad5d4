package org.cymeren.ubiquity;

import de.rpgframework.genericrpg.HistoryElement;
import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One section of a character's history: the rewards gained together and the modifications the
 * experience was spent on afterwards. Start and end are the dates of the first and last reward.
 */
public class HistoryElementImpl implements HistoryElement {

	private String name;
	private Adventure adventure;
	private List<Reward> gained;
	private List<Modification> spent;

	//-------------------------------------------------------------------
	public HistoryElementImpl() {
		gained = new ArrayList<Reward>();
		spent  = new ArrayList<Modification>();
	}

	//-------------------------------------------------------------------
	public String toString() {
		return name+" (gained "+gained.size()+", spent "+spent.size()+")";
	}

	//-------------------------------------------------------------------
	@Override
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	@Override
	public Adventure getAdventure() {
		return adventure;
	}

	//-------------------------------------------------------------------
	public void setAdventure(Adventure adventure) {
		this.adventure = adventure;
	}

	//-------------------------------------------------------------------
	@Override
	public Date getStart() {
		Date ret = null;
		for (Reward reward : gained)
			if (reward.getDate()!=null && (ret==null || reward.getDate().before(ret)))
				ret = reward.getDate();
		return ret;
	}

	//-------------------------------------------------------------------
	@Override
	public Date getEnd() {
		Date ret = null;
		for (Reward reward : gained)
			if (reward.getDate()!=null && (ret==null || reward.getDate().after(ret)))
				ret = reward.getDate();
		return ret;
	}

	//-------------------------------------------------------------------
	@Override
	public List<Reward> getGained() {
		return gained;
	}

	//-------------------------------------------------------------------
	public void addGained(Reward reward) {
		gained.add(reward);
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> getSpent() {
		return spent;
	}

	//-------------------------------------------------------------------
	public void addSpent(Modification mod) {
		spent.add(mod);
	}

}

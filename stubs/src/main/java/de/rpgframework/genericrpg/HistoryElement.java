// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg;

import java.util.Date;
import java.util.List;

import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

/**
 * One entry of a character's history: the rewards gained (e.g. in one adventure) and the
 * modifications the experience was spent on.
 */
public interface HistoryElement {

	//-------------------------------------------------------------------
	public String getName();

	//-------------------------------------------------------------------
	/**
	 * @return the adventure, or null when the rewards name none
	 */
	public Adventure getAdventure();

	//-------------------------------------------------------------------
	public Date getStart();

	//-------------------------------------------------------------------
	public Date getEnd();

	//-------------------------------------------------------------------
	public List<Reward> getGained();

	//-------------------------------------------------------------------
	public List<Modification> getSpent();

}

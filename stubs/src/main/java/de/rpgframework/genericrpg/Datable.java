// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg;

import java.util.Date;

/**
 * Something that happened at a date (rewards, modifications); histories are sorted by it.
 */
public interface Datable {

	//-------------------------------------------------------------------
	/**
	 * @return the date, or null when undated
	 */
	public Date getDate();

}

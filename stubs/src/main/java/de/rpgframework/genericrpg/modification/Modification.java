// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg.modification;

import java.util.Date;

import de.rpgframework.genericrpg.Datable;

/**
 * A change to a character, with the date it was made, the experience it cost and its source
 * (e.g. the plugin data or rule item it came from).
 */
public interface Modification extends Datable, Comparable<Modification>, Cloneable {

	//-------------------------------------------------------------------
	public void setDate(Date date);

	//-------------------------------------------------------------------
	public int getExpCost();

	//-------------------------------------------------------------------
	public Object getSource();

	//-------------------------------------------------------------------
	public void setSource(Object source);

	//-------------------------------------------------------------------
	public Modification clone();

}

// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg;

import java.util.List;

import de.rpgframework.genericrpg.modification.Modification;

/**
 * Experience points and modifications a character gained, e.g. for an adventure.
 */
public interface Reward extends Datable {

	//-------------------------------------------------------------------
	public String getTitle();

	//-------------------------------------------------------------------
	public int getExperiencePoints();

	//-------------------------------------------------------------------
	public List<Modification> getModifications();

}

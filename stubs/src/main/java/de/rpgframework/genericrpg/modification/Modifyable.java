// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg.modification;

import java.util.List;

/**
 * Something that holds the modifications applied to it.
 */
public interface Modifyable {

	//-------------------------------------------------------------------
	public List<Modification> getModifications();

	//-------------------------------------------------------------------
	public void setModifications(List<Modification> mods);

	//-------------------------------------------------------------------
	public void addModification(Modification mod);

	//-------------------------------------------------------------------
	public void removeModification(Modification mod);

}

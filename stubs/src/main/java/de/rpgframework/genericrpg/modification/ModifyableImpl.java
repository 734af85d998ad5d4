// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg.modification;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the modifications in a list.
 */
public class ModifyableImpl implements Modifyable {

	protected List<Modification> modifications = new ArrayList<Modification>();

	//-------------------------------------------------------------------
	public ModifyableImpl() {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modifyable#getModifications()
	 */
	@Override
	public List<Modification> getModifications() {
		return modifications;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modifyable#setModifications(java.util.List)
	 */
	@Override
	public void setModifications(List<Modification> mods) {
		this.modifications = mods;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modifyable#addModification(de.rpgframework.genericrpg.modification.Modification)
	 */
	@Override
	public void addModification(Modification mod) {
		modifications.add(mod);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modifyable#removeModification(de.rpgframework.genericrpg.modification.Modification)
	 */
	@Override
	public void removeModification(Modification mod) {
		modifications.remove(mod);
	}

}

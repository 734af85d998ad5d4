package org.cymeren.shadowrun;

import org.cymeren.shadowrun.modifications.ModificationList;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;

/**
 * An adept power, its power point cost (per level, if it has levels) and the modifications it
 * brings per level.
 */
public class AdeptPower extends KeyedPluginData {

	@Attribute
	private float cost;
	@Attribute
	private boolean levels;
	@Element
	private ModificationList modifications = new ModificationList();

	//-------------------------------------------------------------------
	public float getCost() {
		return cost;
	}

	//-------------------------------------------------------------------
	public boolean hasLevels() {
		return levels;
	}

	//-------------------------------------------------------------------
	public ModificationList getModifications() {
		return modifications;
	}

}

package org.cymeren.splimo.creature;

import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.BasePluginData;

/**
 * A training ("Abrichtung") a companion can learn, using up some of its potential.
 */
@Root(name="creaturemodule")
public class CreatureModule extends BasePluginData {

	@org.cymeren.simplepersist.Attribute
	private int cost = 1;

	//-------------------------------------------------------------------
	public int getCost() {
		return cost;
	}

}

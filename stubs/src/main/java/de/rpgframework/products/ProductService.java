// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.products;

import de.rpgframework.core.RoleplayingSystem;

/**
 * The product catalogue. No catalogue is shipped, so it holds no adventures.
 */
public class ProductService {

	//-------------------------------------------------------------------
	public ProductService() {
	}

	//-------------------------------------------------------------------
	/**
	 * @return the adventure with that id: always null, since the catalogue holds none
	 */
	public Adventure getAdventure(RoleplayingSystem rules, String id) {
		return null;
	}

}
